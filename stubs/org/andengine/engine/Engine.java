package org.andengine.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.andengine.audio.music.MusicManager;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Stand-in for AndEngine's Engine: no renderer and no GL thread. Between start() and stop() it runs
 * about 60 frames a second on the main Looper; a frame updates the engine's update handlers, then
 * the current scene. Touches on the content view reach the scene in camera coordinates.
 */
public class Engine implements View.OnTouchListener {
    private static final long FRAME_MILLIS = 16;

    private final Camera mCamera;
    private final TextureManager mTextureManager = new TextureManager();
    private final FontManager mFontManager = new FontManager();
    private final MusicManager mMusicManager = new MusicManager();
    private final VertexBufferObjectManager mVertexBufferObjectManager = new VertexBufferObjectManager();
    private final List<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private Scene mScene;
    private boolean mRunning;
    private long mLastFrameMillis;

    private final Runnable mFrame = new Runnable() {
        @Override
        public void run() {
            final long now = SystemClock.uptimeMillis();
            onUpdate((now - mLastFrameMillis) / 1000f);
            mLastFrameMillis = now;
            if (mRunning) {
                mHandler.postDelayed(this, FRAME_MILLIS);
            }
        }
    };

    public Engine(final EngineOptions pEngineOptions) {
        mCamera = pEngineOptions.getCamera();
    }

    public void start() {
        if (!mRunning) {
            mRunning = true;
            mLastFrameMillis = SystemClock.uptimeMillis();
            mHandler.postDelayed(mFrame, FRAME_MILLIS);
        }
    }

    public void stop() {
        mRunning = false;
        mHandler.removeCallbacks(mFrame);
    }

    /**
     * AndEngine's Engine also updates its camera each frame, and through it the camera's HUD; this
     * stub updates only its handlers and the scene, so a HUD gets no updates.
     */
    private void onUpdate(final float pSecondsElapsed) {
        for (final IUpdateHandler handler : new ArrayList<IUpdateHandler>(mUpdateHandlers)) {
            if (mUpdateHandlers.contains(handler)) {
                handler.onUpdate(pSecondsElapsed);
            }
        }
        if (mScene != null) {
            mScene.onUpdate(pSecondsElapsed);
        }
    }

    @Override
    public boolean onTouch(final View pView, final MotionEvent pMotionEvent) {
        // AndEngine offers a touch to the camera's HUD first and passes it to the scene only if
        // the HUD leaves it; this stub sends every touch straight to the scene.
        if (mScene != null && pView.getWidth() > 0 && pView.getHeight() > 0) {
            final float x = pMotionEvent.getX() * mCamera.getWidth() / pView.getWidth();
            final float y = pMotionEvent.getY() * mCamera.getHeight() / pView.getHeight();
            mScene.onSceneTouchEvent(new TouchEvent(x, y, pMotionEvent.getActionMasked()));
        }
        // Always taken, so that the view goes on receiving the rest of the gesture.
        return true;
    }

    public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) {
        mUpdateHandlers.add(pUpdateHandler);
    }

    public void unregisterUpdateHandler(final IUpdateHandler pUpdateHandler) {
        mUpdateHandlers.remove(pUpdateHandler);
    }

    public void setScene(final Scene pScene) {
        mScene = pScene;
    }

    public Scene getScene() {
        return mScene;
    }

    public TextureManager getTextureManager() {
        return mTextureManager;
    }

    public FontManager getFontManager() {
        return mFontManager;
    }

    public MusicManager getMusicManager() {
        return mMusicManager;
    }

    public VertexBufferObjectManager getVertexBufferObjectManager() {
        return mVertexBufferObjectManager;
    }
}
