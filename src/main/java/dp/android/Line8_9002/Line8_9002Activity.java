/*
 * Starts the game on LoadingScreen and turns a credit pack tap into a store purchase. The store's
 * answer updates the shared credit count in Settings and saves it.
 */
package dp.android.Line8_9002;

import com.android.vending.billing.BillingStore;

import dp.android.framework.Screen;
import dp.android.framework.impl.AndroidGame;

public class Line8_9002Activity extends AndroidGame {
    private final BillingStore store = new BillingStore();

    @Override
    public Screen getStartScreen() {
        return new LoadingScreen(this);
    }

    /**
     * Buys the credit pack sku through the store, on the UI thread as Android asks; a paid answer
     * adds its credits and saves.
     */
    @Override
    public void onBuyButtonClicked(final String sku) {
        runOnUiThread(() -> store.launchPurchaseFlow(this, sku, Consts.RC_REQUEST, Consts.payload,
                (boughtSku, paid) -> {
                    if (!paid) return;
                    // A paid SKU that matches none of the four packs leaves credits at 0, and the
                    // save below still runs.
                    int credits = 0;
                    if (boughtSku.equals(Consts.SKU_1)) credits = Consts.ITEM_1;
                    else if (boughtSku.equals(Consts.SKU_2)) credits = Consts.ITEM_2;
                    else if (boughtSku.equals(Consts.SKU_3)) credits = Consts.ITEM_3;
                    else if (boughtSku.equals(Consts.SKU_4)) credits = Consts.ITEM_4;
                    Settings.credit = Settings.addSettings(Settings.credit, credits);
                    Settings.save(getFileIO(), getContext());
                }));
    }
}
