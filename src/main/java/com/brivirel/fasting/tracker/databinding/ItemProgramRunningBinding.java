/*
 * Gives typed access to the views of the running-program card: a start control, a calendar list, a
 * task list and texts for tasks done and time left. inflate builds the layout and calls bind. bind
 * looks up ten required children in a fixed order and throws at the first one absent, naming it.
 * The root must be a MaterialCardView.
 */
package com.brivirel.fasting.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.dailyburn.fasting.tracker.R;
import com.google.android.material.card.MaterialCardView;

import androidx.viewbinding.ViewBinding;

public final class ItemProgramRunningBinding implements ViewBinding {
  public final MaterialCardView rootView;

  /**
   * Typed as TextView, although it is bound from the btnStart id; click handling is attached to
   * this view.
   */
  public final TextView startButton;

  public final RecyclerView calendar;

  public final RecyclerView tasks;

  public final TextView tasksDone;

  public final TextView timeLeft;

  public ItemProgramRunningBinding(MaterialCardView rootView,
      TextView startButton, MaterialCardView card,
      ConstraintLayout cardContainer, View divider,
      AppCompatImageView startChallengeIcon, RecyclerView calendar,
      RecyclerView tasks, TextView challengeTitle, TextView tasksDone,
      TextView timeLeft) {
    this.rootView = rootView;
    this.startButton = startButton;
    this.calendar = calendar;
    this.tasks = tasks;
    this.tasksDone = tasksDone;
    this.timeLeft = timeLeft;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static ItemProgramRunningBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, because addView is called on it after
   * inflation.
   */
  public static ItemProgramRunningBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_program_running, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemProgramRunningBinding bind(View rootView) {
    // The first required child that is missing is reported by its resource name.
    int id;
    // Labeled block: id is set before each lookup, so a break leaves the failing id for the
    // message after the block. If btnStart, card and cardContainer are found but divider is not,
    // id holds R.id.divider, and ivStartChallenge and the lookups after it are never tried.
    missingId: {
      id = R.id.btnStart;
      TextView startButton = rootView.findViewById(id);
      if (startButton == null) {
        break missingId;
      }

      id = R.id.card;
      // If the root itself carries this id, findViewById returns the root, because the search
      // starts at the view it is called on.
      MaterialCardView card = rootView.findViewById(id);
      if (card == null) {
        break missingId;
      }

      id = R.id.cardContainer;
      ConstraintLayout cardContainer = rootView.findViewById(id);
      if (cardContainer == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.ivStartChallenge;
      AppCompatImageView startChallengeIcon = rootView.findViewById(id);
      if (startChallengeIcon == null) {
        break missingId;
      }

      id = R.id.rvCalendar;
      RecyclerView calendar = rootView.findViewById(id);
      if (calendar == null) {
        break missingId;
      }

      id = R.id.rvTasks;
      RecyclerView tasks = rootView.findViewById(id);
      if (tasks == null) {
        break missingId;
      }

      id = R.id.tv_challenge_title;
      TextView challengeTitle = rootView.findViewById(id);
      if (challengeTitle == null) {
        break missingId;
      }

      id = R.id.tvTasksDone;
      TextView tasksDone = rootView.findViewById(id);
      if (tasksDone == null) {
        break missingId;
      }

      id = R.id.tvTimeLeft;
      TextView timeLeft = rootView.findViewById(id);
      if (timeLeft == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded; a root that is not a MaterialCardView throws
      // ClassCastException.
      return new ItemProgramRunningBinding((MaterialCardView) rootView, startButton, card,
          cardContainer, divider, startChallengeIcon, calendar, tasks, challengeTitle, tasksDone,
          timeLeft);
    }
    // Converts the id left by the break into its resource name for the exception text.
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
