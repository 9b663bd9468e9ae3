// Stand-in for the in-app billing helper's callback: PurchaseFinishedListener.
package billing;

public interface PurchaseFinishedListener {
    void onPurchaseFinished(IabResult result, Purchase purchase);
}
