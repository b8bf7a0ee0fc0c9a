// Stand-in for Google Play In-app Billing v3's service proxy (shrunk name z0.a_2) for a billing
// binder in another process. No Play Store is behind it, so it answers as the in-process stub
// does: unpaid.
package z0;

import android.os.Bundle;
import android.os.IBinder;

import com.android.vending.billing.IInAppBillingService;

public class a_2 implements IInAppBillingService {
    private final IBinder remote;
    private final b_2 local = new b_2();

    public a_2(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    @Override
    public Bundle h(String packageName) {
        return local.h(packageName);
    }

    @Override
    public Bundle requestPurchase(String packageName, String sku, String developerPayload) {
        return local.requestPurchase(packageName, sku, developerPayload);
    }

    @Override
    public int consumePurchase(String packageName, String purchaseToken) {
        return local.consumePurchase(packageName, purchaseToken);
    }
}
