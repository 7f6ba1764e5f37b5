package com.revmob;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the RevMob ad SDK: an ad service that these machines cannot reach. It shows no ad;
 * it logs (tag "RevMob") each banner, fullscreen ad and ad link that the game asks for.
 */
public class RevMob {
    private static final String TAG = "RevMob";

    public static RevMob start(final Activity pActivity, final String pAppId) {
        Log.i(TAG, "start " + pAppId);
        return new RevMob();
    }

    public void showBanner(final Activity pActivity, final String pPlacementId) {
        Log.i(TAG, "showBanner " + pPlacementId);
    }

    public void hideBanner(final Activity pActivity) {
        Log.i(TAG, "hideBanner");
    }

    public void showFullscreen(final Activity pActivity, final String pPlacementId) {
        Log.i(TAG, "showFullscreen " + pPlacementId);
    }

    public void openAdLink(final Activity pActivity, final String pPlacementId) {
        Log.i(TAG, "openAdLink " + pPlacementId);
    }
}
