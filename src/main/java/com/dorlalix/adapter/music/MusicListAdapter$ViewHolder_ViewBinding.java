/*
 * Fills the five view fields of a MusicListAdapter.ViewHolder from a track row, and unbind sets
 * them back to null. Each lookup throws if its id is missing from the row or the view has another
 * type, naming the field in the message. unbind clears target first, so a second call on the same
 * instance throws IllegalStateException instead of clearing again.
 */
package com.dorlalix.adapter.music;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlalix.R;

public class MusicListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MusicListAdapter.ViewHolder target;

  @UiThread
  public MusicListAdapter$ViewHolder_ViewBinding(MusicListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The play button and duration label are looked up under the ids itemPlayView and
    // itemDurationView, not ids spelled like their fields.
    target.playView = Utils.findRequiredViewAsType(source, R.id.itemPlayView, "field 'playView'", ImageView.class);
    target.nameView = Utils.findRequiredViewAsType(source, R.id.nameView, "field 'nameView'", TextView.class);
    target.authorView = Utils.findRequiredViewAsType(source, R.id.authorView, "field 'authorView'", TextView.class);
    target.durationView = Utils.findRequiredViewAsType(source, R.id.itemDurationView, "field 'durationView'", TextView.class);
    target.collView = Utils.findRequiredViewAsType(source, R.id.collView, "field 'collView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MusicListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.playView = null;
    target.nameView = null;
    target.authorView = null;
    target.durationView = null;
    target.collView = null;
  }
}
