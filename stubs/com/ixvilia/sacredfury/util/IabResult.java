package com.ixvilia.sacredfury.util;

/** Part of the in-app billing stand-in (see IabHelper): the response of a billing call. */
public class IabResult {
    private final int mResponse;

    public IabResult(final int pResponse) {
        mResponse = pResponse;
    }

    public int getResponse() {
        return mResponse;
    }

    public boolean isSuccess() {
        return mResponse == IabHelper.BILLING_RESPONSE_RESULT_OK;
    }
}
