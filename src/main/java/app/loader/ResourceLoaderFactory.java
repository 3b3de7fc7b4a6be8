/*
 * Builds CompositeLoaders tied to one Resources object, and wraps non-null resources in a
 * ResourceWrapper together with those Resources.
 */
package app.loader;

import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.net.Uri;

import load.Options;

import engine.Resource;

import resource.ResourceWrapper;

import transcode.ResourceTransformer;

/**
 * Builds {@link CompositeLoader}s over {@link Resources} and wraps resources together with
 * those {@link Resources}.
 */
public final  class ResourceLoaderFactory
    implements LoaderFactory,
             ResourceTransformer  {
  public final Resources resources;
  public final int kind;

  public ResourceLoaderFactory(Resources resources,int kind) {
    this.kind=kind;
    this.resources = resources;
  }

  @Override
  public Resource transform(Resource fileDescriptorResource, Options options) {
    // A null input yields null rather than a wrapper around nothing.
    return (fileDescriptorResource == null) ? null : new ResourceWrapper(resources, fileDescriptorResource);
  }

  @Override
  public AnalyticsTracker build(ModelLoaderRegistry multiFactory) {
    // Kind 0 asks the registry for a Uri to AssetFileDescriptor loader, so build throws if the
    // registry has none and no entry is in use. Any other kind wraps AmbientState.INSTANCE
    // instead.
    switch (kind) {
      case 0: {
        AnalyticsTracker uriLoader = multiFactory.getLoader(Uri.class, AssetFileDescriptor.class);

        return new CompositeLoader(resources, uriLoader);
      }
      default: {
        AmbientState ambientState = AmbientState.INSTANCE;

        return new CompositeLoader(resources, ambientState);
      }
    }
  }
}
