package app.beat.data;

import actor.MessageHandler;

import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.project.rbxproject.room.ROOMcustom.BeatCustomDatabase_Impl;

import app.database.EntityInsertAdapter;
import app.db.DeleteOrUpdateAdapter;
import app.db.SimpleStatementQuery;

import binding.LayoutBinding;

import cache.CacheKey;
import cache.CachedResource;
import cache.Listener;
import cache.Resource;
import cache.ResourceReference;

import callbacks.CompletionHandler;

import continuations.NavigationHelper;

import coroutines.CompletionNode;
import coroutines.CoroutineScope;
import coroutines.Job;
import coroutines.JobElement;
import coroutines.JobKey;

import events.DrmListener;
import events.EventDispatcher;

import functions.CompletionCallback;

import java.io.IOException;
import java.lang.ref.ReferenceQueue;
import java.util.HashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import mediasource.CompositeSource;
import mediasource.LoadData;
import mediasource.LoadInfo;
import mediasource.PeriodId;
import mediasource.SourceEventListener;

import playback.PlaybackCallback;

import runnables.BackgroundRunnable;

import threading.WorkerThreadFactory;

import util.Util;

/**
 * The type tag records which constructor ran, and every method casts the untyped fields to what
 * that constructor stored: 0 for database writes, 1 for composite source events, 2 for the
 * coroutine scope, 3 and others for layout bindings, 5 for the resource cache.
 */
public final class MediaEventHandler implements SourceEventListener, DrmListener, LayoutBinding {
  public final int type;

  public final Object owner;

  public Object firstState;

  public Object secondState;

  public Object sink;

  @Override
  public View getRoot() {
    // Variant 3 binds a ConstraintLayout root, the others a CardView.
    switch (type) {
      case 3:
        return (ConstraintLayout) owner;
      default:
        return (CardView) owner;
    }
  }

  /**
   * The caller picks the type, and getRoot trusts it: type 3 needs a ConstraintLayout here, any
   * other type a CardView.
   */
  public MediaEventHandler(
      ViewGroup constraintLayout, View textView, View textView2, MaterialButton materialButton, int i) {
    type = i;
    owner = constraintLayout;
    firstState = textView;
    secondState = textView2;
    sink = materialButton;
  }

  /**
   * BeatCustomWriteTask reads these slots: firstState for operation 1, secondState for operation
   * 0, sink for the rest.
   */
  public MediaEventHandler(BeatCustomDatabase_Impl database) {
    type = 0;
    owner = database;
    firstState = new EntityInsertAdapter(database, 1);
    secondState = new DeleteOrUpdateAdapter(database, 4);
    sink = new DeleteOrUpdateAdapter(database, 5);
    new SimpleStatementQuery(database, 4);
  }

  public MediaEventHandler(CompositeSource compositeSource, Object obj) {
    type = 1;
    sink = compositeSource;
    // Both dispatchers start at window 0 with no period; updateWindow replaces them once real
    // events arrive.
    firstState = new EventDispatcher(compositeSource.eventDispatcher.listeners, 0, null);
    secondState = new EventDispatcher(compositeSource.drmEventDispatcher.listeners, 0, null);
    owner = obj;
  }

  public MediaEventHandler(CoroutineScope coroutineScope, CompletionCallback onComplete, MessageHandler messageHandler) {
    type = 2;
    owner = coroutineScope;
    firstState = messageHandler;
    secondState = NavigationHelper.create(Integer.MAX_VALUE, 6, null);
    sink = new PlaybackCallback(16);
    // A scope without a job in its context gets no completion callback.
    JobElement job = (JobElement) coroutineScope.getCoroutineContext().get(JobKey.INSTANCE);

    // Notify the completion callback once the scope's job finishes.
    if (job != null) {
      CompletionHandler callback = new CompletionHandler(2, onComplete, this);
      ((Job) job).invokeOnCompletion(false, true, new CompletionNode(callback));
    }
  }

  /**
   * The worker thread starts at once and gets this handler, so the map and queue are set before
   * execute is called.
   */
  public MediaEventHandler() {
    type = 5;
    owner = Executors.newSingleThreadExecutor(new WorkerThreadFactory(1));
    firstState = new HashMap();
    secondState = new ReferenceQueue<>();
    ((Executor) owner).execute(new BackgroundRunnable(this, 12));
  }

  /**
   * A replaced entry is cleared and its resource dropped, so a later releaseResource for it
   * returns without notifying the listener.
   */
  public synchronized void putResource(CacheKey key, CachedResource resource) {
    ResourceReference reference = new ResourceReference(key, resource, (ReferenceQueue) secondState);
    ResourceReference previous = (ResourceReference) ((java.util.HashMap) firstState).put(key, reference);
    if (previous != null) {
      previous.resource = null;
      previous.clear();
    }
  }

