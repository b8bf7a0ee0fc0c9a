// Stand-in for Google Play In-app Billing v3's service stub (shrunk name z0.b_2), answering in
// process as an unpaid account: no owned purchases, and a buy request answers
// RESPONSE_CODE 1 (user cancelled) without a BUY_INTENT. Only a test's own call changes that, by
// setting testPurchases / testBuyIntent.
package z0;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;

import java.util.ArrayList;

import com.android.vending.billing.IInAppBillingService;

public class b_2 extends Binder implements IInAppBillingService {
    /** Billing API version this stub answers for. */
    public static int a = 3;

    /** When set by a test: the owned purchases getPurchases answers with (consumed ones are removed). */
    public static Bundle testPurchases;
    /** When set by a test: what a buy request answers with. */
    public static Bundle testBuyIntent;

    public b_2() {
        attachInterface(this, DESCRIPTOR);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public Bundle h(String packageName) {
        if (testPurchases != null) {
            return new Bundle(testPurchases);
        }
        Bundle owned = new Bundle();
        owned.putInt("RESPONSE_CODE", 0);
        owned.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", new ArrayList<String>());
        owned.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<String>());
        owned.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", new ArrayList<String>());
        return owned;
    }

    @Override
    public Bundle requestPurchase(String packageName, String sku, String developerPayload) {
        if (testBuyIntent != null) {
            return new Bundle(testBuyIntent);
        }
        Bundle answer = new Bundle();
        answer.putInt("RESPONSE_CODE", 1);
        return answer;
    }

    /** 0 when the token belongs to an owned purchase (which is then gone), else 8 (item not owned). */
    @Override
    public int consumePurchase(String packageName, String purchaseToken) {
        Bundle owned = testPurchases;
        ArrayList<String> data = owned == null ? null : owned.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
        if (data == null || purchaseToken == null) {
            return 8;
        }
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).contains("\"" + purchaseToken + "\"")) {
                data.remove(i);
                remove(owned.getStringArrayList("INAPP_PURCHASE_ITEM_LIST"), i);
                remove(owned.getStringArrayList("INAPP_DATA_SIGNATURE_LIST"), i);
                return 0;
            }
        }
        return 8;
    }

    private static void remove(ArrayList<String> list, int index) {
        if (list != null && index < list.size()) {
            list.remove(index);
        }
    }
}
