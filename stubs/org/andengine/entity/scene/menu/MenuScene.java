package org.andengine.entity.scene.menu;

import java.util.ArrayList;
import java.util.List;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.menu.item.IMenuItem;
import org.andengine.input.touch.TouchEvent;

/**
 * Stand-in for AndEngine's MenuScene: on ACTION_UP over an attached item (its scaled bounds) it
 * asks the click listener, the topmost (last added) item first, until one click is taken.
 */
public class MenuScene extends Scene {
    private final List<IMenuItem> mMenuItems = new ArrayList<IMenuItem>();
    private IOnMenuItemClickListener mOnMenuItemClickListener;

    /**
     * The camera is ignored here; AndEngine's MenuScene keeps it to lay out its items.
     */
    public MenuScene(final Camera pCamera) {
    }

    public void addMenuItem(final IMenuItem pMenuItem) {
        mMenuItems.add(pMenuItem);
        attachChild(pMenuItem);
    }

    public void setOnMenuItemClickListener(final IOnMenuItemClickListener pOnMenuItemClickListener) {
        mOnMenuItemClickListener = pOnMenuItemClickListener;
    }

    @Override
    public boolean onSceneTouchEvent(final TouchEvent pSceneTouchEvent) {
        final float x = pSceneTouchEvent.getX();
        final float y = pSceneTouchEvent.getY();
        // No item is selected on down or unselected on up here, as AndEngine's MenuScene does.
        if (pSceneTouchEvent.isActionUp() && mOnMenuItemClickListener != null) {
            for (int i = mMenuItems.size() - 1; i >= 0; i--) {
                final IMenuItem item = mMenuItems.get(i);
                if (item.getParent() == this && item.contains(x, y)
                        && mOnMenuItemClickListener.onMenuItemClicked(this, item, x - item.getX(), y - item.getY())) {
                    return true;
                }
            }
        }
        return super.onSceneTouchEvent(pSceneTouchEvent);
    }

    public interface IOnMenuItemClickListener {
        boolean onMenuItemClicked(MenuScene pMenuScene, IMenuItem pMenuItem, float pMenuItemLocalX, float pMenuItemLocalY);
    }
}
