package app.loader;

import android.support.v4.media.session.p_2;

import com.bumptech.glide.g_2;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Keeps the registered loader entries and builds loaders for a given model and data class.
 */
public final class ModelLoaderRegistry {
  public static final AmbientSoundViewHolder DEFAULT_LIST_POOL =
      new AmbientSoundViewHolder(10);

  public static final AmbientState EMPTY_LOADER = new AmbientState(2);

  public final p_2 pool;
  public final AmbientSoundViewHolder listPool;
  public final ArrayList<VolumeChangeListener> entries = new ArrayList<>();
  /**
   * Entries whose factory is building right now. A factory's build may call back into this
   * registry, and these entries are then skipped.
   */
  public final HashSet activeEntries = new HashSet();

  /**
   * The caller's pool goes to the CompositeLoaders built here. The list pool is always the shared
   * default.
   */
  public ModelLoaderRegistry(p_2 exceptionPool) {
    this.pool = exceptionPool;
    this.listPool = DEFAULT_LIST_POOL;
  }

  /**
   * Builds one loader for every entry whose model class equals modelClass or is a supertype of it,
   * in registration order.
   */
  public synchronized ArrayList getModelLoaders(
      Class modelClass) {
    try {
      ArrayList loaders = new ArrayList();
      for (VolumeChangeListener entry : entries) {
        // Avoid stack overflow recursively creating model loaders by only creating loaders in
        // recursive requests if the current loader cannot handle the model.
        if (!activeEntries.contains(entry) && entry.modelClass.isAssignableFrom(modelClass)) {
          activeEntries.add(entry);
          loaders.add(entry.factory.build(this));
          activeEntries.remove(entry);
        }
      }

      return loaders;
    } catch (Throwable e) {
      // If a recursive call failed, we should make sure we clear any entries that may have
      // been left over from that call.
      activeEntries.clear();
      throw e;
    }
  }

  /**
   * One match is returned as is, and several are combined into a CompositeLoader. With no match,
   * the result is EMPTY_LOADER if any entry was skipped for being mid-build; otherwise it throws.
   */
  public synchronized AnalyticsTracker getLoader(
      Class modelClass, Class dataClass) {
    try {
      ArrayList loaders = new ArrayList();
      boolean alreadyUsedEntry = false;
      for (VolumeChangeListener entry : entries) {
        // Avoid stack overflow recursively creating model loaders by only creating loaders in
        // recursive requests if the current loader cannot handle the model.
        if (activeEntries.contains(entry)) {
          // Set for any active entry, even one whose classes would not match.
          alreadyUsedEntry = true;
          continue;
        }

        if (entry.modelClass.isAssignableFrom(modelClass)
            && entry.dataClass.isAssignableFrom(dataClass)) {
          activeEntries.add(entry);
          loaders.add(entry.factory.build(this));
          activeEntries.remove(entry);
        }
      }

      if (loaders.size() > 1) {
        return new CompositeLoader(2, loaders, pool);
      } else if (loaders.size() == 1) {
        return (AnalyticsTracker) loaders.get(0);
      } else {
        // A nested request made while an entry builds gets an empty loader instead of an
        // exception, so the outer build can still finish.
        if (alreadyUsedEntry) {
          return EMPTY_LOADER;
        }
        throw new g_2("Failed to find any ModelLoaders for model: " + modelClass + " and data: " + dataClass);
      }
    } catch (Throwable e) {
      // If a recursive call failed, we should make sure we clear any entries that may have
      // been left over from that call.
      activeEntries.clear();
      throw e;
    }
  }

  /**
   * Distinct data classes of the matching entries, in first-seen order.
   */
  public synchronized ArrayList getDataClasses(Class modelClass) {
    ArrayList result = new ArrayList();
    for (VolumeChangeListener entry : entries) {
      if (!result.contains(entry.dataClass) && entry.modelClass.isAssignableFrom(modelClass)) {
        result.add(entry.dataClass);
      }
    }

    return result;
  }
}
