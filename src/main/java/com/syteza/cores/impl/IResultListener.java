/*
 * Defines a single callback that reports a named outcome, made up of a success flag, an integer
 * code and an optional Bundle, across processes through Android Binder. Stub.asInterface gives
 * callers the local object in the same process, or a Proxy otherwise. Proxy.onResultListener
 * flattens the arguments into a Parcel in a fixed order and sends them synchronously.
 * Stub.onTransact reads them back in that order before calling the implementation. A process-wide
 * fallback, set at most once, handles calls the remote side does not handle, and Default ignores
 * every call.
 */
package com.syteza.cores.impl;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IResultListener extends IInterface
{
    void onResultListener(String name, boolean success, int code, Bundle extras) throws RemoteException;

    abstract class Stub extends Binder implements IResultListener
    {
        public static final String DESCRIPTOR = "com.syteza.cores.impl.IResultListener";
        /**
         * Only code 1 is dispatched by onTransact; any other code except the interface query falls
         * through to Binder's own handling.
         */
        public static final int TRANSACTION_onResultListener = 1;

        public Stub() {
            this.attachInterface(this, "com.syteza.cores.impl.IResultListener");
        }

        public static IResultListener asInterface(IBinder binder) {
            if(binder == null) {
                return null;
            } else {
                IInterface local = binder.queryLocalInterface("com.syteza.cores.impl.IResultListener");
                // A null binder yields null, a same-process binder yields the registered local
                // object, and any other binder is wrapped in a new Proxy.
                return local != null && local instanceof IResultListener?(IResultListener)local:new IResultListener.Stub.Proxy(binder);
            }
        }

        public static IResultListener getDefaultImpl() {
            return IResultListener.Stub.Proxy.sDefaultImpl;
        }

        public static boolean setDefaultImpl(IResultListener impl) {
            // Accepts only the first non-null listener; every later call, and any null argument,
            // returns false.
            if(IResultListener.Stub.Proxy.sDefaultImpl == null && impl != null) {
                IResultListener.Stub.Proxy.sDefaultImpl = impl;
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
                // 1598968902 is INTERFACE_TRANSACTION
                if(code != 1598968902) {
                    return super.onTransact(code, data, reply, flags);
                } else {
                    reply.writeString("com.syteza.cores.impl.IResultListener");
                    return true;
                }
            } else {
                // A token that differs from the descriptor makes enforceInterface throw before the
                // name is read.
                data.enforceInterface("com.syteza.cores.impl.IResultListener");
                String name = data.readString();
                boolean success;
                // Any nonzero int reads as true, so the 1 written by Proxy for true becomes
                // success true and the 0 for false becomes false.
                if(data.readInt() != 0) {
                    success = true;
                } else {
                    success = false;
                }

                int resultCode = data.readInt();
                Bundle extras;
                // A leading int tells whether a Bundle follows; with 0 no Bundle bytes are read
                // and the listener gets null extras.
                if(data.readInt() != 0) {
                    extras = Bundle.CREATOR.createFromParcel(data);
                } else {
                    extras = null;
                }

                this.onResultListener(name, success, resultCode, extras);
                reply.writeNoException();
                return true;
            }
        }

        public static class Proxy implements IResultListener
        {
            /**
             * Fallback shared by all proxies of this interface, assigned only through
             * Stub.setDefaultImpl.
             */
            public static IResultListener sDefaultImpl;
            public IBinder mRemote;

            public Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public void onResultListener(String name, boolean success, int code, Bundle extras) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("com.syteza.cores.impl.IResultListener");
                    data.writeString(name);
                    byte successFlag;
                    if(success) {
                        successFlag = 1;
                    } else {
                        successFlag = 0;
                    }

                    // Booleans travel as an int: true as 1, false as 0.
                    data.writeInt(successFlag);
                    data.writeInt(code);
                    // The 1/0 marker written before the Bundle lets the reader tell a null Bundle
                    // from a present one. The order name, flag, code, marker, Bundle must match
                    // onTransact exactly, or every later field is read from the wrong position.
                    if(extras != null) {
                        data.writeInt(1);
                        extras.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }

                    // When transact returns true, or no fallback is set, any remote exception is
                    // rethrown from the reply. Otherwise the local fallback is called with the
                    // original arguments, Bundle included.
                    if(this.mRemote.transact(1, data, reply, 0) || IResultListener.Stub.getDefaultImpl() == null) {
                        reply.readException();
                        return;
                    }

                    IResultListener.Stub.getDefaultImpl().onResultListener(name, success, code, extras);
                } finally {
                    // Parcels taken with obtain are recycled on every exit path, including a
                    // thrown exception.
                    reply.recycle();
                    data.recycle();
                }

            }

            public String getInterfaceDescriptor() {
                return "com.syteza.cores.impl.IResultListener";
            }
        }
    }

    /**
     * No-op listener whose asBinder returns null; it can serve as the fallback given to
     * setDefaultImpl.
     */
    public static class Default implements IResultListener {
        public Default() {
        }

        public IBinder asBinder() {
            return null;
        }

        public void onResultListener(String name, boolean success, int code, Bundle extras) throws RemoteException {
        }
    }
}
