// Stand-in for the Play-services binder proxy base (install-referrer service): a request parcel,
// and sending it with a transaction code to get the reply parcel.
package binder;

import android.os.Parcel;
import android.os.RemoteException;

public interface ReferrerBinder {
    Parcel obtainParcel();

    Parcel transact(Parcel data, int code) throws RemoteException;
}
