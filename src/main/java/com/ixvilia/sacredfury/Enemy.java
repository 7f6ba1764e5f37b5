/*
 * Animated enemy sprite that walks in one of four directions and flies off screen when killed. The
 * constructor scales it from Constants.scaleFactor and starts a looping two-frame walk chosen by
 * orientation. deathAnimation replaces any running modifiers with a fade, a spin and a move of one
 * screen length, and adds the enemy to the caller's list when the move ends.
 */
package com.ixvilia.sacredfury;

import java.util.ArrayList;
import java.util.Random;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.RotationByModifier;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.modifier.IModifier;

public class Enemy extends AnimatedSprite{
	
	public int enemyOrientation;
	
	public Enemy(float pX, float pY,
			VertexBufferObjectManager pVertexBufferObjectManager, Camera camera, int orientation)
	{
		
		super(pX, pY, ResourcesManager.getInstance().enemyRegion, pVertexBufferObjectManager);
		// Scaling about the top-left corner keeps the sprite's position fixed while it grows right
		// and down; with scaleFactor 1.5 the scale becomes 3.
		this.setScaleCenter(0, 0);
		this.setScale(2 * Constants.scaleFactor);
		this.setZIndex(20);
		enemyOrientation = orientation;
		animateWithOrientation();
	}

	private void animateWithOrientation() {
		long[] animationDuration = new long[]{200,200}; 
		int[] moveFrames;
		switch (enemyOrientation) {
		case Constants.ORIENTATION_DOWN:
			moveFrames = new int[]{4,5};
			break;
		case Constants.ORIENTATION_LEFT:
			moveFrames = new int[]{2,3};
			// Left reuses the right-facing frames mirrored.
			this.setFlippedHorizontal(true);
			break;
		case Constants.ORIENTATION_RIGHT:
			moveFrames = new int[]{2,3};
			break;
		case Constants.ORIENTATION_UP:
			moveFrames = new int[]{0,1};
			break;
		default:
			// An unknown orientation just shows frame 0.
			moveFrames = new int[]{0,0};
		}
		this.animate(animationDuration, moveFrames, true);
	}

	public void deathAnimation(final ArrayList<Enemy> deadArray) {
		// Drops any running modifiers so earlier motion does not fight the death motion.
		this.clearEntityModifiers();
		float targetX = 0;
		float targetY = 0;

		// Random sideways drift, shared by both axes
		float driftFactor = (new Random().nextInt(10))/20f;
		if(new Random().nextInt(2) > 0){
			driftFactor = driftFactor * -1;
		}
		// Spin of 60 to 239 degrees; left-facing enemies spin the other way.
		int rotation = new Random().nextInt(180) + 60;
		// Any other orientation leaves both targets at 0, so the enemy flies to the origin.
		switch(enemyOrientation){
		case Constants.ORIENTATION_DOWN:
			targetX = this.getX() + driftFactor * GameActivity.gameScreenWidth;
			targetY = this.getY() + GameActivity.gameScreenHeight;
			break;
		case Constants.ORIENTATION_LEFT:
			targetX = this.getX() - GameActivity.gameScreenWidth;
			targetY = this.getY() + driftFactor * GameActivity.gameScreenHeight;
			rotation = rotation * -1;
			break;
		case Constants.ORIENTATION_RIGHT:
			targetX = this.getX() + GameActivity.gameScreenWidth;
			targetY = this.getY() + driftFactor * GameActivity.gameScreenHeight;
			break;
		case Constants.ORIENTATION_UP:
			targetX = this.getX() +  driftFactor * GameActivity.gameScreenWidth;
			targetY = this.getY() - GameActivity.gameScreenHeight;
			break;
		}
		
		float animateDuration = 0.37f;
		
		// The fade lasts 80 percent of the move, so the sprite is invisible before it stops.
		this.registerEntityModifier(new AlphaModifier(animateDuration * 0.8f, 1, 0));
		
        this.registerEntityModifier(new MoveModifier(animateDuration, this.getX(),
        		targetX, this.getY(), targetY, new IEntityModifier.IEntityModifierListener() {
 
                    @Override
                    public void onModifierStarted(final IModifier<IEntity> pModifier, final IEntity pItem) {

                    }

                    @Override
                    public void onModifierFinished(final IModifier<IEntity> pModifier, final IEntity pItem) {
                    	// Only the move has a listener, so the enemy joins deadArray once the
                    	// whole 0.37 s flight is done.
                    	deadArray.add(Enemy.this);
                    }
            }));
		
		this.registerEntityModifier(new RotationByModifier(animateDuration, rotation));
	}
}
