/*
 * Gives typed access to a ConstraintLayout-rooted layout's back and progress labels, a FrameLayout
 * container, a loading ProgressBar and a ColorPlateLayout. Inflating creates the hierarchy and
 * calls bind. bind looks up each ID beneath the root in declared order and builds the object only
 * when all five views exist.
 */
package com.calrevex.color.animenumbercolor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.calrevex.color.animenumbercolor.R;
import com.calrevex.color.animenumbercolor.gape.views.ColorPlateLayout;

/**
 * Views of the {@code fragment_number_color_main.xml} layout: the colour-in screen: the picture, its palette and progress.
 */
public final class FragmentNumberColorMainBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView backButton;

  @NonNull
  public final TextView progressText;

  @NonNull
  public final FrameLayout surfaceContainer;

  @NonNull
  public final ProgressBar loading;

  /**
   * ColorPlateLayout is an app view. A differently typed element under color_plate makes the
   * assignment in bind throw ClassCastException rather than report a missing ID.
   */
  @NonNull
  public final ColorPlateLayout colorPlate;

  private FragmentNumberColorMainBinding(@NonNull ConstraintLayout root, @NonNull TextView backButton, @NonNull TextView progressText, @NonNull FrameLayout surfaceContainer, @NonNull ProgressBar loading, @NonNull ColorPlateLayout colorPlate) {
    this.root = root;
    this.backButton = backButton;
    this.progressText = progressText;
    this.surfaceContainer = surfaceContainer;
    this.loading = loading;
    this.colorPlate = colorPlate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentNumberColorMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNumberColorMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left out here because inflate with attach set to true returns the parent, not
    // the inflated view. Passing the parent to bind would then fail the ConstraintLayout cast or
    // miss these IDs.
    View root = inflater.inflate(R.layout.fragment_number_color_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNumberColorMainBinding bind(@NonNull View rootView) {
    int id = 0;
    missingId: {
      id = R.id.back_button;
      TextView backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }
      id = R.id.progress_text;
      TextView progressText = rootView.findViewById(id);
      if (progressText == null) {
        break missingId;
      }
      id = R.id.surface_container;
      FrameLayout surfaceContainer = rootView.findViewById(id);
      if (surfaceContainer == null) {
        break missingId;
      }
      // loading and progressText are separate required views, so a layout that drops either one
      // cannot be bound.
      id = R.id.loading;
      ProgressBar loading = rootView.findViewById(id);
      if (loading == null) {
        break missingId;
      }
      id = R.id.color_plate;
      ColorPlateLayout colorPlate = rootView.findViewById(id);
      if (colorPlate == null) {
        break missingId;
      }
      // The cast assumes the inflated root is a ConstraintLayout. The five found views are passed
      // in the same order as the constructor parameters.
      return new FragmentNumberColorMainBinding((ConstraintLayout) rootView, backButton, progressText, surfaceContainer, loading, colorPlate);
    }
    // For example, a layout lacking only color_plate passes four lookups, breaks on the fifth, and
    // the message names the color_plate resource.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
