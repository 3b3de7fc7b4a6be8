/*
 * Stand-in for Glide's RequestManager (Glide is not served by the registry): starts a request for
 * one model, as a Drawable (load) or as a Bitmap (asBitmap().load). No lifecycle tracking: each
 * request runs when into(...) is called.
 */
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public final class RequestManager {
    private final Context context;

    RequestManager(Context context) {
        this.context = context;
    }

    public RequestBuilder<Drawable> load(Object model) {
        return new RequestBuilder<Drawable>(context, false).load(model);
    }

    public RequestBuilder<Bitmap> asBitmap() {
        return new RequestBuilder<Bitmap>(context, true);
    }
}
