package org.andengine.entity.scene.menu.item;

import org.andengine.entity.IEntity;

/** Stand-in for AndEngine's IMenuItem: an entity of a MenuScene with an ID. */
public interface IMenuItem extends IEntity {
    int getID();
}
