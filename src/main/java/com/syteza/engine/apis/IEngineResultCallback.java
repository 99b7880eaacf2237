/*
 * Delivers an error code and an optional Bundle back across Binder. The engine side calls onResult
 * on a Proxy, which parcels both values and transacts to the Stub held by the caller. That Stub's
 * onTransact reads them in the same order and runs its onResult. The reply carries only the
 * exception header, so the only thing that can come back is an exception.
 */
package com.syteza.engine.apis;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Callback through which the engine hands back the result of an asynchronous API call.
 */
public interface IEngineResultCallback extends IInterface {

	public void onResult(int errorCode, Bundle bundle) throws RemoteException;

	public static abstract class Stub extends Binder implements IEngineResultCallback {
		public static final String DESCRIPTOR = "com.syteza.engine.apis.IEngineResultCallback";
		/**
		 * This is the only code besides INTERFACE_TRANSACTION, and both sides must derive it from
		 * FIRST_CALL_TRANSACTION in the same way.
		 */
		public static final int TRANSACTION_onResult = IBinder.FIRST_CALL_TRANSACTION + 0;

		public Stub() {
			this.attachInterface(this, DESCRIPTOR);
		}

		public static IEngineResultCallback asInterface(IBinder obj) {
			if (obj == null) {
				return null;
			}
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if (((iin != null) && (iin instanceof IEngineResultCallback))) {
				return ((IEngineResultCallback) iin);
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
			case TRANSACTION_onResult: {
				data.enforceInterface(DESCRIPTOR);
				int errorCode = data.readInt();
				// A null bundle is sent as a lone 0, so the onResult implementation must accept
				// null here.
				Bundle bundle = (data.readInt() != 0) ? Bundle.CREATOR.createFromParcel(data) : null;
				onResult(errorCode, bundle);
				reply.writeNoException();
				return true;
			}
			}
			return super.onTransact(code, data, reply, flags);
		}

		public static class Proxy implements IEngineResultCallback {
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
			public void onResult(int errorCode, Bundle bundle) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					// The error code goes first and the bundle flag after it; onTransact reads
					// them in exactly this order.
					_data.writeInt(errorCode);
					if (bundle != null) {
						_data.writeInt(1);
						bundle.writeToParcel(_data, 0);
					} else {
						_data.writeInt(0);
					}
					mRemote.transact(Stub.TRANSACTION_onResult, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}
		}
	}
}
