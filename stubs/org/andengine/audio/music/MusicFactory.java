package org.andengine.audio.music;

import android.content.Context;

import java.io.IOException;

/** Stand-in for AndEngine's MusicFactory: opens the asset, so a missing one fails as Android's AssetManager does. */
public class MusicFactory {
    public static Music createMusicFromAsset(final MusicManager pMusicManager, final Context pContext,
                                            final String pAssetPath) throws IOException {
        pContext.getAssets().open(pAssetPath).close();
        return new Music(pMusicManager, pAssetPath);
    }
}
