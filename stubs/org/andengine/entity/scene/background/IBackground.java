package org.andengine.entity.scene.background;

/** Stand-in for AndEngine's IBackground. */
public interface IBackground {
}
