/*
 * Turns String or URL models, chosen by kind, into models the delegate loader accepts, and
 * forwards the load request to it.
 */
package app.loader;

import android.net.Uri;
import android.text.TextUtils;

import load.Options;

import java.io.File;
import java.net.URL;

/**
 * Loads String and URL models by turning them into models that the wrapped loader handles.
 */
public final class StringAndUrlLoader implements AnalyticsTracker {
  public final AnalyticsTracker delegate;
  public final int kind;

  public StringAndUrlLoader(AnalyticsTracker concreteLoader,int kind) {
    this.kind=kind;
    delegate = concreteLoader;
  }

  @Override
  public boolean handles( Object o) {
    // Accepts every model of the right type, and the cast throws ClassCastException for any other
    // type. The real filtering happens in buildLoadData or in the delegate.
    switch (kind) {
      case 0: {
        String inputBreathsGutterPosition = (String) o;
        return true;
      }
      default: {
        URL pair = (URL) o;
        return true;
      }
    }
  }

  @Override
  public BreathworkViewModel buildLoadData(
       Object string,
      int width,
      int height,
       Options options) {
    switch (kind) {
      case 0: {

        String model = (String) string;
      /*
      * An empty string gives no Uri; absolute paths and strings without a scheme are
      * treated as files.
      */
        Uri uri;
        if (TextUtils.isEmpty(model)) {
          uri = null;
        } else if (model.charAt(0) == '/') {
          uri = Uri.fromFile(new File(model));
        } else {
          uri = Uri.parse(model);
          String scheme = uri.getScheme();
          if (scheme == null) {
            uri = Uri.fromFile(new File(model));
          }
        }
        // A null Uri, or one the delegate refuses, gives null, meaning this loader cannot load the
        // model.
        if (uri != null && delegate.handles(uri)) {
          return delegate.buildLoadData(uri, width, height, options);
        } else {
          return null;
        }
      }
      default:{
        URL loader = (URL) string;
        // The URL branch skips the handles check and returns whatever the delegate builds for the
        // wrapped URL.
        MultiKeyMapBackgroundDrawable drawable = new MultiKeyMapBackgroundDrawable(loader);
        BreathworkViewModel modelBackgroundDrawable = delegate.buildLoadData(drawable, width, height, options);
        return modelBackgroundDrawable;
      }
    }
  }
}
