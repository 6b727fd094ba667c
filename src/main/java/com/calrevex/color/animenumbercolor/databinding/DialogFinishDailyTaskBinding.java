/*
 * Binds the dialog_finish_daily_task layout: inflate builds the tree, and bind collects fourteen
 * views under its ConstraintLayout root into final fields or throws naming the first missing id.
 * The binding holds the views of every mode at once; showing and hiding them is left to the code
 * that uses it.
 */
package com.calrevex.color.animenumbercolor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.calrevex.color.animenumbercolor.R;

/**
 * Views of the {@code dialog_finish_daily_task.xml} layout: the daily task dialog (three modes).
 */
public final class DialogFinishDailyTaskBinding implements ViewBinding {
  /**
   * Separate from contentGroup: both are ConstraintLayouts, but root is the layout's top view and
   * contentGroup is found inside it.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView pictureView;

  @NonNull
  public final ConstraintLayout contentGroup;

  @NonNull
  public final TextView progressText;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView colorCountText;

  @NonNull
  public final TextView adCardText;

  @NonNull
  public final TextView cardCountText;

  /**
   * Typed as plain View, so its class in the layout can be any view without changing this binding.
   */
  @NonNull
  public final View adModeGroup;

  @NonNull
  public final TextView adModeHint;

  @NonNull
  public final TextView tipView;

  @NonNull
  public final TextView confirmHint;

  @NonNull
  public final TextView actionButton;

  @NonNull
  public final TextView okButton;

  @NonNull
  public final TextView confirmButton;

  /**
   * Private, so instances come only through bind, which has already checked that every field is
   * non-null.
   */
  private DialogFinishDailyTaskBinding(@NonNull ConstraintLayout root, @NonNull ImageView pictureView, @NonNull ConstraintLayout contentGroup, @NonNull TextView progressText, @NonNull ProgressBar progressBar, @NonNull TextView colorCountText, @NonNull TextView adCardText, @NonNull TextView cardCountText, @NonNull View adModeGroup, @NonNull TextView adModeHint, @NonNull TextView tipView, @NonNull TextView confirmHint, @NonNull TextView actionButton, @NonNull TextView okButton, @NonNull TextView confirmButton) {
    this.root = root;
    this.pictureView = pictureView;
    this.contentGroup = contentGroup;
    this.progressText = progressText;
    this.progressBar = progressBar;
    this.colorCountText = colorCountText;
    this.adCardText = adCardText;
    this.cardCountText = cardCountText;
    this.adModeGroup = adModeGroup;
    this.adModeHint = adModeHint;
    this.tipView = tipView;
    this.confirmHint = confirmHint;
    this.actionButton = actionButton;
    this.okButton = okButton;
    this.confirmButton = confirmButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogFinishDailyTaskBinding inflate(@NonNull LayoutInflater inflater) {
    // For when the caller adds the root itself, for example through setContentView, with no parent
    // given at inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFinishDailyTaskBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against a parent without attaching still lets the root's layout_ attributes become
    // LayoutParams of that parent's type.
    View root = inflater.inflate(R.layout.dialog_finish_daily_task, parent, false);
    if (attachToParent) {
      // attachToParent with a null parent throws NullPointerException here, after the layout has
      // been inflated.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFinishDailyTaskBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so that the exception can name it.
    int id = 0;
    missingId: {
      id = R.id.picture_view;
      // The local is declared with the view's class, so the generic findViewById casts to it. A
      // view of another class under picture_view throws ClassCastException, not the missing-view
      // error.
      ImageView pictureView = rootView.findViewById(id);
      if (pictureView == null) {
        // Leaving the labelled block skips every later lookup and lands on the throw.
        break missingId;
      }
      id = R.id.content_group;
      ConstraintLayout contentGroup = rootView.findViewById(id);
      if (contentGroup == null) {
        break missingId;
      }
      id = R.id.progress_text;
      TextView progressText = rootView.findViewById(id);
      if (progressText == null) {
        break missingId;
      }
      id = R.id.progress_bar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }
      id = R.id.color_count_text;
      TextView colorCountText = rootView.findViewById(id);
      if (colorCountText == null) {
        break missingId;
      }
      id = R.id.ad_card_text;
      TextView adCardText = rootView.findViewById(id);
      if (adCardText == null) {
        break missingId;
      }
      id = R.id.card_count_text;
      TextView cardCountText = rootView.findViewById(id);
      if (cardCountText == null) {
        break missingId;
      }
      id = R.id.ad_mode_group;
      View adModeGroup = rootView.findViewById(id);
      if (adModeGroup == null) {
        break missingId;
      }
      id = R.id.ad_mode_hint;
      TextView adModeHint = rootView.findViewById(id);
      if (adModeHint == null) {
        break missingId;
      }
      id = R.id.tip_view;
      TextView tipView = rootView.findViewById(id);
      if (tipView == null) {
        break missingId;
      }
      id = R.id.confirm_hint;
      TextView confirmHint = rootView.findViewById(id);
      if (confirmHint == null) {
        break missingId;
      }
      id = R.id.action_button;
      TextView actionButton = rootView.findViewById(id);
      if (actionButton == null) {
        break missingId;
      }
      id = R.id.ok_button;
      TextView okButton = rootView.findViewById(id);
      if (okButton == null) {
        break missingId;
      }
      id = R.id.confirm_button;
      TextView confirmButton = rootView.findViewById(id);
      if (confirmButton == null) {
        break missingId;
      }
      // All fourteen lookups have passed. The root is cast to ConstraintLayout, which the layout's
      // top view must be.
      return new DialogFinishDailyTaskBinding((ConstraintLayout) rootView, pictureView, contentGroup, progressText, progressBar, colorCountText, adCardText, cardCountText, adModeGroup, adModeHint, tipView, confirmHint, actionButton, okButton, confirmButton);
    }
    // Reached only through a break. For example, a layout lacking tip_view passes nine lookups,
    // stops with id set to R.id.tip_view, and the message ends with id/tip_view.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
