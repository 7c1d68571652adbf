package com.android.vending.billing;

import android.app.Activity;

/**
 * Stand-in for Google Play's in-app billing, which can't be had here: it starts no activity and
 * contacts nothing. Every purchase is answered unpaid, unless a test's own call to setPaid says
 * otherwise.
 */
public class BillingStore {
	public interface OnPurchaseFinishedListener {
		public void onPurchaseFinished(String sku, boolean paid);
	}

	private static volatile boolean paid = false;

	/** For tests only: how the following purchases are answered. */
	public static void setPaid(boolean paid) {
		BillingStore.paid = paid;
	}

	public void launchPurchaseFlow(Activity activity, String sku, int requestCode,
			String payload, OnPurchaseFinishedListener listener) {
		listener.onPurchaseFinished(sku, paid);
	}
}
