package com.ixvilia.sacredfury.util;

/** Part of the in-app billing stand-in (see IabHelper): a paid purchase of one SKU. */
public class Purchase {
    private final String mSku;

    public Purchase(final String pSku) {
        mSku = pSku;
    }

    public String getSku() {
        return mSku;
    }
}
