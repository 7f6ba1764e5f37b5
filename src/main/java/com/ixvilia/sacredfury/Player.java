/*
 * Drives the player sprite: a looping idle animation at the screen centre, and a directional
 * attack that shows one pose, may play a sound and spawns a short effect beside the body.
 * playerFrameAttack stops the idle loop and shows the pose for 200 ms, then a listener restarts
 * the idle loop. The effect sprite is held in cross so only one exists at a time, and its own
 * listener removes it when it finishes.
 */
package com.ixvilia.sacredfury;

import android.util.Log;

import java.util.ArrayList;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Player extends AnimatedSprite {
	
	/**
	 * Non-null only while an effect plays; its finish listener detaches it and resets the field to
	 * null.
	 */
	private AnimatedSprite cross;
	private VertexBufferObjectManager vbom;
	/**
	 * Set true in the constructor and never changed in this class, so breathAnimation always
	 * animates.
	 */
	private boolean mayChangeImage;
	public ArrayList deadCrossesArray;
	
	public Player(float pX, float pY, VertexBufferObjectManager vbom, Camera camera) {
		super(pX, pY, ResourcesManager.getInstance().mainCharacterRegion, vbom);
		this.vbom = vbom;
		this.setScaleCenter(0, 0);
		// Twice the global scale, from the top-left corner, so the centring below uses the scaled
		// size.
		this.setScale(Constants.scaleFactor*2);
		this.setPosition((GameActivity.gameScreenWidth - this.getWidthScaled())*0.5f, (GameActivity.gameScreenHeight - this.getHeightScaled())*0.5f);
		this.setZIndex(20);
		mayChangeImage = true;
		breathAnimation();
		this.deadCrossesArray = new ArrayList();
	}
	
	public void breathAnimation()
	{
		Log.e("breathAnimation","player");
		
		if(mayChangeImage){
	        final long PLAYER_ANIMATE[] = { 200 , 200, 200 };
	        // Frames 0 to 2 at 200 ms each, looping until another animation replaces it.
	        this.animate(PLAYER_ANIMATE, 0, 2, true);
	}}
	
	 public void playerFrameAttack(int orientation)
	 { 
		 Log.e("player FrameAttack","orientation"+orientation);
	 	 // Plays only when the sound preference is stored as true; a missing value counts as off.
	 	 if((Constants.sharedPrefsGetter.getBoolean(Constants.SOUND, false)))Constants.playerTackle.play();
	 	 this.stopAnimation();
	 	 
	 	 final long[] PLAYER_ANIMATE = { 200 };
	 	 // An unknown orientation keeps this frame and also leaves the flip state as it was.
	 	 int frameIndex = 1;
	 	 
	     switch (orientation) {
	     case Constants.ORIENTATION_DOWN: // player facing down
	    	 frameIndex = 3;
	    	 this.setFlippedHorizontal(false);
	    	 break;
	     case Constants.ORIENTATION_LEFT: // player facing left
	    	 frameIndex = 4;
	    	 this.setFlippedHorizontal(false);
	    	 break;
	     case Constants.ORIENTATION_RIGHT: // player facing right
	    	 frameIndex = 4;
	    	 // Facing right uses the left-facing frame, mirrored.
	    	 this.setFlippedHorizontal(true);
	    	 break;  
	     case Constants.ORIENTATION_UP: // player facing up
	    	 frameIndex = 5;
	    	 this.setFlippedHorizontal(false);
	    	 break;
	     default:
	    	 break;
	     } 
	     // Shows the chosen frame once for 200 ms; the listener then resumes the idle loop.
	     animate(PLAYER_ANIMATE, new int[]{frameIndex}, false, new IAnimationListener() {

			 @Override
			 public void onAnimationStarted(AnimatedSprite pAnimatedSprite, int pInitialLoopCount) {}
			 @Override
			 public void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite, int pOldFrameIndex, int pNewFrameIndex) {}
			 @Override
			 public void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite, int pRemainingLoopCount, int pInitialLoopCount) {}
			 @Override
			 public void onAnimationFinished(AnimatedSprite pAnimatedSprite) 
			 {
				breathAnimation();
			 }
			 
			});
	     
	     // Skipped while an earlier effect is still playing, so rapid attacks do not stack
	     // effects.
	     if(cross==null)crossAnimation(orientation);   	 
	 }
		 
	 
	 private void crossAnimation(int orientation)
	 {	
		 float x;
		 float y;
		 ITiledTextureRegion spriteRegion;
		 int[] frames;
		 
		 // The effect is a child, so its offsets are in the player's local, unscaled space.
		 // Unscaled width or height therefore puts it one body length past the matching edge.
		 // Unknown orientations fall back to the down case.
		 switch (orientation) {
	     case Constants.ORIENTATION_DOWN: // player facing down
	    	 x = 0;
	    	 y = this.getHeight();
	    	 spriteRegion = ResourcesManager.getInstance().playerTackleDownRegion;
	    	 frames = new int[]{0, 1, 2, 3, 4};
	    	 break;
	     case Constants.ORIENTATION_LEFT: // player facing left
	    	 x = -this.getWidth();
	    	 y = 0;
	    	 frames = new int[]{3, 4, 0, 1, 2};
	    	 spriteRegion = ResourcesManager.getInstance().playerTackleLeftRegion;
	    	 break;
	     case Constants.ORIENTATION_RIGHT: // player facing right
	    	 x = this.getWidth();
	    	 y = 0;
	    	 spriteRegion = ResourcesManager.getInstance().playerTackleRightRegion;
	    	 frames = new int[]{3, 4, 0, 1, 2};
	    	 break;  
	     case Constants.ORIENTATION_UP: // player facing up
	    	 x = 0;
	    	 y = -this.getHeight();
	    	 spriteRegion = ResourcesManager.getInstance().playerTackleUpRegion;
	    	 frames = new int[]{3, 4, 0, 1, 2};
	    	 break;
	     default:
	    	 x = 0;
	    	 y = this.getHeight();
	    	 spriteRegion = ResourcesManager.getInstance().playerTackleDownRegion;
	    	 frames = new int[]{0, 1, 2, 3, 4};
	     } 
		 
		 cross = new AnimatedSprite(x, y, spriteRegion, vbom);
		 this.attachChild(cross);
		 		 
		// Five frames at 50 ms each, 250 ms in all, played once.
		this.cross.animate(new long[]{50, 50, 50, 50, 50}, frames, false, new IAnimationListener() {

			 @Override
			 public void onAnimationStarted(AnimatedSprite pAnimatedSprite, int pInitialLoopCount) {}
			 @Override
			 public void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite, int pOldFrameIndex, int pNewFrameIndex) {}
			 @Override
			 public void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite, int pRemainingLoopCount, int pInitialLoopCount) {}
			 @Override
			 public void onAnimationFinished(AnimatedSprite pAnimatedSprite) 
			 {
				 cross.detachSelf();
				 // Clearing the field lets the next attack spawn a new effect.
				 cross = null;
			 }
			 
			});
	 }
}
