package store.billing;

/**
 * Stand-in for the store's billing service: every purchase is answered unpaid. Only a test's own
 * call to setPaidForTest makes it answer paid.
 */
public class StoreBilling {

    private static boolean paid = false;

    public interface PurchaseListener {
        void onPurchaseResult(String productID, boolean paid);
    }

    public static void setPaidForTest(boolean value) {
        paid = value;
    }

    public static void purchase(String productType, String productID, PurchaseListener listener) {
        listener.onPurchaseResult(productID, paid);
    }
}
