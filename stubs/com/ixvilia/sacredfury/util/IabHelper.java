package com.ixvilia.sacredfury.util;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for Google Play's in-app billing helper: these machines have no Play billing service.
 * Every purchase flow answers at once that billing is unavailable, so nothing is paid; only a
 * test's own call to answerNextPurchaseWith makes the next flow answer otherwise (0 paid, with a
 * Purchase of the asked SKU; 7 already owned; -1005 cancelled).
 */
public class IabHelper {
    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;

    private int mNextResponse = BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE;

    public IabHelper(final Context pContext, final String pBase64PublicKey) {
    }

    /** For tests only: the response that the next purchase flow gets. */
    public void answerNextPurchaseWith(final int pResponse) {
        mNextResponse = pResponse;
    }

    public void launchPurchaseFlow(final Activity pActivity, final String pSku, final int pRequestCode,
                                   final OnIabPurchaseFinishedListener pListener) {
        final IabResult result = new IabResult(mNextResponse);
        mNextResponse = BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE;
        pListener.onIabPurchaseFinished(result, result.isSuccess() ? new Purchase(pSku) : null);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult pResult, Purchase pInfo);
    }
}
