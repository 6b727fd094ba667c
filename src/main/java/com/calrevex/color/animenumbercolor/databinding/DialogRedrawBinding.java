/*
 * Binds the two text buttons of the dialog_redraw layout, cancelView and confirmView, under a
 * ConstraintLayout root. bind throws naming whichever id is missing first.
 */
package com.calrevex.color.animenumbercolor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.calrevex.color.animenumbercolor.R;

/**
 * Views of the {@code dialog_redraw.xml} layout: the colour-again prompt of the finished picture.
 */
public final class DialogRedrawBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView cancelView;

  @NonNull
  public final TextView confirmView;

  /**
   * Private: only bind constructs it, after both views have been found.
   */
  private DialogRedrawBinding(@NonNull ConstraintLayout root, @NonNull TextView cancelView, @NonNull TextView confirmView) {
    this.root = root;
    this.cancelView = cancelView;
    this.confirmView = confirmView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogRedrawBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRedrawBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated against parent but not attached, so parent may be null when
    // attachToParent is false.
    View root = inflater.inflate(R.layout.dialog_redraw, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRedrawBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup; only the throw reads it.
    int id = 0;
    missingId: {
      id = R.id.cancel_view;
      TextView cancelView = rootView.findViewById(id);
      if (cancelView == null) {
        break missingId;
      }
      id = R.id.confirm_view;
      TextView confirmView = rootView.findViewById(id);
      if (confirmView == null) {
        break missingId;
      }
      // Both views were found. The cast requires the layout's top view to be a ConstraintLayout.
      return new DialogRedrawBinding((ConstraintLayout) rootView, cancelView, confirmView);
    }
    // With cancel_view missing, the block stops at the first lookup and the message names
    // cancel_view; confirm_view is then never looked up.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
