/*
 * Empty abstract base class that declares no fields or methods.
 */
package app.animation.base;

public abstract class AnimationBase {
}
