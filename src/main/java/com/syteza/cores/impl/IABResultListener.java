/*
 * Defines a two-callback contract for reporting progress and a final integer result across
 * processes through Android Binder. Stub.asInterface turns a received IBinder into a listener: the
 * local object when it lives in the same process, and a Proxy otherwise. The Proxy packs arguments
 * into a Parcel behind the interface token and sends them synchronously. Stub.onTransact then
 * checks the token, unpacks the same fields in the same order and invokes the implementation. A
 * process-wide fallback listener, set at most once, receives calls the remote side does not
 * handle.
 */
package com.syteza.cores.impl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IABResultListener extends IInterface

{
    void onCompleted(int result) throws RemoteException;

    void onProgress(int progress, int total) throws RemoteException;

    /**
     * Base class for the receiving side: subclass it, implement both callbacks, and pass the
     * object itself as the IBinder, since asBinder returns this.
     */
    abstract class Stub extends Binder implements IABResultListener
    {
        public static final String DESCRIPTOR = "com.syteza.cores.impl.IABResultListener";
        /**
         * These codes must match between Proxy and onTransact: onProgress uses 1 and onCompleted
         * 2, so swapping one side would deliver progress calls as completions and the reverse.
         */
        public static final int TRANSACTION_onCompleted = 2;
        public static final int TRANSACTION_onProgress = 1;

        public Stub() {
            // Registering this object under the descriptor is what lets queryLocalInterface in
            // asInterface find it in the same process and skip the Proxy.
            this.attachInterface(this, "com.syteza.cores.impl.IABResultListener");
        }

        public static IABResultListener asInterface(IBinder binder) {
            if(binder == null) {
                return null;
            } else {
                IInterface local = binder.queryLocalInterface("com.syteza.cores.impl.IABResultListener");
                // A null binder yields null, a same-process binder yields the object registered in
                // the constructor, and anything else is wrapped in a new Proxy.
                return local != null && local instanceof IABResultListener?(IABResultListener)local:new IABResultListener.Stub.Proxy(binder);
            }
        }

        public static IABResultListener getDefaultImpl() {
            return IABResultListener.Stub.Proxy.sDefaultImpl;
        }

        /**
         * Only the first non-null listener is stored; later calls and null arguments return false
         * and leave the fallback unchanged.
         */
        public static boolean setDefaultImpl(IABResultListener impl) {
            if(IABResultListener.Stub.Proxy.sDefaultImpl == null && impl != null) {
                IABResultListener.Stub.Proxy.sDefaultImpl = impl;
                return true;
            } else {
                return false;
            }
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if(code != 1) {
                if(code != 2) {
                    // 1598968902 is INTERFACE_TRANSACTION
                    if(code != 1598968902) {
                        return super.onTransact(code, data, reply, flags);
                    } else {
                        reply.writeString("com.syteza.cores.impl.IABResultListener");
                        return true;
                    }
                } else {
                    // The caller's token must match the descriptor, otherwise enforceInterface
                    // throws before any field is read.
                    data.enforceInterface("com.syteza.cores.impl.IABResultListener");
                    this.onCompleted(data.readInt());
                    reply.writeNoException();
                    return true;
                }
            } else {
                data.enforceInterface("com.syteza.cores.impl.IABResultListener");
                // Java evaluates arguments left to right, so the first int read is progress and
                // the second is total, the same order Proxy.onProgress writes them.
                this.onProgress(data.readInt(), data.readInt());
                reply.writeNoException();
                return true;
            }
        }

        public static class Proxy implements IABResultListener
        {
            /**
             * Shared by every Proxy of this interface and consulted only when transact returns
             * false.
             */
            public static IABResultListener sDefaultImpl;
            public IBinder mRemote;

            public Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public void onCompleted(int result) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("com.syteza.cores.impl.IABResultListener");
                    data.writeInt(result);
                    // Flag 0 makes the call wait for the reply. When transact returns true, or no
                    // fallback is set, any exception the remote wrote into the reply is rethrown
                    // here; only a false return with a fallback present goes to the local listener
                    // instead.
                    if(this.mRemote.transact(2, data, reply, 0) || IABResultListener.Stub.getDefaultImpl() == null) {
                        reply.readException();
                        return;
                    }

                    IABResultListener.Stub.getDefaultImpl().onCompleted(result);
                } finally {
                    // Both parcels came from the pool via obtain and are recycled on every exit
                    // path, including when readException throws.
                    reply.recycle();
                    data.recycle();
                }

            }

            public void onProgress(int progress, int total) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("com.syteza.cores.impl.IABResultListener");
                    data.writeInt(progress);
                    data.writeInt(total);
                    if(this.mRemote.transact(1, data, reply, 0) || IABResultListener.Stub.getDefaultImpl() == null) {
                        reply.readException();
                        return;
                    }

                    IABResultListener.Stub.getDefaultImpl().onProgress(progress, total);
                } finally {
                    reply.recycle();
                    data.recycle();
                }

            }

            public String getInterfaceDescriptor() {
                return "com.syteza.cores.impl.IABResultListener";
            }
        }
    }

    /**
     * Ignores both callbacks and has no binder, so asBinder returns null; it can serve as the
     * listener given to setDefaultImpl.
     */
    public static class Default implements IABResultListener
    {
        public Default() {
        }

        public IBinder asBinder() {
            return null;
        }

        public void onCompleted(int result) throws RemoteException {
        }

        public void onProgress(int progress, int total) throws RemoteException {
        }
    }
}
