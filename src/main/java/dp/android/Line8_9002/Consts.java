/*
 * Values for the in-app credit purchase flow: the request code, the payload, the product SKUs and
 * the credits each pack grants.
 */
package dp.android.Line8_9002;

public class Consts {
	// request code for the purchase flow
    public static final int RC_REQUEST = 10001;
    
    public static final int ITEM_5 = 0;
    /**
     * Line8_9002Activity pairs these by number, granting ITEM_1 (100) for SKU_1 up to ITEM_4
     * (1000) for SKU_4.
     */
    public static final int ITEM_1 = 100;
    public static final int ITEM_2 = 300;
    public static final int ITEM_3 = 500;
    public static final int ITEM_4 = 1000;

    // SKUs for the credit packs
    public static final String SKU_5 = "line8_9002_0credits";
    public static final String SKU_1 = "line8_9002_100credits";
    public static final String SKU_2 = "line8_9002_300credits";
    public static final String SKU_3 = "line8_9002_500credits";
    public static final String SKU_4 = "line8_9002_1000credits";
    
    public static final boolean DEBUG = false;

    public static final String payload = "";

}
