/*
 * Binder interface (it extends IInterface) listing the calls a measurement service accepts from
 * other processes. Most calls report back through a MeasurementCallback. Every method that returns
 * data declares RemoteException, and so does setDefaultParams.
 */
package app.measure;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

public interface RemoteMeasurementService extends IInterface {
    void addConditionalProperty(ConditionalPropertyParcel conditionalPropertyParcel, MeasurementCallback measurementCallback);

    void clearSession(MeasurementCallback measurementCallback);

    /**
     * Returns the id directly and also takes a callback.
     */
    String getAppInstanceId(MeasurementCallback measurementCallback) throws RemoteException;

    List getConditionalProperties(String str, String str2, MeasurementCallback measurementCallback) throws RemoteException;

    /**
     * Takes three strings and no callback, and returns its list directly.
     */
    List getConditionalUserProperties(String str, String str2, String str3) throws RemoteException;

    List getUserProperties(String str, String str2, String str3, boolean z) throws RemoteException;

    List getUserPropertiesFiltered(String str, String str2, boolean z, MeasurementCallback measurementCallback) throws RemoteException;

    void initialize(MeasurementCallback measurementCallback);

    /**
     * Turns an event parcel plus a string into raw bytes and returns them to the caller.
     */
    byte[] processBundle(EventParcel eventParcel, String str) throws RemoteException;

    /**
     * One of the few calls with neither a callback nor a result; it takes a long and three
     * strings.
     */
    void recordEvent(long j, String str, String str2, String str3);

    void resetData(MeasurementCallback measurementCallback);

    void setConsent(UserPropertyParcel userPropertyParcel, MeasurementCallback measurementCallback);

    void setDefaultParams(Bundle bundle, MeasurementCallback measurementCallback) throws RemoteException;

    void startSession(MeasurementCallback measurementCallback);

    void uploadBatch(EventParcel eventParcel, MeasurementCallback measurementCallback);
}
