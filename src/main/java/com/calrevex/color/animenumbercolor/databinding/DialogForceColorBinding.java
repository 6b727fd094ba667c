/*
 * Binds five views of the dialog_force_color layout under a ConstraintLayout root, two of them
 * CoverCardView cards. inflate builds the tree, and bind fills the fields or throws naming the
 * first absent id.
 */
package com.calrevex.color.animenumbercolor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.calrevex.color.animenumbercolor.R;
import com.calrevex.color.animenumbercolor.gape.weivs.CoverCardView;

/**
 * Views of the {@code dialog_force_color.xml} layout: the recommended-picture dialog.
 */
public final class DialogForceColorBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView closeView;

  /**
   * normalItemView and forceItemView share one class but are two separate views, each looked up
   * under its own id.
   */
  @NonNull
  public final CoverCardView normalItemView;

  @NonNull
  public final CoverCardView forceItemView;

  @NonNull
  public final ConstraintLayout bottomView;

  @NonNull
  public final TextView tvColorIn;

  private DialogForceColorBinding(@NonNull ConstraintLayout root, @NonNull ImageView closeView, @NonNull CoverCardView normalItemView, @NonNull CoverCardView forceItemView, @NonNull ConstraintLayout bottomView, @NonNull TextView tvColorIn) {
    this.root = root;
    this.closeView = closeView;
    this.normalItemView = normalItemView;
    this.forceItemView = forceItemView;
    this.bottomView = bottomView;
    this.tvColorIn = tvColorIn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogForceColorBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the width, height and other layout_ attributes from the XML are not applied
    // as LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogForceColorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_force_color, parent, false);
    // Attaching after inflation keeps the returned view the layout root; inflate with attach set
    // to true would return the parent instead.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogForceColorBinding bind(@NonNull View rootView) {
    // Updated before every lookup so that the exception reports which view was absent.
    int id = 0;
    missingId: {
      id = R.id.close_view;
      ImageView closeView = rootView.findViewById(id);
      if (closeView == null) {
        break missingId;
      }
      id = R.id.normal_item_view;
      // A view under normal_item_view that is not a CoverCardView throws ClassCastException at
      // this assignment.
      CoverCardView normalItemView = rootView.findViewById(id);
      if (normalItemView == null) {
        break missingId;
      }
      id = R.id.force_item_view;
      CoverCardView forceItemView = rootView.findViewById(id);
      if (forceItemView == null) {
        break missingId;
      }
      id = R.id.bottom_view;
      ConstraintLayout bottomView = rootView.findViewById(id);
      if (bottomView == null) {
        break missingId;
      }
      id = R.id.tv_color_in;
      TextView tvColorIn = rootView.findViewById(id);
      if (tvColorIn == null) {
        break missingId;
      }
      // Every lookup found its view. The root must itself be a ConstraintLayout for this cast to
      // work.
      return new DialogForceColorBinding((ConstraintLayout) rootView, closeView, normalItemView, forceItemView, bottomView, tvColorIn);
    }
    // If the layout lacks force_item_view, close_view and normal_item_view are found, id is
    // R.id.force_item_view, and getResourceName puts its full name in the message.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
