/*
 * Binder interface through which a service pushes string messages back to a registered client. The
 * client extends Stub and passes it to ILOEngine.registerMessageCallback. The service receives it
 * through asInterface, which yields a Proxy when the client is in another process. Proxy writes
 * the token and the message, and onTransact reads them back in that order.
 */
package com.syteza.wifip2p;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ILOEngineCallback extends IInterface {
	
	public void onMessageReceived(String message) throws RemoteException;
	
	public static abstract class Stub extends Binder implements ILOEngineCallback {
		public static final String DESCRIPTOR = "com.syteza.wifip2p.ILOEngineCallback";
		public static final int TRANSACTION_onMessageReceived = IBinder.FIRST_CALL_TRANSACTION + 0;

		/**
		 * Construct the stub at attach it to the interface.
		 */
		public Stub() {
			this.attachInterface(this, DESCRIPTOR);
		}

		/**
		 * Cast an IBinder object into an ILOEngineCallback interface, generating a
		 * proxy if needed.
		 */
		public static ILOEngineCallback asInterface(IBinder obj) {
			if (obj == null) {
				return null;
			}
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			// Same-process callers get the local stub, so onMessageReceived runs directly on the
			// caller's thread.
			if (((iin != null) && (iin instanceof ILOEngineCallback))) {
				return ((ILOEngineCallback) iin);
			}
			return new Stub.Proxy(obj);
		}

		public IBinder asBinder() {
			return this;
		}

		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
			switch (code) {
			case INTERFACE_TRANSACTION:
				reply.writeString(DESCRIPTOR);
				return true;
			case TRANSACTION_onMessageReceived: {
				data.enforceInterface(DESCRIPTOR);
				String message = data.readString();
				// Runs on the thread that delivered the transaction, and the reply is written only
				// after it returns.
				onMessageReceived(message);
				reply.writeNoException();
				return true;
			}
				
			}
			return super.onTransact(code, data, reply, flags);
		}

		public static class Proxy implements ILOEngineCallback {
			public IBinder mRemote;

			public Proxy(IBinder remote) {
				mRemote = remote;
			}

			public IBinder asBinder() {
				return mRemote;
			}

			public String getInterfaceDescriptor() {
				return DESCRIPTOR;
			}
						
			@Override
			public void onMessageReceived(String message) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(message);
					// With flags 0 the sending service blocks until the client's callback has
					// returned.
					mRemote.transact(Stub.TRANSACTION_onMessageReceived, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}					
			}
		}
	}
}
