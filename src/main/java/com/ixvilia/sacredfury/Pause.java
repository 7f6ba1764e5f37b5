/*
 * Builds an in-game pause panel that starts one screen height above the view and slides in or out
 * when toggled. The constructor creates the panel sprite, a title, a lives counter and Resume and
 * Menu buttons. Each of these is attached straight to the game scene rather than to the panel, and
 * its position comes from the panel's scaled bounds. movePause then moves every element by the
 * same vertical distance, so their offsets to the panel never change. The GameActivity
 * pauseIsOnScreen flag decides which way the next toggle goes; the constructor clears it, and
 * movePause and the slide's finish listener set it.
 */
package com.ixvilia.sacredfury;

import android.util.Log;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.modifier.IModifier;
import org.andengine.util.modifier.ease.EaseQuintOut;

public class Pause extends Sprite{
	
	private VertexBufferObjectManager vbom;
	/**
	 * The scene that holds every element and the button touch areas; movePause re-sorts it too.
	 */
	private Scene gameScene;
	private Sprite texturePauseTitleBg; // setScaleCenter is top/left based.
	private Text pauseTitleLabel;
	private Sprite textureGameItensBg;
	private Sprite textureGameItens;
	private Text gameItensLabel;
	private ButtonSprite buttonResume;
	private Text buttonResumeLabel;
	private ButtonSprite buttonMenu;
	private Text buttonMenuLabel;
	
