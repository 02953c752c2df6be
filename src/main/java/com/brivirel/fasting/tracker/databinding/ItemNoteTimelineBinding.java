/*
 * Gives typed access to the views of the note timeline card, so callers avoid repeated id lookups.
 * Both inflate methods build the layout and pass its root to bind, or a caller can give an already
 * inflated root to bind directly. bind looks up nine required children by id in a fixed order and
 * builds the holder only when all are present. At the first child that is absent it throws, naming
 * that id. The root must be a MaterialCardView, because bind casts it to that type.
 */
package com.brivirel.fasting.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.dailyburn.fasting.tracker.R;
import com.google.android.material.card.MaterialCardView;

import androidx.viewbinding.ViewBinding;

public final class ItemNoteTimelineBinding implements ViewBinding {
  /**
   * The card that getRoot returns; it is the same object that was passed to bind.
   */
  public final MaterialCardView rootView;

  public final ImageButton editButton;

  public final ImageView ivPhoto;

  public final ImageView ivPhotos;

  public final RecyclerView rvMoodsMeals;

  public final RecyclerView rvStatuses;

  public final TextView tvDate;

  public final TextView tvNote;

  public ItemNoteTimelineBinding(MaterialCardView rootView, ImageButton editButton,
      AppCompatImageView line, ImageView photo, ImageView photos,
      ConstraintLayout noteContainer, RecyclerView moodsMealsList,
      RecyclerView statusesList, TextView date, TextView note) {
    this.rootView = rootView;
    this.editButton = editButton;
    this.ivPhoto = photo;
    this.ivPhotos = photos;
    this.rvMoodsMeals = moodsMealsList;
    this.rvStatuses = statusesList;
    this.tvDate = date;
    this.tvNote = note;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  /**
   * Uses no parent, so the root gets no layout params from a parent and is never attached.
   */
  public static ItemNoteTimelineBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemNoteTimelineBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so the parent only supplies layout params; the
    // addView below does the attaching, and a null parent with attachToParent true fails there.
    View root = inflater.inflate(R.layout.item_note_timeline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemNoteTimelineBinding bind(View rootView) {
    // The first required child that is missing is reported by its resource name.
    int id;
    // Labeled block: a failed lookup breaks out while id still holds the id just tried, so the
    // code after the block can report it. If ibtEdit and ivLine are found but ivPhoto is not, the
    // break leaves id equal to R.id.ivPhoto, and the lookups after it are skipped.
    missingId: {
      id = R.id.ibtEdit;
      ImageButton editButton = rootView.findViewById(id);
      if (editButton == null) {
        break missingId;
      }

      id = R.id.ivLine;
      AppCompatImageView line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.ivPhoto;
      ImageView photo = rootView.findViewById(id);
      if (photo == null) {
        break missingId;
      }

      id = R.id.ivPhotos;
      ImageView photos = rootView.findViewById(id);
      if (photos == null) {
        break missingId;
      }

      id = R.id.note_container_internal;
      ConstraintLayout noteContainer = rootView.findViewById(id);
      if (noteContainer == null) {
        break missingId;
      }

      id = R.id.rvMoodsMeals;
      RecyclerView moodsMealsList = rootView.findViewById(id);
      if (moodsMealsList == null) {
        break missingId;
      }

      id = R.id.rvStatuses;
      RecyclerView statusesList = rootView.findViewById(id);
      if (statusesList == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView date = rootView.findViewById(id);
      if (date == null) {
        break missingId;
      }

      id = R.id.tvNote;
      TextView note = rootView.findViewById(id);
      if (note == null) {
        break missingId;
      }

      // This line runs only when all nine lookups succeeded; a root that is not a MaterialCardView
      // throws ClassCastException here.
      return new ItemNoteTimelineBinding((MaterialCardView) rootView, editButton, line, photo,
          photos, noteContainer, moodsMealsList, statusesList, date, note);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the message names
    // the view rather than a raw integer.
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
