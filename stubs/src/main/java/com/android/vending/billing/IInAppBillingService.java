// Stand-in for Google Play In-app Billing v3's IInAppBillingService, with the calls as the app
// makes them: h(package) = getPurchases, requestPurchase(package, sku, payload) = getBuyIntent,
// consumePurchase(package, token).
package com.android.vending.billing;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Play Billing v3's calls also take an API version; these take none.
 */
public interface IInAppBillingService extends IInterface {
    String DESCRIPTOR = "com.android.vending.billing.IInAppBillingService";

    Bundle h(String packageName) throws RemoteException;

    Bundle requestPurchase(String packageName, String sku, String developerPayload) throws RemoteException;

    int consumePurchase(String packageName, String purchaseToken) throws RemoteException;
}
