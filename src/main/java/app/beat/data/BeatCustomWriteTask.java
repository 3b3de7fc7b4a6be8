/*
 * Runs a single BeatCustom write on an AsyncTask background thread inside a database transaction,
 * using the database and adapters held by a type-0 MediaEventHandler. Each coroutine lambda in
 * this package makes a task with a fixed operation code, sets owner, then calls execute with a
 * one-element array.
 */
package app.beat.data;

import android.os.AsyncTask;

import app.database.EntityInsertAdapter;
import app.db.DeleteOrUpdateAdapter;

import com.project.rbxproject.room.ROOMcustom.BeatCustom;
import com.project.rbxproject.room.ROOMcustom.BeatCustomDatabase_Impl;

public final class BeatCustomWriteTask extends AsyncTask {
  /**
   * Operation code: 0 runs the handler's secondState, 1 runs its firstState, and any other value
   * runs its sink.
   */
  public final int operation;

  /**
   * Must be set before execute and must come from the database constructor, since owner.owner is
   * cast to BeatCustomDatabase_Impl.
   */
  public MediaEventHandler owner;

  public BeatCustomWriteTask(int operation) {
    this.operation = operation;
  }

  // Runs one write in a database transaction; the operation picks the owner's adapter.
  @Override // android.os.AsyncTask
  public final Object doInBackground(Object[] bcArr) {
    switch (operation) {
      case 0:
        // Only the first element is used; an empty array throws here.
        BeatCustom beatCustom = (BeatCustom) bcArr[0];
        BeatCustomDatabase_Impl database = (BeatCustomDatabase_Impl) owner.owner;
        database.assertNotMainThread();
        database.beginTransaction();
        try {
          ((DeleteOrUpdateAdapter) owner.secondState).handle(beatCustom);
          database.setTransactionSuccessful();
          return null;
        } finally {
          // If the adapter call throws, the success mark is never set, so ending the transaction
          // rolls the write back.
          database.endTransaction();
        }

      case 1:
        BeatCustom beatCustom1 = (BeatCustom) bcArr[0];
        BeatCustomDatabase_Impl database1 = (BeatCustomDatabase_Impl) owner.owner;
        database1.assertNotMainThread();
        database1.beginTransaction();
        try {
          ((EntityInsertAdapter) owner.firstState).insert(beatCustom1);
          database1.setTransactionSuccessful();
          return null;
        } finally {
          database1.endTransaction();
        }

      default:
        BeatCustom beatCustom2 = (BeatCustom) bcArr[0];
        BeatCustomDatabase_Impl database2 = (BeatCustomDatabase_Impl) owner.owner;
        database2.assertNotMainThread();
        database2.beginTransaction();
        try {
          ((DeleteOrUpdateAdapter) owner.sink).handle(beatCustom2);
          database2.setTransactionSuccessful();
          return null;
        } finally {
          database2.endTransaction();
        }
    }
  }
}
