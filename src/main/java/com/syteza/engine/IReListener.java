/*
 * Carries one call, onResultListener, across Binder. A Proxy flattens the Bundle into a Parcel and
 * sends it, and the Stub on the receiving side reads it back and calls its own onResultListener
 * implementation. asInterface chooses between the two: it returns the local object when the binder
 * lives in the same process, and a Proxy otherwise.
 */
package com.syteza.engine;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Callback through which the web engine hands back a result, as a Bundle only.
 */
public interface IReListener extends IInterface {

	public void onResultListener(Bundle data) throws RemoteException;

	public static abstract class Stub extends Binder implements IReListener {
		/**
		 * The descriptor is the interface token written first into every call and checked by
		 * enforceInterface. Both sides must use the identical string or the call fails.
		 */
		public static final String DESCRIPTOR = "com.syteza.engine.IReListener";
		public static final int TRANSACTION_onResultListener = IBinder.FIRST_CALL_TRANSACTION + 0;

		public Stub() {
			this.attachInterface(this, DESCRIPTOR);
		}

		public static IReListener asInterface(IBinder obj) {
			if (obj == null) {
				return null;
			}
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if (((iin != null) && (iin instanceof IReListener))) {
				return ((IReListener) iin);
			}
			return new Stub.Proxy(obj);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}

		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
			switch (code) {
			case INTERFACE_TRANSACTION:
				reply.writeString(DESCRIPTOR);
				return true;
			case TRANSACTION_onResultListener: {
				data.enforceInterface(DESCRIPTOR);
				// A leading int of 0 means the sender passed null; any other value means a Bundle
				// follows. This matches the 1/0 flag the Proxy writes.
				Bundle bundle = (data.readInt() != 0) ? Bundle.CREATOR.createFromParcel(data) : null;
				onResultListener(bundle);
				reply.writeNoException();
				return true;
			}
			}
			return super.onTransact(code, data, reply, flags);
		}

		public static class Proxy implements IReListener {
			public IBinder mRemote;

			public Proxy(IBinder remote) {
				mRemote = remote;
			}

			@Override
			public IBinder asBinder() {
				return mRemote;
			}

			public String getInterfaceDescriptor() {
				return DESCRIPTOR;
			}

			@Override
			public void onResultListener(Bundle data) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					if (data != null) {
						_data.writeInt(1);
						data.writeToParcel(_data, 0);
					} else {
						_data.writeInt(0);
					}
					mRemote.transact(Stub.TRANSACTION_onResultListener, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}
		}
	}
}
