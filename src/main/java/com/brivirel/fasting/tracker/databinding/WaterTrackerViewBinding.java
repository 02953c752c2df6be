/*
 * Binds the water-tracker layout and exposes the percent label, the progress container, and the
 * custom Thumb and Track views. Callers bind an existing view tree or inflate the layout into a
 * parent that then becomes the root. bind checks invisible_track, percent, progressBar, thumb and
 * track in that order. The first one missing stops the lookup and throws a NullPointerException
 * with that id's resource name.
 */
package com.brivirel.fasting.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.brivirel.fasting.tracker.dashboard.widget.water.Thumb;
import com.brivirel.fasting.tracker.dashboard.widget.water.Track;
import com.dailyburn.fasting.tracker.R;

import java.util.Objects;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class WaterTrackerViewBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final TextView percent;

  @NonNull
  public final FrameLayout progressBar;

  @NonNull
  public final Thumb thumb;

  @NonNull
  public final Track track;

  public WaterTrackerViewBinding(@NonNull View rootView, @NonNull FrameLayout invisibleTrack,
      @NonNull TextView percent, @NonNull FrameLayout progressBar, @NonNull Thumb thumb,
      @NonNull Track track) {
    this.rootView = rootView;
    this.percent = percent;
    this.progressBar = progressBar;
    this.thumb = thumb;
    this.track = track;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WaterTrackerViewBinding bind(@NonNull View rootView) {
    int id;
    // The break statements leave this block early, so the constructor call at its end runs only
    // when all five lookups returned a view.
    missingId: {
      // invisible_track must exist and be a FrameLayout for bind to succeed, even though the
      // binding does not expose it.
      id = R.id.invisible_track;
      FrameLayout invisibleTrack = (FrameLayout) rootView.findViewById(id);
      if (invisibleTrack == null) {
        break missingId;
      }

      id = R.id.percent;
      TextView percent = (TextView) rootView.findViewById(id);
      if (percent == null) {
        break missingId;
      }

      id = R.id.progressBar;
      FrameLayout progressBar = (FrameLayout) rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      // The casts to Thumb and Track require the views with these ids to be those custom types; a
      // view of another type with the same id would throw ClassCastException rather than the
      // missing-id error.
      id = R.id.thumb;
      Thumb thumb = (Thumb) rootView.findViewById(id);
      if (thumb == null) {
        break missingId;
      }

      id = R.id.track;
      Track track = (Track) rootView.findViewById(id);
      if (track == null) {
        break missingId;
      }

      return new WaterTrackerViewBinding(rootView, invisibleTrack, percent, progressBar, thumb,
          track);
    }
    // id is whatever the last attempted lookup set; for example, with progressBar absent the
    // message names progressBar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static WaterTrackerViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent throws here with the message parent, before anything is inflated.
    Objects.requireNonNull(parent, "parent");
    // The layout's children are attached to parent, and bind(parent) then searches parent's whole
    // subtree for the five ids.
    inflater.inflate(R.layout.water_tracker_view, parent);
    return bind(parent);
  }
}
