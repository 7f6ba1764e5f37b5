package org.andengine.entity;

import org.andengine.entity.modifier.IEntityModifier;

/** Stand-in for AndEngine's IEntity: the members that the game and the engine call on any entity. */
public interface IEntity {
    float getX();

    float getY();

    void setY(float pY);

    void setPosition(float pX, float pY);

    float getWidthScaled();

    float getHeightScaled();

    void setScale(float pScale);

    void setScaleCenter(float pScaleCenterX, float pScaleCenterY);

    float getRotation();

    void setRotation(float pRotation);

    void setAlpha(float pAlpha);

    int getZIndex();

    IEntity getParent();

    void setParent(IEntity pEntity);

    boolean detachChild(IEntity pEntity);

    void registerEntityModifier(IEntityModifier pEntityModifier);

    boolean contains(float pX, float pY);

    void onUpdate(float pSecondsElapsed);
}
