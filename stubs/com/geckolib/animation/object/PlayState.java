// Stand-in for GeckoLib's PlayState (stubs/).
package com.geckolib.animation.object;

public enum PlayState {
    CONTINUE, STOP
}
