/*
 * Chains several data fetchers behind one fetcher interface. loadData starts the fetcher at
 * currentIndex with this object as its callback. Each null result or failure advances the index
 * through startNextOrFail, until one fetcher returns data or the last one fails. For example, with
 * three fetchers, a failure at index 0 and null data at index 1 move on to index 2. A failure
 * there reports a LoadException that holds the collected exceptions. cancel sets a flag that stops
 * any further advance.
 */
package app.loader;

import android.support.v4.media.session.p_2;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataCallback;
import com.bumptech.glide.load.data.DataFetcher;

import util.Checks;

import engine.LoadException;

import java.util.ArrayList;
import java.util.List;

/** A DataFetcher that tries each fetcher of a list in turn until one delivers data. */
public final class MultiFetcher implements DataFetcher, DataCallback {

  public final ArrayList<DataFetcher> fetchers;
  public final p_2 pool;
  public int currentIndex;
  public Priority priority;
  public DataCallback callback;
  public List exceptions;
  public boolean cancelled;

  public MultiFetcher(ArrayList<DataFetcher> fetchers, p_2 pool) {
    this.pool = pool;
    // Rejecting an empty list lets getDataClass and getDataSource read index 0 without a check.
    if (fetchers.isEmpty()) {
      throw new IllegalArgumentException("Must not be empty.");
    }
    this.fetchers = fetchers;
    currentIndex = 0;
  }

  @Override
  public Class getDataClass() {
    return fetchers.get(0).getDataClass();
  }

  public void startNextOrFail() {
    if (cancelled) {
      return;
    }

    if (currentIndex < fetchers.size() - 1) {
      currentIndex++;
      loadData(priority, callback);
    } else {
      Checks.checkNonEmpty(exceptions);
      callback.onLoadFailed(new LoadException("Fetch failed", new ArrayList(exceptions)));
    }
  }

  @Override
  public void cleanup() {
    if (exceptions != null) {
      pool.i(exceptions);
    }
    exceptions = null;
    for (DataFetcher fetcher : fetchers) {
      fetcher.cleanup();
    }
  }

  @Override
  public void cancel() {
    cancelled = true;
    for (DataFetcher fetcher : fetchers) {
      fetcher.cancel();
    }
  }

  @Override
  public void onDataReady(Object data) {
    if (data != null) {
      callback.onDataReady(data);
    } else {
      startNextOrFail();
    }
  }

  @Override
  public void onLoadFailed(Exception e) {
    Checks.checkNotNull(exceptions, "Argument must not be null");
    exceptions.add(e);
    startNextOrFail();
  }

  @Override
  public int getDataSource() {
    return fetchers.get(0).getDataSource();
  }

  @Override
  public void loadData(Priority priority, DataCallback callback) {
    this.priority = priority;
    this.callback = callback;
    exceptions = (List) pool.o();
    fetchers.get(currentIndex).loadData(priority, this);
    // If cancel had already been called, the fetcher just started is cancelled as well.
    if (cancelled) {
      cancel();
    }
  }
}
