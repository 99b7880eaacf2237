/*
 * Defines a Binder IPC contract for exchanging string messages with a service and for registering
 * a callback object that the service can call back through. The service extends Stub, whose
 * onTransact unpacks each incoming call by its transaction code and invokes the matching abstract
 * method. Proxy runs in the client and packs arguments into a Parcel in exactly the order
 * onTransact reads them. It then reads the reply in the order the stub wrote it. asInterface
 * decides which of the two a caller gets.
 */
package com.syteza.wifip2p;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ILOEngine extends IInterface {
	
	public String sendMessage(String message) throws RemoteException;
		
	public void registerMessageCallback(ILOEngineCallback cb) throws RemoteException;
	
	public void unregisterMessageCallback(ILOEngineCallback cb) throws RemoteException;
	
	public static abstract class Stub extends Binder implements ILOEngine {
		public static final String DESCRIPTOR = "com.syteza.wifip2p.ILOEngine";
		/**
		 * Codes are fixed offsets from FIRST_CALL_TRANSACTION, and Proxy and Stub must use
		 * identical values, so both sides have to be built with the same numbering.
		 */
		public static final int TRANSACTION_sendMessage = IBinder.FIRST_CALL_TRANSACTION + 0;
		public static final int TRANSACTION_registerMessageCallback = IBinder.FIRST_CALL_TRANSACTION + 1;
		public static final int TRANSACTION_unregisterMessageCallback = IBinder.FIRST_CALL_TRANSACTION + 2;

		/**
		 * Construct the stub at attach it to the interface.
		 */
		public Stub() {
			this.attachInterface(this, DESCRIPTOR);
		}

		/**
		 * Cast an IBinder object into an ILOEngine interface, generating a
		 * proxy if needed.
		 */
		public static ILOEngine asInterface(IBinder obj) {
			if (obj == null) {
				return null;
			}
			// In the same process the stub itself is returned and calls skip Parcel marshalling;
			// across processes a Proxy wraps the binder.
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if (((iin != null) && (iin instanceof ILOEngine))) {
				return ((ILOEngine) iin);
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
			case TRANSACTION_sendMessage: {
				// Checks the token written by writeInterfaceToken and throws SecurityException on
				// a mismatch, which rejects calls meant for another interface.
				data.enforceInterface(DESCRIPTOR);
				String message = data.readString();
				String result = sendMessage(message);
				// The exception header must come before the result because Proxy calls
				// readException before readString.
				reply.writeNoException();				
				reply.writeString(result);
				return true;
			}
			case TRANSACTION_registerMessageCallback: {
				data.enforceInterface(DESCRIPTOR);
				ILOEngineCallback callback;
				// A null callback sent by Proxy arrives as a null binder, which asInterface turns
				// back into null for the implementation.
				callback = ILOEngineCallback.Stub.asInterface(data.readStrongBinder());
				this.registerMessageCallback(callback);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_unregisterMessageCallback: {
				data.enforceInterface(DESCRIPTOR);
				ILOEngineCallback callback;
				callback = ILOEngineCallback.Stub.asInterface(data.readStrongBinder());
				this.unregisterMessageCallback(callback);
				reply.writeNoException();
				return true;
			}
				
			}
			// Unknown codes fall through to Binder's default handling.
			return super.onTransact(code, data, reply, flags);
		}

		public static class Proxy implements ILOEngine {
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
			public String sendMessage(String message) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(message);
					// Flags 0 make this a synchronous call that blocks until the service replies;
					// the finally block recycles both parcels even when transact throws.
					mRemote.transact(Stub.TRANSACTION_sendMessage, _data, _reply, 0);
					_reply.readException();
					return _reply.readString();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public void registerMessageCallback(ILOEngineCallback cb) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeStrongBinder((cb != null ? cb.asBinder() : null));
					mRemote.transact(Stub.TRANSACTION_registerMessageCallback, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public void unregisterMessageCallback(ILOEngineCallback cb) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeStrongBinder((cb != null ? cb.asBinder() : null));
					mRemote.transact(Stub.TRANSACTION_unregisterMessageCallback, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}
		}		
	}	
}
