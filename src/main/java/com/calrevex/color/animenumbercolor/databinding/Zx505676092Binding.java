/*
 * Holds typed references to the six required views of layout zx505676092 and its ConstraintLayout
 * root. inflate builds the tree and optionally adds it to a parent before calling bind; bind looks
 * up the ids in a fixed order, throws a NullPointerException naming the first one absent, and
 * otherwise casts the root and constructs the binding.
 */
package com.calrevex.color.animenumbercolor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.calrevex.color.animenumbercolor.R;

public final class Zx505676092Binding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View bgView;

  @NonNull
  public final View bottomSpace;

  @NonNull
  public final View topView;

  /**
   * Bound from id tv_canle, so the field name and the id spelling differ.
   */
  @NonNull
  public final AppCompatTextView tvCanel;

  @NonNull
  public final AppCompatTextView tvChoose;

  @NonNull
  public final AppCompatTextView tvTitle;

  public Zx505676092Binding(@NonNull ConstraintLayout rootView, @NonNull View bgView,
      @NonNull View bottomSpace, @NonNull View topView, @NonNull AppCompatTextView tvCanel,
      @NonNull AppCompatTextView tvChoose, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.bgView = bgView;
    this.bottomSpace = bottomSpace;
    this.topView = topView;
    this.tvCanel = tvCanel;
    this.tvChoose = tvChoose;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same ConstraintLayout passed to the constructor, which bind takes from the view
    // it was given.
    return rootView;
  }

  @NonNull
  public static Zx505676092Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Zx505676092Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.zx505676092, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Zx505676092Binding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      // Lookups run in the order bg_view, bottom_space, top_view, tv_canle, tv_choose, tv_title;
      // when several are missing, only the earliest is reported.
      id = R.id.bg_view;
      View bgView = rootView.findViewById(id);
      if (bgView == null) {
        break missingId;
      }

      id = R.id.bottom_space;
      View bottomSpace = rootView.findViewById(id);
      if (bottomSpace == null) {
        break missingId;
      }

      id = R.id.top_view;
      View topView = rootView.findViewById(id);
      if (topView == null) {
        break missingId;
      }

      id = R.id.tv_canle;
      AppCompatTextView tvCanel = rootView.findViewById(id);
      if (tvCanel == null) {
        break missingId;
      }

      id = R.id.tv_choose;
      AppCompatTextView tvChoose = rootView.findViewById(id);
      if (tvChoose == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new Zx505676092Binding((ConstraintLayout) rootView, bgView, bottomSpace, topView,
          tvCanel, tvChoose, tvTitle);
    }
    // If bg_view is missing, id is still R.id.bg_view at the break, so the message is the fixed
    // prefix followed by that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
