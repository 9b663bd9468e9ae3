// Stand-in for the in-app billing helper (the store is not reachable here). It answers unpaid:
// setup succeeds, the inventory holds no product and no purchase, and every purchase flow fails.
// Only a test's own call to the static methods below gives it products or owned purchases, or
// makes the next purchase succeed; nothing in the app calls them.
package billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class BillingHelper {

    private static Inventory store = new Inventory();
    private static boolean nextPurchaseSucceeds;

    private boolean setUp;

    public BillingHelper(Context context, String publicKey) {
    }

    public void enableDebugLogging(boolean enable) {
    }

    public void startSetup(SetupFinishedListener listener) {
        setUp = true;
        listener.onSetupFinished(new IabResult(0, "Setup successful."));
    }

    public void queryInventoryAsync(InventoryQueryCallback listener) {
        Inventory inventory = new Inventory();
        inventory.products.putAll(store.products);
        inventory.purchases.addAll(store.purchases);
        listener.onQueryInventoryFinished(new IabResult(0, "Inventory refresh successful."), inventory);
    }

    public void launchPurchaseFlow(Activity activity, String sku, int requestCode, PurchaseFinishedListener listener) {
        if (setUp && nextPurchaseSucceeds && store.products.containsKey(sku)) {
            nextPurchaseSucceeds = false;
            store.purchases.add(sku);
            listener.onPurchaseFinished(new IabResult(0, "Success"), new Purchase(sku));
        } else {
            listener.onPurchaseFinished(new IabResult(6, "Purchase of " + sku + " failed: billing unavailable"), null);
        }
    }

    /** The flow finishes within launchPurchaseFlow, so no activity result belongs to it. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void dispose() {
        setUp = false;
    }

    /** For tests only: the store offers this product at this price. */
    public static void addProduct(String sku, String price) {
        store.products.put(sku, new SkuDetails(sku, price));
    }

    /** For tests only: the user already owns this product. */
    public static void addOwnedPurchase(String sku) {
        store.purchases.add(sku);
    }

    /** For tests only: the next purchase of an offered product succeeds. */
    public static void setNextPurchaseSucceeds(boolean succeeds) {
        nextPurchaseSucceeds = succeeds;
    }

    /** For tests only: back to the unpaid store. */
    public static void reset() {
        store = new Inventory();
        nextPurchaseSucceeds = false;
    }
}
