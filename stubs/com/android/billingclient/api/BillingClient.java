// Stand-in for Google Play Billing's BillingClient (com.android.billingclient:billing is served, but
// it needs the Play Store app and Google's servers: under Robolectric it only answers "billing
// unavailable"). It connects, knows the app's one subscription product, and answers unpaid: the
// account owns no purchase, and a purchase flow ends as cancelled by the user. Only a test's own
// call to prepareTestPurchase() lets the next purchase flow buy the product. Listeners are called
// on the main thread, as Play Billing calls them.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class BillingClient {
    public interface BillingResponseCode {
        int OK = 0;
        int USER_CANCELED = 1;
        int ITEM_NOT_OWNED = 8;
    }

    /** The products set up for the app in the store: sku and subscription period. */
    private static final String[][] SUBSCRIPTIONS = {{"monthly.vip", "P1M"}};

    /** The purchases of the store account on this device. */
    private static final List<Purchase> owned = Collections.synchronizedList(new ArrayList<>());

    private static boolean testPurchasePrepared;

    private final Context context;
    private final PurchasesUpdatedListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());

    private BillingClient(Context context, PurchasesUpdatedListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /** For tests only: the next purchase flow is paid for instead of cancelled. */
    public static void prepareTestPurchase() {
        testPurchasePrepared = true;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public void startConnection(BillingClientStateListener stateListener) {
        main.post(() -> stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK, "")));
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener responseListener) {
        List<SkuDetails> details = new ArrayList<>();
        for (String[] product : SUBSCRIPTIONS) {
            if (params.type.equals("subs") && params.skus.contains(product[0])) {
                details.add(new SkuDetails(product[0], product[1]));
            }
        }
        main.post(() -> responseListener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.OK, ""), details));
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!testPurchasePrepared) {
            main.post(() -> listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.USER_CANCELED, "The user cancelled"), null));
        } else {
            testPurchasePrepared = false;
            Purchase purchase = new Purchase("GPA." + UUID.randomUUID(), context.getPackageName(), params.skuDetails.getSku(),
                    System.currentTimeMillis(), UUID.randomUUID().toString());
            owned.add(purchase);
            main.post(() -> listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.OK, ""), Collections.singletonList(purchase)));
        }
        return new BillingResult(BillingResponseCode.OK, "");
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener responseListener) {
        List<Purchase> purchases = params.productType.equals("subs") ? new ArrayList<>(owned) : new ArrayList<>();
        main.post(() -> responseListener.onQueryPurchasesResponse(new BillingResult(BillingResponseCode.OK, ""), purchases));
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener responseListener) {
        int code = BillingResponseCode.ITEM_NOT_OWNED;
        for (Purchase purchase : new ArrayList<>(owned)) {
            if (purchase.getPurchaseToken().equals(params.purchaseToken)) {
                purchase.acknowledged = true;
                code = BillingResponseCode.OK;
            }
        }
        BillingResult result = new BillingResult(code, code == BillingResponseCode.OK ? "" : "Item not owned");
        main.post(() -> responseListener.onAcknowledgePurchaseResponse(result));
    }

    public static class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;

        Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(context, listener);
        }
    }
}
