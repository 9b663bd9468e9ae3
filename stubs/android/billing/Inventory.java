// Stand-in for the in-app billing helper's inventory: the products offered and those owned.
package billing;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class Inventory {

    final Map<String, SkuDetails> products = new HashMap<String, SkuDetails>();
    final Set<String> purchases = new HashSet<String>();

    public SkuDetails getSkuDetails(String sku) {
        return products.get(sku);
    }

    public boolean hasPurchase(String sku) {
        return purchases.contains(sku);
    }
}
