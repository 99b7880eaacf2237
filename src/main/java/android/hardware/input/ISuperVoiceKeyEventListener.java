/*
 * Defines three callbacks for super voice key events carried over Binder. Stub receives
 * transactions, checks the interface token, and reads the arguments in the same order Proxy writes
 * them before calling the abstract methods. Proxy packs the arguments into a Parcel, makes a
 * blocking transact call, then rethrows any exception the remote side reported. asInterface
 * returns the local object when caller and implementer share a process, and a Proxy otherwise.
 */
package android.hardware.input;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Listener interface of the system input manager for the super voice keys, in the usual
 * AIDL-generated shape. On a system image that has it, the system's own class is loaded instead.
 */
public interface ISuperVoiceKeyEventListener extends IInterface {

	public void onSuperVoiceKeyClick(int action, int superVoiceKeyCode, int absoluteValue, int pressure, long when) throws RemoteException;

	public void onSuperVoiceKeyRawEvent(int eventType, int action, int superVoiceKeyCode, int absoluteValue, int pressure, long when) throws RemoteException;

	public void onSuperVoiceKeySlide(int action, int superVoiceKeyCode, int absoluteValue, int pressure, long when) throws RemoteException;

	public static abstract class Stub extends Binder implements ISuperVoiceKeyEventListener {
		/**
		 * Must be identical on both sides: Proxy writes it as the interface token and Stub
		 * enforces it, so a mismatch makes enforceInterface throw.
		 */
		public static final String DESCRIPTOR = "android.hardware.input.ISuperVoiceKeyEventListener";
		/**
		 * Transaction codes are offsets from FIRST_CALL_TRANSACTION. Changing their order or
		 * values breaks any peer built against the old numbering.
		 */
		public static final int TRANSACTION_onSuperVoiceKeyClick = IBinder.FIRST_CALL_TRANSACTION + 0;
		public static final int TRANSACTION_onSuperVoiceKeyRawEvent = IBinder.FIRST_CALL_TRANSACTION + 1;
		public static final int TRANSACTION_onSuperVoiceKeySlide = IBinder.FIRST_CALL_TRANSACTION + 2;

		public Stub() {
			// Registers this object under DESCRIPTOR so queryLocalInterface in the same process
			// returns it directly instead of wrapping it in a Proxy.
			this.attachInterface(this, DESCRIPTOR);
		}

		public static ISuperVoiceKeyEventListener asInterface(IBinder obj) {
			if (obj == null) {
				return null;
			}
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if (((iin != null) && (iin instanceof ISuperVoiceKeyEventListener))) {
				return ((ISuperVoiceKeyEventListener) iin);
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
			// Answers Binder's standard query for the interface name.
			case INTERFACE_TRANSACTION:
				reply.writeString(DESCRIPTOR);
				return true;
			case TRANSACTION_onSuperVoiceKeyClick: {
				// Arguments are read in the exact order Proxy writes them: the ints first, then
				// the long timestamp. Reordering one side alone would scramble the values.
				data.enforceInterface(DESCRIPTOR);
				int action = data.readInt();
				int superVoiceKeyCode = data.readInt();
				int absoluteValue = data.readInt();
				int pressure = data.readInt();
				long when = data.readLong();
				onSuperVoiceKeyClick(action, superVoiceKeyCode, absoluteValue, pressure, when);
				// Writing no exception lets the caller's readException return normally.
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_onSuperVoiceKeyRawEvent: {
				data.enforceInterface(DESCRIPTOR);
				int eventType = data.readInt();
				int action = data.readInt();
				int superVoiceKeyCode = data.readInt();
				int absoluteValue = data.readInt();
				int pressure = data.readInt();
				long when = data.readLong();
				onSuperVoiceKeyRawEvent(eventType, action, superVoiceKeyCode, absoluteValue, pressure, when);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_onSuperVoiceKeySlide: {
				data.enforceInterface(DESCRIPTOR);
				int action = data.readInt();
				int superVoiceKeyCode = data.readInt();
				int absoluteValue = data.readInt();
				int pressure = data.readInt();
				long when = data.readLong();
				onSuperVoiceKeySlide(action, superVoiceKeyCode, absoluteValue, pressure, when);
				reply.writeNoException();
				return true;
			}
			}
			// Codes not handled here go to Binder, which serves its built-in transactions and
			// returns false for the rest.
			return super.onTransact(code, data, reply, flags);
		}

		public static class Proxy implements ISuperVoiceKeyEventListener {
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
			public void onSuperVoiceKeyClick(int action, int superVoiceKeyCode, int absoluteValue, int pressure, long when) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeInt(action);
					_data.writeInt(superVoiceKeyCode);
					_data.writeInt(absoluteValue);
					_data.writeInt(pressure);
					_data.writeLong(when);
					// Flags 0 make this a blocking call that waits for the reply; readException
					// then rethrows any exception the remote side recorded.
					mRemote.transact(Stub.TRANSACTION_onSuperVoiceKeyClick, _data, _reply, 0);
					_reply.readException();
				} finally {
					// Both parcels come from a pool and are returned in finally, even when
					// transact throws.
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public void onSuperVoiceKeyRawEvent(int eventType, int action, int superVoiceKeyCode, int absoluteValue, int pressure, long when) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeInt(eventType);
					_data.writeInt(action);
					_data.writeInt(superVoiceKeyCode);
					_data.writeInt(absoluteValue);
					_data.writeInt(pressure);
					_data.writeLong(when);
					mRemote.transact(Stub.TRANSACTION_onSuperVoiceKeyRawEvent, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public void onSuperVoiceKeySlide(int action, int superVoiceKeyCode, int absoluteValue, int pressure, long when) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeInt(action);
					_data.writeInt(superVoiceKeyCode);
					_data.writeInt(absoluteValue);
					_data.writeInt(pressure);
					_data.writeLong(when);
					mRemote.transact(Stub.TRANSACTION_onSuperVoiceKeySlide, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}
		}
	}
}