  public void releaseResource(ResourceReference reference) {
    Resource resource;
    synchronized (this) {
      ((java.util.HashMap) firstState).remove(reference.key);
      // References that are not cacheable, or whose resource was already dropped, leave the map
      // silently.
      if (!reference.cacheable) {
        return;
      }
      resource = reference.resource;
      if (resource == null) {
        return;
      }
    }
    // Hand the still cacheable resource back to the listener outside the lock.
    CachedResource released = new CachedResource(resource, true, false, reference.key, (Listener) sink);
    ((Listener) sink).onResourceReleased(reference.key, released);
  }

  // Maps the child's window and period into this source and refreshes the dispatchers when they differ.
  public boolean updateWindow(int windowIndex, PeriodId periodId) {
    CompositeSource source = (CompositeSource) sink;
    Object id = owner;
    PeriodId mappedPeriodId;
    // A null period passes through as null; a period the source cannot map drops the event, and
    // the caller skips dispatching.
    if (periodId != null) {
      mappedPeriodId = source.mapPeriodId(id, periodId);
      if (mappedPeriodId == null) {
        return false;
      }
    } else {
      mappedPeriodId = null;
    }
    int mappedWindowIndex = source.mapWindowIndex(windowIndex, id);
    EventDispatcher first = (EventDispatcher) firstState;
    // Dispatchers are rebuilt only when the mapped window or period changes, so repeated events
    // from one child reuse them.
    if (first.windowIndex != mappedWindowIndex || !Util.areEqual(first.periodId, mappedPeriodId)) {
      firstState = new EventDispatcher(source.eventDispatcher.listeners, mappedWindowIndex, mappedPeriodId);
    }
    EventDispatcher second = (EventDispatcher) secondState;
    if (second.windowIndex != mappedWindowIndex || !Util.areEqual(second.periodId, mappedPeriodId)) {
      secondState = new EventDispatcher(source.drmEventDispatcher.listeners, mappedWindowIndex, mappedPeriodId);
    }
    return true;
  }

  public LoadData adjustTimes(LoadData loadData, PeriodId periodId) {
    CompositeSource source = (CompositeSource) sink;
    Object id = owner;
    long startTime = loadData.startTime;
    long mappedStartTime = source.mapMediaTime(startTime, id);
    long endTime = loadData.endTime;
    long mappedEndTime = source.mapMediaTime(endTime, id);
    // The original object is returned when neither time moves, so callers may get the same
    // instance back.
    if (mappedStartTime == startTime && mappedEndTime == endTime) {
      return loadData;
    }
    return new LoadData(loadData.dataType, loadData.trackType, mappedStartTime, mappedEndTime);
  }

  @Override // mediasource.SourceEventListener
  public void onDownstreamFormatChanged(int windowIndex, PeriodId periodId, LoadData loadData) {
    // Every forwarder below uses only firstState; an event is dropped whenever updateWindow
    // returns false.
    if (updateWindow(windowIndex, periodId)) {
      ((EventDispatcher) firstState).downstreamFormatChanged(adjustTimes(loadData, periodId));
    }
  }

  @Override // mediasource.SourceEventListener
  public void onLoadStarted(int windowIndex, PeriodId periodId, LoadInfo loadInfo, LoadData loadData) {
    if (updateWindow(windowIndex, periodId)) {
      ((EventDispatcher) firstState).loadStarted(loadInfo, adjustTimes(loadData, periodId));
    }
  }

  @Override // mediasource.SourceEventListener
  public void onLoadCompleted(int windowIndex, PeriodId periodId, LoadInfo loadInfo, LoadData loadData) {
    if (updateWindow(windowIndex, periodId)) {
      ((EventDispatcher) firstState).loadCompleted(loadInfo, adjustTimes(loadData, periodId));
    }
  }

  @Override // mediasource.SourceEventListener
  public void onLoadCanceled(int windowIndex, PeriodId periodId, LoadInfo loadInfo, LoadData loadData) {
    if (updateWindow(windowIndex, periodId)) {
      ((EventDispatcher) firstState).loadCanceled(loadInfo, adjustTimes(loadData, periodId));
    }
  }

  @Override // mediasource.SourceEventListener
  public void onLoadError(int windowIndex, PeriodId periodId, LoadInfo loadInfo, LoadData loadData, IOException iOException, boolean z) {
    if (updateWindow(windowIndex, periodId)) {
      ((EventDispatcher) firstState).loadError(loadInfo, adjustTimes(loadData, periodId), iOException, z);
    }
  }
}
