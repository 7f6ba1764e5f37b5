package org.andengine.audio.music;

import android.util.Log;

/** Stand-in for AndEngine's Music: no sound device here, so play() logs what would sound, and how loud. */
public class Music {
    private final MusicManager mMusicManager;
    private final String mAssetPath;

    Music(final MusicManager pMusicManager, final String pAssetPath) {
        mMusicManager = pMusicManager;
        mAssetPath = pAssetPath;
    }

    public void play() {
        Log.i("Music", "play " + mAssetPath + " at volume " + mMusicManager.getMasterVolume());
    }
}
