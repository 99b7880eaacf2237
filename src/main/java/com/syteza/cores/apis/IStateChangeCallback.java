/*
 * Lets the core service tell a registered client that a state changed, as two ints: the changed
 * type and the changed mode. A client implements Stub.onStateChanged and passes it to
 * ICoreApisManager.registerStateChange. The service then calls it, through a Proxy when the client
 * lives in another process. Both ints travel in a fixed order with no optional fields.
 */
package com.syteza.cores.apis;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Callback through which the core service reports a change of a state registered for.
 */
public interface IStateChangeCallback extends IInterface {

	public void onStateChanged(int changedType, int changedMode) throws RemoteException;

	public static abstract class Stub extends Binder implements IStateChangeCallback {
		public static final String DESCRIPTOR = "com.syteza.cores.apis.IStateChangeCallback";
		/**
		 * The only code this interface handles itself; all others go to Binder.onTransact.
		 */
		public static final int TRANSACTION_onStateChanged = IBinder.FIRST_CALL_TRANSACTION + 0;

		public Stub() {
			this.attachInterface(this, DESCRIPTOR);
		}

		/**
		 * Null gives null; an in-process binder yields the object itself, any other a new Proxy.
		 */
		public static IStateChangeCallback asInterface(IBinder obj) {
			if (obj == null) {
				return null;
			}
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if (((iin != null) && (iin instanceof IStateChangeCallback))) {
				return ((IStateChangeCallback) iin);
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
			case TRANSACTION_onStateChanged: {
				data.enforceInterface(DESCRIPTOR);
				// Reads the type and then the mode, matching the order of the Proxy's writes.
				int changedType = data.readInt();
				int changedMode = data.readInt();
				onStateChanged(changedType, changedMode);
				reply.writeNoException();
				return true;
			}
			}
			return super.onTransact(code, data, reply, flags);
		}

		public static class Proxy implements IStateChangeCallback {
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
			public void onStateChanged(int changedType, int changedMode) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeInt(changedType);
					_data.writeInt(changedMode);
					// Two-way call: the caller waits until onStateChanged has returned on the
					// client side.
					mRemote.transact(Stub.TRANSACTION_onStateChanged, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}
		}
	}
}