	public Pause(VertexBufferObjectManager vbom, Scene gameScene)
	{
		super(0, 0, ResourcesManager.getInstance().texturePauseBgRegion, vbom);
		Log.e("Pause","constructor");
		// A new panel is parked off screen, so the flag must say so, or the first toggle would
		// slide it the wrong way.
		GameActivity.gameActivity.pauseIsOnScreen = false;
		this.vbom = vbom;
		this.gameScene = gameScene;
		
		// Scaling from the top-left corner keeps getX and getY at the visible top-left corner,
		// which all the layout below relies on.
		this.setScaleCenter(0, 0);
		this.setScale(Constants.scaleFactor);
		// Centred horizontally; a Y of minus one screen height parks it just above the view until
		// movePause brings it to Y 0.
		this.setPosition((GameActivity.gameScreenWidth - this.getWidthScaled())/2, -GameActivity.gameScreenHeight);
		// Every other element takes this value plus one, so it draws over the panel background.
		this.setZIndex(30);
		gameScene.attachChild(this);
		
		// title
		texturePauseTitleBg = new Sprite(0, 0, ResourcesManager.getInstance().textureTitleRegion, vbom);
		texturePauseTitleBg.setScaleCenter(0f, 0f);
		texturePauseTitleBg.setScale(Constants.scaleFactor);
		// Centred in the panel; the vertical offset is a fixed fraction of the panel's scaled
		// height, so the layout follows scaleFactor.
		texturePauseTitleBg.setPosition(this.getX() + (this.getWidthScaled() - texturePauseTitleBg.getWidthScaled())/2, (float)(this.getY() + 0.16374269005847952*this.getHeightScaled()));
		gameScene.attachChild(texturePauseTitleBg);
		texturePauseTitleBg.setZIndex(this.getZIndex()+1);
		
		pauseTitleLabel = new Text(0, 0, ResourcesManager.getInstance().buttonsFont, "PAUSE", vbom);
		// Centred on the title background using the label's unscaled size, since the text itself
		// is never scaled.
		pauseTitleLabel.setPosition(texturePauseTitleBg.getX() + texturePauseTitleBg.getWidthScaled()/2 - pauseTitleLabel.getWidth()/2, texturePauseTitleBg.getY() + texturePauseTitleBg.getHeightScaled()/2 - pauseTitleLabel.getHeight()/2);
		gameScene.attachChild(pauseTitleLabel);
		pauseTitleLabel.setZIndex(this.getZIndex()+1);
		
		
		// showing in game items
		textureGameItensBg = new Sprite(0, 0, ResourcesManager.getInstance().textureGameItensRegion, vbom);
		textureGameItensBg.setScaleCenter(0f, 0f);
		textureGameItensBg.setScale(Constants.scaleFactor);
		textureGameItensBg.setPosition(this.getX() + (this.getWidthScaled() - textureGameItensBg.getWidthScaled())/2, (float)(this.getY() + 0.42690058479532160*this.getHeightScaled()));
		gameScene.attachChild(textureGameItensBg);
		textureGameItensBg.setZIndex(this.getZIndex()+1);
		
		textureGameItens = new Sprite(0, 0, ResourcesManager.getInstance().textureLifeIconRegion, vbom);
		textureGameItens.setScaleCenter(0f, 0f);
		textureGameItens.setScale(Constants.scaleFactor);
		// The icon's right edge sits on the background's centre line and the icon is centred
		// vertically, leaving the right half for the count label.
		textureGameItens.setPosition(textureGameItensBg.getX()+textureGameItensBg.getWidthScaled()/2-textureGameItens.getWidthScaled(), textureGameItensBg.getY()+(textureGameItensBg.getHeightScaled() - textureGameItens.getHeightScaled())/2);
		textureGameItens.setZIndex(this.getZIndex()+1);
		gameScene.attachChild(textureGameItens);
		
		// Read once here, so the count shown stays fixed while this panel exists; 0 is shown when
		// no value is stored.
		int lives = Constants.sharedPrefsGetter.getInt("Lives", 0);
		gameItensLabel = new Text(0, 0, ResourcesManager.getInstance().buttonsFont, "x "+String.valueOf(lives), vbom);
		gameItensLabel.setPosition(textureGameItens.getX()+textureGameItens.getWidthScaled()*1.1f, textureGameItens.getY() - textureGameItens.getHeightScaled()/2);
		// Overwritten two lines down by the panel's z-index plus one.
		gameItensLabel.setZIndex(10);
		gameScene.attachChild(gameItensLabel);
		gameItensLabel.setZIndex(this.getZIndex()+1);
		
		
		buttonResume = new ButtonSprite(0, 0, ResourcesManager.getInstance().buttonType1Region, vbom)
		{
			// Returns true for every event so the touch goes no further, but only the down action
			// does anything.
			public boolean onAreaTouched(final TouchEvent pTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
			{
				if (pTouchEvent.isActionDown())
	    	    {
            	Log.e("Pause","buttonResumeActionDown");
            	Constants.buttonClick.play();
                // The flag is true while the panel is shown, so this toggle slides it back out.
                movePause();   
	    	    }
	    	    return true;
			}
		};
		buttonResume.setScaleCenter(0, 0);
		buttonResume.setScale(Constants.scaleFactor);
		// Splits the panel's spare width into three equal gaps around the two buttons. With a
		// 300-wide panel and 90-wide buttons, the spare 120 gives gaps of 40, so this button
		// starts 40 in.
		buttonResume.setPosition(this.getX() + (this.getWidthScaled() - buttonResume.getWidthScaled()*2)/3, (float)(this.getY() + 0.65497076023391810*this.getHeightScaled()));
		// The buttons are children of the scene, not of the panel, so their touch areas are
		// registered on the scene.
		gameScene.registerTouchArea(buttonResume);
		gameScene.attachChild(buttonResume);
		buttonResume.setZIndex(this.getZIndex()+1);
		
		buttonResumeLabel = new Text(0, 0, ResourcesManager.getInstance().buttonsFont, "Resume", vbom);
		buttonResumeLabel.setPosition(buttonResume.getX() + buttonResume.getWidthScaled()/2 - buttonResumeLabel.getWidth()/2, buttonResume.getY() + buttonResume.getHeightScaled()/2 - buttonResumeLabel.getHeight()/2);
		gameScene.attachChild(buttonResumeLabel);
		buttonResumeLabel.setZIndex(this.getZIndex()+1);
				
		buttonMenu = new ButtonSprite(0, 0, ResourcesManager.getInstance().buttonType1Region, vbom)
		{
			public boolean onAreaTouched(final TouchEvent pTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
			{
				if (pTouchEvent.isActionDown())
	    	    {
            	Log.e("Pause","buttonMenuActionDown");
            	Constants.buttonClick.play();
            	// Leaves the game: the scene manager disposes the game scene and builds a fresh
            	// main menu.
            	SceneManager.getInstance().createMainMenuSceneFromGameScene();
	    	    }
	    	    return true;
			}
		};
		buttonMenu.setScaleCenter(0, 0);
		buttonMenu.setScale(Constants.scaleFactor);
		// Two gaps plus the first button's width. In the 300/90 example that is 80 + 90 = 170,
		// which leaves 40 to the panel's right edge.
		buttonMenu.setPosition(this.getX() + ((this.getWidthScaled() - buttonMenu.getWidthScaled()*2)*2)/3 + buttonMenu.getWidthScaled() , (float)(this.getY() + 0.65497076023391810*this.getHeightScaled()));
		gameScene.registerTouchArea(buttonMenu);
		gameScene.attachChild(buttonMenu);
		buttonMenu.setZIndex(this.getZIndex()+1);
		
		buttonMenuLabel = new Text(0, 0, ResourcesManager.getInstance().buttonsFont, "Menu", vbom);
		buttonMenuLabel.setPosition(buttonMenu.getX() + buttonMenu.getWidthScaled()/2 - buttonMenuLabel.getWidth()/2, buttonMenu.getY() + buttonMenu.getHeightScaled()/2 - buttonMenuLabel.getHeight()/2);
		gameScene.attachChild(buttonMenuLabel);
		buttonMenuLabel.setZIndex(this.getZIndex()+1);
		
		
		// re-sort the scene so the pause elements are drawn by their z-index
		gameScene.sortChildren();
		
	}
	
	/**
	 * Toggles the panel. If the flag is false it slides everything down to its resting place,
	 * otherwise up to one screen height above it. Each move starts from the current Y and goes
	 * the panel's distance to that place, so a toggle during a slide still ends there.
	 */
	public void movePause()
	{
		// Used by all nine moves and by the finish listener, which reads its sign to set the flag.
		float distanceToMove;
		
		if(!GameActivity.gameActivity.pauseIsOnScreen)
		{
			// Moving by minus the current Y lands the panel at Y 0, even when it starts from a
			// point reached mid-slide.
			distanceToMove = -this.getY();
			// Set before the slide starts, so a second tap during the descent already takes the
			// other branch and sends the panel back up.
			GameActivity.gameActivity.pauseIsOnScreen = true;
			gameScene.sortChildren();
		}
		else
		{
			// The target is the parked Y of minus one screen height; a panel at Y 0 on an 800-high
			// screen moves by -800.
			distanceToMove = -GameActivity.gameScreenHeight - this.getY();
		}
		
    	// Only the panel's own 0.4 s ease-out slide has a listener, so the flag follows the panel
    	// alone.
    	this.registerEntityModifier(new MoveYModifier(0.4f, this.getY(), this.getY() + distanceToMove, new IEntityModifier.IEntityModifierListener(){

			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {}

			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
				// A negative distance means an upward move, so the panel ends off screen; zero or
				// positive means it ends shown.
				if(distanceToMove<0)GameActivity.gameActivity.pauseIsOnScreen = false;
				else GameActivity.gameActivity.pauseIsOnScreen = true;
				Log.e("pause Modifier complete","z");
				
			}}, EaseQuintOut.getInstance()));	
		
		// Each element moves from its own current Y by the panel's distance, which keeps its
		// offset to the panel.
		texturePauseTitleBg.registerEntityModifier(new MoveYModifier(0.4f, texturePauseTitleBg.getY(), texturePauseTitleBg.getY() + distanceToMove, EaseQuintOut.getInstance()));	
		pauseTitleLabel.registerEntityModifier(new MoveYModifier(0.4f, pauseTitleLabel.getY(), pauseTitleLabel.getY() + distanceToMove, EaseQuintOut.getInstance()));	
		
		buttonResume.registerEntityModifier(new MoveYModifier(0.4f, buttonResume.getY(), buttonResume.getY() + distanceToMove, EaseQuintOut.getInstance()));	
		buttonResumeLabel.registerEntityModifier(new MoveYModifier(0.4f, buttonResumeLabel.getY(), buttonResumeLabel.getY() + distanceToMove, EaseQuintOut.getInstance()));	
		buttonMenu.registerEntityModifier(new MoveYModifier(0.4f, buttonMenu.getY(), buttonMenu.getY() + distanceToMove, EaseQuintOut.getInstance()));	
		buttonMenuLabel.registerEntityModifier(new MoveYModifier(0.4f, buttonMenuLabel.getY(), buttonMenuLabel.getY() + distanceToMove, EaseQuintOut.getInstance()));	
		
		textureGameItensBg.registerEntityModifier(new MoveYModifier(0.4f, textureGameItensBg.getY(), textureGameItensBg.getY() + distanceToMove, EaseQuintOut.getInstance()));	
		textureGameItens.registerEntityModifier(new MoveYModifier(0.4f, textureGameItens.getY(), textureGameItens.getY() + distanceToMove, EaseQuintOut.getInstance()));	
		gameItensLabel.registerEntityModifier(new MoveYModifier(0.4f, gameItensLabel.getY(), gameItensLabel.getY() + distanceToMove, EaseQuintOut.getInstance()));	

	}
	
	

}
