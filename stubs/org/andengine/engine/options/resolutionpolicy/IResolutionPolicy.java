package org.andengine.engine.options.resolutionpolicy;

/** Stand-in for AndEngine's IResolutionPolicy: how the render surface fills the screen. */
public interface IResolutionPolicy {
}
