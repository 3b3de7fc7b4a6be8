/*
 * Stand-in for Glide's DrawableCrossFadeFactory (Glide is not served by the registry): the
 * cross-fade settings handed to BitmapTransitionOptions.crossFade. Nothing animates here.
 */
package com.bumptech.glide.request.transition;

public final class DrawableCrossFadeFactory {
    private final int durationMillis;
    private final boolean crossFadeEnabled;

    DrawableCrossFadeFactory(int durationMillis, boolean crossFadeEnabled) {
        this.durationMillis = durationMillis;
        this.crossFadeEnabled = crossFadeEnabled;
    }

    public static final class Builder {
        private final int durationMillis;
        private boolean crossFadeEnabled;

        public Builder() {
            this(300);
        }

        public Builder(int durationMillis) {
            this.durationMillis = durationMillis;
        }

        public Builder setCrossFadeEnabled(boolean enabled) {
            crossFadeEnabled = enabled;
            return this;
        }

        public DrawableCrossFadeFactory build() {
            return new DrawableCrossFadeFactory(durationMillis, crossFadeEnabled);
        }
    }
}
