/*
 * Carries four calls of the core API service across a Binder. Two register and unregister a
 * state-change callback per type; the other two call an API by id, either synchronously for a
 * result Bundle or asynchronously with an IResultCallback. A caller turns the service's IBinder
 * into this interface with Stub.asInterface and gets the local object in the same process, or a
 * Proxy otherwise. The Proxy writes the arguments into a Parcel and transacts; Stub.onTransact
 * reads them back in the same order, calls the abstract method the service implements and writes
 * the reply. Both sides must agree on the descriptor, the transaction codes and the field order.
 */
package com.syteza.cores.apis;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface of the com.syteza.cores API service, in the usual AIDL-generated shape.
 */
public interface ICoreApisManager extends IInterface {

	/**
	 * Returns an int produced by the service; the callback crosses as a strong binder and may be
	 * null.
	 */
	public int registerStateChange(int type, IStateChangeCallback callback) throws RemoteException;

	public int unregisterStateChange(int type) throws RemoteException;

	/**
	 * extras and the result may each be null; a null travels as a 0 flag with no Bundle body.
	 */
	public Bundle callApiSync(int apiID, Bundle extras) throws RemoteException;

	/**
	 * No result Bundle is returned here; the service can deliver one later through callback.
	 */
	public int callApiAsync(int apiID, Bundle extras, IResultCallback callback) throws RemoteException;

	public static abstract class Stub extends Binder implements ICoreApisManager {
		/**
		 * Written as the interface token by every Proxy call and checked by enforceInterface, so a
		 * call carrying a different token is rejected.
		 */
		public static final String DESCRIPTOR = "com.syteza.cores.apis.ICoreApisManager";
		/**
		 * Each code is FIRST_CALL_TRANSACTION plus the method's index; renumbering breaks any peer
		 * still built with the current numbers.
		 */
		public static final int TRANSACTION_registerStateChange = IBinder.FIRST_CALL_TRANSACTION + 0;
		public static final int TRANSACTION_unregisterStateChange = IBinder.FIRST_CALL_TRANSACTION + 1;
		public static final int TRANSACTION_callApiSync = IBinder.FIRST_CALL_TRANSACTION + 2;
		public static final int TRANSACTION_callApiAsync = IBinder.FIRST_CALL_TRANSACTION + 3;

		public Stub() {
			// Registers this object under DESCRIPTOR so that queryLocalInterface finds it in the
			// same process.
			this.attachInterface(this, DESCRIPTOR);
		}

		/**
		 * Null gives null. A binder from the same process yields the object itself, so calls skip
		 * parceling. A remote binder gets a new Proxy on each call.
		 */
		public static ICoreApisManager asInterface(IBinder obj) {
			if (obj == null) {
				return null;
			}
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if (((iin != null) && (iin instanceof ICoreApisManager))) {
				return ((ICoreApisManager) iin);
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
			// Answers the standard descriptor query behind IBinder.getInterfaceDescriptor.
			case INTERFACE_TRANSACTION:
				reply.writeString(DESCRIPTOR);
				return true;
			case TRANSACTION_registerStateChange: {
				// Throws SecurityException unless the caller wrote DESCRIPTOR as its token.
				data.enforceInterface(DESCRIPTOR);
				int type = data.readInt();
				// A null binder from the caller becomes a null callback, since asInterface maps
				// null to null.
				IStateChangeCallback callback = IStateChangeCallback.Stub.asInterface(data.readStrongBinder());
				int result = registerStateChange(type, callback);
				// The exception header comes first, because Proxy.readException reads it before
				// the int.
				reply.writeNoException();
				reply.writeInt(result);
				return true;
			}
			case TRANSACTION_unregisterStateChange: {
				data.enforceInterface(DESCRIPTOR);
				int type = data.readInt();
				int result = unregisterStateChange(type);
				reply.writeNoException();
				reply.writeInt(result);
				return true;
			}
			case TRANSACTION_callApiSync: {
				data.enforceInterface(DESCRIPTOR);
				int apiID = data.readInt();
				// A flag of 1 means a Bundle follows and 0 means null; the Proxy writes the same
				// layout.
				Bundle extras = (data.readInt() != 0) ? Bundle.CREATOR.createFromParcel(data) : null;
				Bundle result = callApiSync(apiID, extras);
				reply.writeNoException();
				// The result uses the same layout: 1 and then the Bundle, or 0 for null.
				if (result != null) {
					reply.writeInt(1);
					result.writeToParcel(reply, 0);
				} else {
					reply.writeInt(0);
				}
				return true;
			}
			case TRANSACTION_callApiAsync: {
				data.enforceInterface(DESCRIPTOR);
				int apiID = data.readInt();
				Bundle extras = (data.readInt() != 0) ? Bundle.CREATOR.createFromParcel(data) : null;
				IResultCallback callback = IResultCallback.Stub.asInterface(data.readStrongBinder());
				int result = callApiAsync(apiID, extras, callback);
				reply.writeNoException();
				reply.writeInt(result);
				return true;
			}
			}
			// Unknown codes fall back to Binder, which handles the system transactions and returns
			// false for the rest.
			return super.onTransact(code, data, reply, flags);
		}

		public static class Proxy implements ICoreApisManager {
			/**
			 * Remote binder that every call of this Proxy transacts on.
			 */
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
			public int registerStateChange(int type, IStateChangeCallback callback) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					// The write order must match the reads in onTransact: token, then type, then
					// the callback binder.
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeInt(type);
					_data.writeStrongBinder((callback != null ? callback.asBinder() : null));
					// Flags 0 make this a two-way call: the thread blocks until the service
					// replies.
					mRemote.transact(Stub.TRANSACTION_registerStateChange, _data, _reply, 0);
					// Rethrows an exception the service wrote into the reply, instead of reading a
					// result.
					_reply.readException();
					return _reply.readInt();
				} finally {
					// Both parcels go back to the pool on every path, exceptions included.
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public int unregisterStateChange(int type) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeInt(type);
					mRemote.transact(Stub.TRANSACTION_unregisterStateChange, _data, _reply, 0);
					_reply.readException();
					return _reply.readInt();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public Bundle callApiSync(int apiID, Bundle extras) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeInt(apiID);
					// For example, null extras writes apiID then 0, while non-null extras writes
					// apiID, then 1, then the Bundle.
					if (extras != null) {
						_data.writeInt(1);
						extras.writeToParcel(_data, 0);
					} else {
						_data.writeInt(0);
					}
					mRemote.transact(Stub.TRANSACTION_callApiSync, _data, _reply, 0);
					_reply.readException();
					// Reads the reply flag: 0 yields null; otherwise the Bundle follows.
					return (_reply.readInt() != 0) ? Bundle.CREATOR.createFromParcel(_reply) : null;
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public int callApiAsync(int apiID, Bundle extras, IResultCallback callback) throws RemoteException {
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
					// The binder goes last, after the optional Bundle, matching the read order in
					// onTransact.
					_data.writeStrongBinder((callback != null ? callback.asBinder() : null));
					mRemote.transact(Stub.TRANSACTION_callApiAsync, _data, _reply, 0);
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
