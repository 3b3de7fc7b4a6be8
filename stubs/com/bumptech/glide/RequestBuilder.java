/*
 * Stand-in for Glide's RequestBuilder (Glide is not served by the registry). It does the load
 * plainly: into(view) reads the model on the calling thread and sets the result on the view from
 * the main thread.
 *   - Integer: a drawable resource id (Context.getDrawable).
 *   - Bitmap or Drawable: used as given.
 *   - File, or a String path: decoded with BitmapFactory.
 *   - Uri, or a String with a scheme (content:, file:, android.resource:): read through the
 *     ContentResolver and decoded with BitmapFactory.
 *   - http(s) addresses: not fetched (no network here), so the load fails.
 * A failed load shows the error drawable, else the placeholder, else nothing.
 * override(w, h) and centerCrop/fitCenter/centerInside resize the bitmap to the override size, or
 * to the view's size once it is laid out; override alone only scales down, keeping the aspect.
 * The decode format option picks RGB_565 or ARGB_8888. The disk cache strategy and the transition
 * are accepted and have no effect: nothing is cached and nothing animates.
 */
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions;
import com.bumptech.glide.load.resource.bitmap.Downsampler;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.io.InputStream;

public final class RequestBuilder<TranscodeType> {
    private static final String TAG = "Glide";
    private static final int SCALE_NONE = 0;
    private static final int CENTER_CROP = 1;
    private static final int FIT_CENTER = 2;
    private static final int CENTER_INSIDE = 3;

    private final Context context;
    private final boolean asBitmap;
    private Object model;
    private int overrideWidth = -1;
    private int overrideHeight = -1;
    private int scale = SCALE_NONE;
    private int placeholderId;
    private int errorId;
    private DecodeFormat decodeFormat = DecodeFormat.PREFER_ARGB_8888;

    RequestBuilder(Context context, boolean asBitmap) {
        this.context = context;
        this.asBitmap = asBitmap;
    }

    public RequestBuilder<TranscodeType> load(Object model) {
        this.model = model;
        return this;
    }

    public RequestBuilder<TranscodeType> override(int width, int height) {
        overrideWidth = width;
        overrideHeight = height;
        return this;
    }

    /** Nothing animates here, so this only keeps the chain. */
    public RequestBuilder<TranscodeType> dontAnimate() {
        return this;
    }

    public RequestBuilder<TranscodeType> centerCrop() {
        scale = CENTER_CROP;
        return this;
    }

    public RequestBuilder<TranscodeType> fitCenter() {
        scale = FIT_CENTER;
        return this;
    }

    public RequestBuilder<TranscodeType> centerInside() {
        scale = CENTER_INSIDE;
        return this;
    }

    public RequestBuilder<TranscodeType> placeholder(int resourceId) {
        placeholderId = resourceId;
        return this;
    }

    public RequestBuilder<TranscodeType> error(int resourceId) {
        errorId = resourceId;
        return this;
    }

    /** Accepted for the callers' sake: this stand-in keeps no disk cache. */
    public RequestBuilder<TranscodeType> diskCacheStrategy(DiskCacheStrategy strategy) {
        return this;
    }

    /** Takes the override size and the decode format from the options. */
    public RequestBuilder<TranscodeType> apply(RequestOptions options) {
        if (options.getOverrideWidth() > 0 && options.getOverrideHeight() > 0) {
            override(options.getOverrideWidth(), options.getOverrideHeight());
        }
        DecodeFormat format = options.getOption(Downsampler.DECODE_FORMAT);
        if (format != null) {
            decodeFormat = format;
        }
        return this;
    }

    /** Accepted for the callers' sake: results are set at once, without a cross-fade. */
    public RequestBuilder<TranscodeType> transition(BitmapTransitionOptions options) {
        return this;
    }

