/*
 * Stand-in for Glide (com.github.bumptech.glide:glide, not served by the registry): the entry
 * point Glide.with(context). Images load on the calling thread from drawable ids, files, paths,
 * Uris and Bitmaps; http(s) addresses are not fetched (no network here) and show the error or
 * placeholder drawable. See RequestBuilder.
 */
package com.bumptech.glide;

import android.content.Context;

public final class Glide {
    private Glide() {
    }

    public static RequestManager with(Context context) {
        return new RequestManager(context);
    }
}
