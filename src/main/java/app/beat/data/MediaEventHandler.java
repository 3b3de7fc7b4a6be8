package app.beat.data;

import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.project.rbxproject.room.ROOMcustom.BeatCustomDatabase_Impl;

import app.database.EntityInsertAdapter;
import app.db.DeleteOrUpdateAdapter;
import app.db.SimpleStatementQuery;

/**
 * The type tag records which constructor ran, and every method casts the untyped fields to what
 * that constructor stored: 0 for database writes, 3 and others for layout bindings. (The first
 * commit's copy also carried media3's composite-source event forwarder, DataStore's actor and Glide's
 * active-resource cache under types 1, 2 and 5; those come from the libraries themselves.)
 */
public final class MediaEventHandler implements ViewBinding {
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
}
