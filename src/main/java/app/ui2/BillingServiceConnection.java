/*
 * Publishes the bound billing service into BillingHelper.billingService when the connection comes
 * up and clears it on disconnect, so consumePurchases sees null until a bind completes.
 */
package app.ui2;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;

import com.android.vending.billing.IInAppBillingService;

public final class BillingServiceConnection implements ServiceConnection {
    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        int i = z0.b_2.a;
        IInAppBillingService iInAppBillingService;

        if (service == null) {
            iInAppBillingService = null;
        } else {
            // A same-process binder yields its local interface directly; otherwise, or when that
            // interface is of another type, the raw binder is passed to z0.a_2.
            IInterface iInterface = service.queryLocalInterface("com.android.vending.billing.IInAppBillingService");
            if (iInterface != null && iInterface instanceof IInAppBillingService) {
                iInAppBillingService = (IInAppBillingService) iInterface;
            } else {
                iInAppBillingService = new z0.a_2(service);
            }
        }

        BillingHelper.billingService = iInAppBillingService;
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        BillingHelper.billingService = null;
    }
}
