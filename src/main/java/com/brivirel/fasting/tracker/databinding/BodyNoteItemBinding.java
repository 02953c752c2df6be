/*
 * Binds a body note row, whose root ConstraintLayout holds a container view, a note field, a
 * status list and a status text, either by inflating a new row or by wrapping an existing root.
 */
package com.brivirel.fasting.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dailyburn.fasting.tracker.R;

/**
 * Binding for body_note_item: the body statuses and the field for a status of the user's own.
 */
public final class BodyNoteItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View container;

  @NonNull
  public final EditText etNote;

  @NonNull
  public final RecyclerView rvStatuses;

  @NonNull
  public final TextView statusText;

  public BodyNoteItemBinding(@NonNull ConstraintLayout rootView, @NonNull View container,
      @NonNull EditText etNote, @NonNull RecyclerView rvStatuses, @NonNull TextView statusText) {
    this.rootView = rootView;
    this.container = container;
    this.etNote = etNote;
    this.rvStatuses = rvStatuses;
    this.statusText = statusText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static BodyNoteItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params during inflation; the row joins it only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.body_note_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BodyNoteItemBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labelled block with id still holding the missing view,
    // so the one throw below serves all four checks.
    missingId: {
      id = R.id.container;
      View container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.etNote;
      EditText etNote = rootView.findViewById(id);
      if (etNote == null) {
        break missingId;
      }

      id = R.id.rvStatuses;
      RecyclerView rvStatuses = rootView.findViewById(id);
      if (rvStatuses == null) {
        break missingId;
      }

      id = R.id.statusText;
      TextView statusText = rootView.findViewById(id);
      if (statusText == null) {
        break missingId;
      }

      // Reached only when all four views exist; the root must be a ConstraintLayout, or the cast
      // throws a ClassCastException.
      return new BodyNoteItemBinding((ConstraintLayout) rootView, container, etNote, rvStatuses,
          statusText);
    }
    // The message carries the resource name of the first view not found; for example, it names
    // rvStatuses if container and etNote were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
