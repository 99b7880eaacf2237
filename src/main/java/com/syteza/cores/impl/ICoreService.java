/*
 * Exposes a single call of the core service over a Binder: an API id with optional extras and an
 * IResultCallback, answered by an int. The call has the same shape as
 * ICoreApisManager.callApiAsync but its own descriptor. The descriptor check therefore rejects a
 * call from one interface's Proxy on the other's Stub. Callers get the interface from
 * Stub.asInterface, and the service implements callApisInfo in a Stub subclass.
 */
package com.syteza.cores.impl;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.syteza.cores.apis.IResultCallback;

/**
 * Binder interface of the com.syteza.cores CoreService, in the usual AIDL-generated shape.
 */
public interface ICoreService extends IInterface {

	public int callApisInfo(int apiID, Bundle extras, IResultCallback callback) throws RemoteException;

	public static abstract class Stub extends Binder implements ICoreService {
		public static final String DESCRIPTOR = "com.syteza.cores.impl.ICoreService";
		/**
		 * Numerically equal to the first code of the other interfaces; the descriptor check is
		 * what tells them apart.
		 */
		public static final int TRANSACTION_callApisInfo = IBinder.FIRST_CALL_TRANSACTION + 0;

		public Stub() {
			this.attachInterface(this, DESCRIPTOR);
		}

		public static ICoreService asInterface(IBinder obj) {
			if (obj == null) {
				return null;
			}
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if (((iin != null) && (iin instanceof ICoreService))) {
				return ((ICoreService) iin);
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
			case TRANSACTION_callApisInfo: {
				data.enforceInterface(DESCRIPTOR);
				int apiID = data.readInt();
				// A Bundle is read only when the flag int is non-zero.
				Bundle extras = (data.readInt() != 0) ? Bundle.CREATOR.createFromParcel(data) : null;
				// The callback comes back as an IResultCallback, a Proxy unless the caller is in
				// this process; null stays null.
				IResultCallback callback = IResultCallback.Stub.asInterface(data.readStrongBinder());
				int result = callApisInfo(apiID, extras, callback);
				reply.writeNoException();
				// The int from callApisInfo follows the no-exception header.
				reply.writeInt(result);
				return true;
			}
			}
			return super.onTransact(code, data, reply, flags);
		}

		public static class Proxy implements ICoreService {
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
			public int callApisInfo(int apiID, Bundle extras, IResultCallback callback) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeInt(apiID);
					if (extras != null) {
						_data.writeInt(1);
						extras.writeToParcel(_data, 0);
					} else {
						_data.writeInt(0);
					}
					// Written after the optional Bundle, in the order onTransact reads it.
					_data.writeStrongBinder((callback != null ? callback.asBinder() : null));
					mRemote.transact(Stub.TRANSACTION_callApisInfo, _data, _reply, 0);
					// Rethrows an exception the service reported in the reply.
					_reply.readException();
					return _reply.readInt();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}
		}
	}
}
