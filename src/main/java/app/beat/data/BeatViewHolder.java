/*
 * Holds one beat row's views, looked up once when the holder is made so binding code can reuse the
 * references, and routes taps on the whole row to a BeatRowClickListener.
 */
package app.beat.data;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.project.rbxproject.R;

import eightbitlab.com.blurview.BlurView;

import music.MusicChipHolder;

public final class BeatViewHolder extends RecyclerView.ViewHolder {
  public final TextView primaryText;

  public final TextView secondaryText;

  public final TextView tertiaryText;

  public final ImageView leftImage;

  public final ImageView rightImage;

  public final BlurView blurView;

  public final RelativeLayout container;

  public BeatViewHolder(View view, MusicChipHolder holder) {
    super(view);

    // Each lookup needs the matching id in the inflated layout; a missing id leaves the field
    // null, and a view of another type makes the cast throw.
    primaryText = (TextView) view.findViewById(R.id.text_song_title);
    secondaryText = (TextView) view.findViewById(R.id.text_song_subtitle);
    tertiaryText = (TextView) view.findViewById(R.id.song_duration_text);
    leftImage = (ImageView) view.findViewById(R.id.image_song_box_left);
    rightImage = (ImageView) view.findViewById(R.id.image_song_box_right);
    blurView = (BlurView) view.findViewById(R.id.block_blur_view);
    container = (RelativeLayout) view.findViewById(R.id.beat_container);

    // The listener gets 20, the shared chip holder and this holder.
    view.setOnClickListener(
        new BeatRowClickListener(
            20,
            holder,
            this));
  }
}