    public void into(final ImageView view) {
        Object result;
        String failure;
        try {
            result = decode(model);
            failure = result == null ? "no image could be read from it" : null;
        } catch (Exception e) {
            result = null;
            failure = e.toString();
        }
        if (result != null) {
            int width = overrideWidth;
            int height = overrideHeight;
            if ((width <= 0 || height <= 0) && scale != SCALE_NONE) {
                width = view.getWidth();
                height = view.getHeight();
            }
            if (asBitmap || (width > 0 && height > 0)) {
                result = transform(toBitmap(result, width, height), width, height);
            }
        } else {
            Log.w(TAG, "Load failed for " + model + ": " + failure);
        }
        final Object image = result;
        Runnable show = new Runnable() {
            @Override
            public void run() {
                if (image instanceof Bitmap) {
                    if (asBitmap) {
                        view.setImageBitmap((Bitmap) image);
                    } else {
                        view.setImageDrawable(new BitmapDrawable(context.getResources(), (Bitmap) image));
                    }
                } else if (image instanceof Drawable) {
                    view.setImageDrawable((Drawable) image);
                } else if (errorId != 0) {
                    view.setImageResource(errorId);
                } else if (placeholderId != 0) {
                    view.setImageResource(placeholderId);
                } else {
                    view.setImageDrawable(null);
                }
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            new Handler(Looper.getMainLooper()).post(show);
        }
    }

    /** Returns a Bitmap or a Drawable, or null when the model gives no image. */
    private Object decode(Object source) throws Exception {
        if (source instanceof Integer) {
            return context.getDrawable((Integer) source);
        }
        if (source instanceof Bitmap || source instanceof Drawable) {
            return source;
        }
        if (source instanceof File) {
            return BitmapFactory.decodeFile(((File) source).getPath(), decodeOptions());
        }
        if (source instanceof Uri) {
            return decodeUri((Uri) source);
        }
        if (source instanceof String) {
            String text = (String) source;
            Uri uri = Uri.parse(text);
            if (uri.getScheme() != null) {
                return decodeUri(uri);
            }
            return BitmapFactory.decodeFile(text, decodeOptions());
        }
        return null;
    }

    private Bitmap decodeUri(Uri uri) throws Exception {
        String scheme = uri.getScheme();
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            throw new IllegalStateException("network images are not fetched here");
        }
        if (scheme == null) {
            return BitmapFactory.decodeFile(uri.getPath(), decodeOptions());
        }
        InputStream in = context.getContentResolver().openInputStream(uri);
        if (in == null) {
            return null;
        }
        try {
            return BitmapFactory.decodeStream(in, null, decodeOptions());
        } finally {
            in.close();
        }
    }

    private BitmapFactory.Options decodeOptions() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = decodeFormat == DecodeFormat.PREFER_RGB_565
                ? Bitmap.Config.RGB_565 : Bitmap.Config.ARGB_8888;
        return options;
    }

    private static Bitmap toBitmap(Object image, int width, int height) {
        if (image instanceof Bitmap) {
            return (Bitmap) image;
        }
        Drawable drawable = (Drawable) image;
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int w = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : Math.max(width, 1);
        int h = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : Math.max(height, 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }

    /** Resizes to width x height as the chosen scale says; without a size the bitmap is kept. */
    private Bitmap transform(Bitmap bitmap, int width, int height) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        if (width <= 0 || height <= 0 || w <= 0 || h <= 0) {
            return bitmap;
        }
        float sx = (float) width / w;
        float sy = (float) height / h;
        if (scale == CENTER_CROP) {
            float s = Math.max(sx, sy);
            Matrix matrix = new Matrix();
            matrix.setScale(s, s);
            matrix.postTranslate((width - w * s) / 2f, (height - h * s) / 2f);
            Bitmap out = Bitmap.createBitmap(width, height, bitmap.getConfig() != null
                    ? bitmap.getConfig() : Bitmap.Config.ARGB_8888);
            new Canvas(out).drawBitmap(bitmap, matrix, null);
            return out;
        }
        float s = Math.min(sx, sy);
        if (scale != FIT_CENTER) {
            s = Math.min(s, 1f);
        }
        if (s == 1f) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(w * s)),
                Math.max(1, Math.round(h * s)), true);
    }
}
