/*
 * Holds static billing state and drains owned in-app purchases. billingService is filled and
 * cleared by BillingServiceConnection, and app and loadingView must be set before consumePurchases
 * runs; a null among them ends the call inside the outer catch. Each purchase is reported to
 * app.dispatcher4 and then consumed.
 */
package app.ui2;

import android.os.Bundle;

import com.android.vending.billing.IInAppBillingService;

import java.util.ArrayList;

import org.json.JSONObject;

import tv.solvolor.J1.APP;
import tv.solvolor.J1._VIEW.LOADING;

public abstract class BillingHelper {
    public static APP app;
    public static LOADING loadingView;
    public static IInAppBillingService billingService;

    public static final ActionReceiver statusCode16 = new ActionReceiver(16);
    public static final BillingServiceConnection serviceConnection = new BillingServiceConnection();

    public static void consumePurchases() {
        try {

            Bundle ownedItems = BillingHelper.billingService.h(loadingView.getPackageName());
            ownedItems.toString();

            // Any response other than 0 ends the call with nothing reported or consumed.
            int response = ownedItems.getInt("RESPONSE_CODE");
            if (response == 0) {
                ArrayList<String> ownedSkus = ownedItems.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
                ArrayList<String>  purchaseDataList = ownedItems.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
                ArrayList<String>  signatureList = ownedItems.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
                String continuationToken = ownedItems.getString("INAPP_CONTINUATION_TOKEN");

                // The three lists are read by the same index; a null data list or a shorter
                // signature or sku list throws into the outer catch and skips the remaining items.
                for (int i = 0; i < purchaseDataList.size(); ++i) {
                    String purchaseData = purchaseDataList.get(i);
                    String signature = signatureList.get(i);
                    String sku = ownedSkus.get(i);

                    JSONObject obj = new JSONObject(purchaseData);
                    String pToken = (String)obj.get("purchaseToken");
                    String tId = (String)obj.get("purchaseToken");

                    // Reporting comes before consuming, so a purchase whose consume fails has
                    // still been reported.
                    app.dispatcher4.updatePayment(signature, purchaseData);

                    // The inner catch lets one failed consume pass so the loop goes on to the next
                    // purchase.
                    try {
                        BillingHelper.billingService.consumePurchase(loadingView.getPackageName(), tId);
                    } catch (final Exception e) {
                        e.toString();
                    }

                }

            }
        } catch (final Exception e) {
            e.toString();
        }
    }
}
