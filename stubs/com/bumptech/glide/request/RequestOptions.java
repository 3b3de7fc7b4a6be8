/*
 * Stand-in for Glide's RequestOptions (Glide is not served by the registry): options a caller
 * builds apart and hands to RequestBuilder.apply: the override size and keyed options such as
 * Downsampler.DECODE_FORMAT.
 */
package com.bumptech.glide.request;

import com.bumptech.glide.load.Option;

import java.util.HashMap;
import java.util.Map;

public final class RequestOptions {
    private int overrideWidth = -1;
    private int overrideHeight = -1;
    private final Map<Option<?>, Object> options = new HashMap<>();

    public RequestOptions override(int width, int height) {
        overrideWidth = width;
        overrideHeight = height;
        return this;
    }

    public <T> RequestOptions set(Option<T> option, T value) {
        options.put(option, value);
        return this;
    }

    public int getOverrideWidth() {
        return overrideWidth;
    }

    public int getOverrideHeight() {
        return overrideHeight;
    }

    /** The value set for the option, or the option's default when none was set. */
    @SuppressWarnings("unchecked")
    public <T> T getOption(Option<T> option) {
        return options.containsKey(option) ? (T) options.get(option) : option.getDefaultValue();
    }
}
