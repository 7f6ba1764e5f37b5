package org.andengine.entity.sprite;

import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Stand-in for AndEngine's AnimatedSprite: a sprite one tile of its tiled region in size, showing
 * one tile at a time. An animation steps through its frames by their durations (milliseconds),
 * looping or not; a run that does not loop stops on its last frame and tells its listener.
 */
public class AnimatedSprite extends Sprite {
    private int mCurrentTileIndex;
    private long[] mFrameDurations;
    private int[] mFrames;
    private boolean mLoop;
    private IAnimationListener mAnimationListener;
    private boolean mAnimationRunning;
    private int mCurrentFrame;
    private float mFrameMillisElapsed;

    public AnimatedSprite(final float pX, final float pY, final ITiledTextureRegion pTiledTextureRegion,
                          final VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
    }

    public void animate(final long[] pFrameDurations, final int pFirstTileIndex, final int pLastTileIndex,
                        final boolean pLoop) {
        animate(pFrameDurations, pFirstTileIndex, pLastTileIndex, pLoop, null);
    }

    public void animate(final long[] pFrameDurations, final int pFirstTileIndex, final int pLastTileIndex,
                        final boolean pLoop, final IAnimationListener pAnimationListener) {
        final int[] frames = new int[pLastTileIndex - pFirstTileIndex + 1];
        for (int i = 0; i < frames.length; i++) {
            frames[i] = pFirstTileIndex + i;
        }
        animate(pFrameDurations, frames, pLoop, pAnimationListener);
    }

    public void animate(final long[] pFrameDurations, final int[] pFrames, final boolean pLoop) {
        animate(pFrameDurations, pFrames, pLoop, null);
    }

    public void animate(final long[] pFrameDurations, final int[] pFrames, final boolean pLoop,
                        final IAnimationListener pAnimationListener) {
        // Nothing checks that durations and frames match in number; AndEngine's animate throws
        // IllegalArgumentException on a mismatch.
        mFrameDurations = pFrameDurations;
        mFrames = pFrames;
        mLoop = pLoop;
        mAnimationListener = pAnimationListener;
        mCurrentFrame = 0;
        mFrameMillisElapsed = 0;
        mCurrentTileIndex = pFrames[0];
        mAnimationRunning = true;
        if (pAnimationListener != null) {
            pAnimationListener.onAnimationStarted(this, pLoop ? -1 : 0);
        }
    }

    public void stopAnimation() {
        mAnimationRunning = false;
    }

    public int getCurrentTileIndex() {
        return mCurrentTileIndex;
    }

    @Override
    protected void onManagedUpdate(final float pSecondsElapsed) {
        if (mAnimationRunning) {
            mFrameMillisElapsed += pSecondsElapsed * 1000;
            final long[] durations = mFrameDurations;
            // A listener may start another animation; that one takes over from the next frame.
            while (mAnimationRunning && durations == mFrameDurations && mFrameMillisElapsed >= durations[mCurrentFrame]) {
                mFrameMillisElapsed -= durations[mCurrentFrame];
                final IAnimationListener listener = mAnimationListener;
                final int oldFrame = mCurrentFrame;
                if (mCurrentFrame + 1 < mFrames.length) {
                    mCurrentFrame++;
                } else if (mLoop) {
                    mCurrentFrame = 0;
                    if (listener != null) {
                        listener.onAnimationLoopFinished(this, -1, -1);
                    }
                } else {
                    mAnimationRunning = false;
                    if (listener != null) {
                        listener.onAnimationFinished(this);
                    }
                    break;
                }
                mCurrentTileIndex = mFrames[mCurrentFrame];
                if (listener != null) {
                    listener.onAnimationFrameChanged(this, oldFrame, mCurrentFrame);
                }
            }
        }
        super.onManagedUpdate(pSecondsElapsed);
    }

    public interface IAnimationListener {
        void onAnimationStarted(AnimatedSprite pAnimatedSprite, int pInitialLoopCount);

        void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite, int pOldFrameIndex, int pNewFrameIndex);

        void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite, int pRemainingLoopCount, int pInitialLoopCount);

        void onAnimationFinished(AnimatedSprite pAnimatedSprite);
    }
}
