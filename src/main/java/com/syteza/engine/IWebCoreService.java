/*
 * Carries four engine calls over Binder. Proxy methods on the client write an interface token, the
 * arguments and null flags into a Parcel and call transact. onTransact in the Stub reads them back
 * in the same order and dispatches to the abstract method of the same name. callEngineApiAsync is
 * the only call that puts a value in the reply; the others send back just the exception header.
 * IReListener callbacks travel as strong binders, so the service receives an IReListener.Proxy
 * through which it can call back into the client's Stub.
 */
package com.syteza.engine;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface of the com.syteza.engine web engine service, in the usual AIDL-generated shape.
 */
public interface IWebCoreService extends IInterface {

	public int callEngineApiAsync(int apiID, Bundle extras, IReListener listener) throws RemoteException;

	public void onSendMessage(int apiID, Bundle extras) throws RemoteException;

	public void onResultListener(String pkgName, IReListener listener) throws RemoteException;

	public void unResultListener(String pkgName) throws RemoteException;

	public static abstract class Stub extends Binder implements IWebCoreService {
		public static final String DESCRIPTOR = "com.syteza.engine.IWebCoreService";
		/**
		 * Each code is FIRST_CALL_TRANSACTION plus the method's index, and client and service must
		 * agree on them. Reordering or inserting a code on one side routes calls to the wrong
		 * case.
		 */
		public static final int TRANSACTION_callEngineApiAsync = IBinder.FIRST_CALL_TRANSACTION + 0;
		public static final int TRANSACTION_onSendMessage = IBinder.FIRST_CALL_TRANSACTION + 1;
		public static final int TRANSACTION_onResultListener = IBinder.FIRST_CALL_TRANSACTION + 2;
		public static final int TRANSACTION_unResultListener = IBinder.FIRST_CALL_TRANSACTION + 3;

		public Stub() {
			this.attachInterface(this, DESCRIPTOR);
		}

		public static IWebCoreService asInterface(IBinder obj) {
			if (obj == null) {
				return null;
			}
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			// queryLocalInterface returns an object only when the binder belongs to this process;
			// calls then go straight to it without parceling.
			if (((iin != null) && (iin instanceof IWebCoreService))) {
				return ((IWebCoreService) iin);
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
			case TRANSACTION_callEngineApiAsync: {
				data.enforceInterface(DESCRIPTOR);
				int apiID = data.readInt();
				Bundle extras = (data.readInt() != 0) ? Bundle.CREATOR.createFromParcel(data) : null;
				// A listener sent as a null binder arrives here as null, because asInterface
				// returns null for a null binder.
				IReListener listener = IReListener.Stub.asInterface(data.readStrongBinder());
				int result = callEngineApiAsync(apiID, extras, listener);
				// The reply holds the no-exception header before the result int. The Proxy reads
				// them in that order, so readException must come before readInt.
				reply.writeNoException();
				reply.writeInt(result);
				return true;
			}
			case TRANSACTION_onSendMessage: {
				data.enforceInterface(DESCRIPTOR);
				int apiID = data.readInt();
				Bundle extras = (data.readInt() != 0) ? Bundle.CREATOR.createFromParcel(data) : null;
				onSendMessage(apiID, extras);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_onResultListener: {
				data.enforceInterface(DESCRIPTOR);
				String pkgName = data.readString();
				IReListener listener = IReListener.Stub.asInterface(data.readStrongBinder());
				onResultListener(pkgName, listener);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_unResultListener: {
				data.enforceInterface(DESCRIPTOR);
				String pkgName = data.readString();
				unResultListener(pkgName);
				reply.writeNoException();
				return true;
			}
			}
			// Codes not handled above go to Binder's default handling.
			return super.onTransact(code, data, reply, flags);
		}

		public static class Proxy implements IWebCoreService {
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
			public int callEngineApiAsync(int apiID, Bundle extras, IReListener listener) throws RemoteException {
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
					_data.writeStrongBinder((listener != null ? listener.asBinder() : null));
					// Flags 0 make the call synchronous: the caller's thread blocks until the
					// service's onTransact returns.
					mRemote.transact(Stub.TRANSACTION_callEngineApiAsync, _data, _reply, 0);
					// readException rethrows an exception that the service wrote into the reply,
					// so a failure on the far side surfaces here as that exception.
					_reply.readException();
					return _reply.readInt();
				} finally {
					// Both Parcels go back to the pool in finally, including when transact throws
					// a RemoteException.
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public void onSendMessage(int apiID, Bundle extras) throws RemoteException {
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
					mRemote.transact(Stub.TRANSACTION_onSendMessage, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public void onResultListener(String pkgName, IReListener listener) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(pkgName);
					// The listener goes over as its binder, so the service gets a handle on the
					// client's Stub; a null listener is sent as a null binder.
					_data.writeStrongBinder((listener != null ? listener.asBinder() : null));
					mRemote.transact(Stub.TRANSACTION_onResultListener, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public void unResultListener(String pkgName) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(pkgName);
					mRemote.transact(Stub.TRANSACTION_unResultListener, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}
		}
	}
}
