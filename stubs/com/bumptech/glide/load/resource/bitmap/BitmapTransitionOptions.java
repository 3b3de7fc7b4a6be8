/*
 * Stand-in for Glide's BitmapTransitionOptions (Glide is not served by the registry): the
 * transition a bitmap request shows its result with. Here results are set at once, so the
 * cross-fade factory is kept and not animated.
 */
package com.bumptech.glide.load.resource.bitmap;

import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;

public final class BitmapTransitionOptions {
    private DrawableCrossFadeFactory crossFadeFactory;

    public BitmapTransitionOptions crossFade(DrawableCrossFadeFactory factory) {
        crossFadeFactory = factory;
        return this;
    }
}
