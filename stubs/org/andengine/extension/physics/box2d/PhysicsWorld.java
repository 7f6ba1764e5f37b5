package org.andengine.extension.physics.box2d;

/** Stand-in for AndEngine's Box2D PhysicsWorld: the game only declares a field of this type. */
public class PhysicsWorld {
}
