// Stand-in for a shrunk Play-services class (z_2 in this tree): the binder proxy of the
// install-referrer service. It writes the interface token into each request parcel and sends it
// to the remote binder it was made with.
package com.google.android.gms.internal.measurement;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import binder.ReferrerBinder;

public class z_2 implements b0_2, ReferrerBinder {
    private final IBinder remote;
    private final String descriptor;

    public z_2(IBinder remote, String descriptor) {
        this.remote = remote;
        this.descriptor = descriptor;
    }

    @Override
    public Parcel obtainParcel() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(descriptor);
        return data;
    }

    @Override
    public Parcel transact(Parcel data, int code) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            remote.transact(code, data, reply, 0);
            reply.readException();
            return reply;
        } catch (RemoteException | RuntimeException e) {
            reply.recycle();
            throw e;
        } finally {
            data.recycle();
        }
    }
}
