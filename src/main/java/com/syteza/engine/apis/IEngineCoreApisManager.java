/*
 * Carries a single call, callApiAsync, across Binder. The Proxy writes the API id, an optional
 * Bundle and the callback binder into a Parcel. The Stub reads them back in that order, calls its
 * callApiAsync implementation and writes the returned int after the no-exception header. Because
 * the callback travels as a binder, the service can later reach the caller through
 * IEngineResultCallback.
 */
package com.syteza.engine.apis;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface of the com.syteza.engine core API service, in the usual AIDL-generated shape.
 */
public interface IEngineCoreApisManager extends IInterface {

	public int callApiAsync(int apiID, Bundle extras, IEngineResultCallback callback) throws RemoteException;

	public static abstract class Stub extends Binder implements IEngineCoreApisManager {
		public static final String DESCRIPTOR = "com.syteza.engine.apis.IEngineCoreApisManager";
		public static final int TRANSACTION_callApiAsync = IBinder.FIRST_CALL_TRANSACTION + 0;

		public Stub() {
			this.attachInterface(this, DESCRIPTOR);
		}

		public static IEngineCoreApisManager asInterface(IBinder obj) {
			if (obj == null) {
				return null;
			}
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if (((iin != null) && (iin instanceof IEngineCoreApisManager))) {
				return ((IEngineCoreApisManager) iin);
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
			case TRANSACTION_callApiAsync: {
				data.enforceInterface(DESCRIPTOR);
				int apiID = data.readInt();
				// The flag ahead of the Bundle encodes null: the Proxy writes 1 followed by the
				// Bundle contents, or a lone 0.
				Bundle extras = (data.readInt() != 0) ? Bundle.CREATOR.createFromParcel(data) : null;
				// Turns the received binder into an IEngineResultCallback for the caller's object,
				// or null when the caller passed none.
				IEngineResultCallback callback = IEngineResultCallback.Stub.asInterface(data.readStrongBinder());
				int result = callApiAsync(apiID, extras, callback);
				reply.writeNoException();
				reply.writeInt(result);
				return true;
			}
			}
			return super.onTransact(code, data, reply, flags);
		}

		public static class Proxy implements IEngineCoreApisManager {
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
			public int callApiAsync(int apiID, Bundle extras, IEngineResultCallback callback) throws RemoteException {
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
					_data.writeStrongBinder((callback != null ? callback.asBinder() : null));
					// The transact blocks until the service has run callApiAsync and written its
					// reply; only after that is the int read.
					mRemote.transact(Stub.TRANSACTION_callApiAsync, _data, _reply, 0);
					_reply.readException();
					return _reply.readInt();
				} finally {
					// Recycling in finally returns both Parcels to the pool on every path,
					// including a thrown exception.
					_reply.recycle();
					_data.recycle();
				}
			}
		}
	}
}
