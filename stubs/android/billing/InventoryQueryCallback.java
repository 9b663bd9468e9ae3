// Stand-in for the in-app billing helper's callback: InventoryQueryCallback.
package billing;

public interface InventoryQueryCallback {
    void onQueryInventoryFinished(IabResult result, Inventory inventory);
}
