/*
 * Runs one change to a session beat on an AsyncTask background thread. The kind picks whether to
 * delete (0), insert (1) or update (any other value) the first object passed to execute. Each
 * branch takes the database from the DAO set into holder, which must be assigned before execute.
 * Each branch also wraps its single adapter call in a transaction.
 */
package app.database;

import androidx.room.RoomDatabase;

import android.os.AsyncTask;

import app.db.DeleteOrUpdateAdapter;

import com.project.rbxproject.room.ROOMSessionCustomBeats.SessionCustomBeat;

public final class InsertBeatTask extends AsyncTask {
  public final int kind;
  public SessionCustomBeatDao holder;
  /** The DAO under the name the Kotlin callers set (dao). */
  public SessionCustomBeatDao getDao() { return holder; }
  public void setDao(SessionCustomBeatDao dao) { holder = dao; }
  public InsertBeatTask(int kind) {
    this.kind=kind;
  }

  @Override
  public Object doInBackground(Object[] objects) {
    switch (kind) {
      case 0: {
        SessionCustomBeat insertBeatHolder = (SessionCustomBeat) objects[0];
        RoomDatabase su = holder.database;
        // Room throws here if this thread is already inside a suspending transaction, which keeps
        // the two transaction styles from mixing.
        su.assertNotSuspendingTransaction();
        su.beginTransaction();
        try {
          ((DeleteOrUpdateAdapter) holder.deleteBeat).handle(insertBeatHolder);
          // Without this call, endTransaction in the finally block rolls the change back, so an
          // exception from the adapter leaves the table untouched.
          su.setTransactionSuccessful();
        } finally {
          su.endTransaction();
        }
        return null;
      }
      case 1: {
        SessionCustomBeat insertBeatHolder = (SessionCustomBeat) objects[0];
        RoomDatabase su = holder.database;

        su.assertNotSuspendingTransaction();
        su.beginTransaction();

        try {
          ((EntityInsertAdapter) holder.insertBeat).insert(insertBeatHolder);
          su.setTransactionSuccessful();
        } finally {
          su.endTransaction();
        }

        return null;
      }
      // Kind 2, which SaveBeatCoroutine uses, lands here and runs the update adapter.
      default: {
        SessionCustomBeat insertBeatHolder = (SessionCustomBeat) objects[0];
        RoomDatabase su = holder.database;

        su.assertNotSuspendingTransaction();
        su.beginTransaction();
        try {
          ((DeleteOrUpdateAdapter) holder.updateBeat).handle(insertBeatHolder);
          su.setTransactionSuccessful();

        } finally {
          su.endTransaction();
        }
        return null;
      }
    }
  }
}
