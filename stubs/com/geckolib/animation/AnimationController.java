// Stand-in for GeckoLib's AnimationController (stubs/): runs its handler, and keeps the speed and
// the animation the handler set.
package com.geckolib.animation;

import com.geckolib.animatable.GeoAnimatable;
import com.geckolib.animation.object.PlayState;
import com.geckolib.animation.state.AnimationTest;

public class AnimationController<T extends GeoAnimatable> {
    private final String name;
    private final AnimationStateHandler<T> handler;
    private RawAnimation currentAnimation;
    private float animationSpeed = 1.0F;

    /**
     * Ignores transitionTicks, unlike GeckoLib, which blends into a new animation over that many
     * ticks.
     */
    public AnimationController(String name, int transitionTicks, AnimationStateHandler<T> handler) {
        this.name = name;
        this.handler = handler;
    }

    public String getName() {
        return name;
    }

    /**
     * Drops the handler's PlayState; in GeckoLib, STOP halts the controller's animation.
     */
    public void process(T animatable) {
        handler.handle(new AnimationTest<>(animatable, this));
    }

    public void setAnimation(RawAnimation animation) {
        this.currentAnimation = animation;
    }

    public RawAnimation getCurrentRawAnimation() {
        return currentAnimation;
    }

    public void setAnimationSpeed(float animationSpeed) {
        this.animationSpeed = animationSpeed;
    }

    public float getAnimationSpeed() {
        return animationSpeed;
    }

    @FunctionalInterface
    public interface AnimationStateHandler<A extends GeoAnimatable> {
        PlayState handle(AnimationTest<A> test);
    }
}
