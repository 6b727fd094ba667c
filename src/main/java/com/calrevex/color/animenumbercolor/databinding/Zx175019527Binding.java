/*
 * Provides typed access to the views of layout zx175019527, among them a CategoryListView and a
 * nested ConstraintLayout. Views come either from inflate, which inflates the layout and forwards
 * the root to bind, or from bind called directly on an already built tree. bind checks six ids in
 * order, stops at the first missing one with a NullPointerException naming it, and otherwise
 * builds the binding with the root cast to ConstraintLayout.
 */
package com.calrevex.color.animenumbercolor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.calrevex.color.animenumbercolor.R;
import com.calrevex.color.animenumbercolor.gape.views.CategoryListView;

public final class Zx175019527Binding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Found by id cons_empty; findViewById matches the root as well as its descendants, so the view
   * must exist somewhere in that tree or bind fails at its first lookup.
   */
  @NonNull
  public final ConstraintLayout consEmpty;

  @NonNull
  public final AppCompatImageView ivNoData;

  @NonNull
  public final AppCompatImageView loadingIv;

  @NonNull
  public final CategoryListView rvCategory;

  @NonNull
  public final AppCompatTextView tvCreate;

  @NonNull
  public final AppCompatTextView tvNoData;

  public Zx175019527Binding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout consEmpty, @NonNull AppCompatImageView ivNoData,
      @NonNull AppCompatImageView loadingIv, @NonNull CategoryListView rvCategory,
      @NonNull AppCompatTextView tvCreate, @NonNull AppCompatTextView tvNoData) {
    this.rootView = rootView;
    this.consEmpty = consEmpty;
    this.ivNoData = ivNoData;
    this.loadingIv = loadingIv;
    this.rvCategory = rvCategory;
    this.tvCreate = tvCreate;
    this.tvNoData = tvNoData;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Zx175019527Binding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the returned root has no parent, and the
    // caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Zx175019527Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag stops LayoutInflater from attaching, which would make inflate return parent
    // instead of the layout root; attaching on the next line by hand keeps bind receiving the
    // layout's own root.
    View root = inflater.inflate(R.layout.zx175019527, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Zx175019527Binding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.cons_empty;
      ConstraintLayout consEmpty = rootView.findViewById(id);
      if (consEmpty == null) {
        break missingId;
      }

      id = R.id.iv_no_data;
      AppCompatImageView ivNoData = rootView.findViewById(id);
      if (ivNoData == null) {
        break missingId;
      }

      id = R.id.loading_iv;
      AppCompatImageView loadingIv = rootView.findViewById(id);
      if (loadingIv == null) {
        break missingId;
      }

      id = R.id.rv_category;
      // findViewById is generic and the cast happens at this assignment, so a view with this id
      // but another class fails with ClassCastException, not the missing-view message.
      CategoryListView rvCategory = rootView.findViewById(id);
      if (rvCategory == null) {
        break missingId;
      }

      id = R.id.tv_create;
      AppCompatTextView tvCreate = rootView.findViewById(id);
      if (tvCreate == null) {
        break missingId;
      }

      id = R.id.tv_no_data;
      AppCompatTextView tvNoData = rootView.findViewById(id);
      if (tvNoData == null) {
        break missingId;
      }

      return new Zx175019527Binding((ConstraintLayout) rootView, consEmpty, ivNoData, loadingIv,
          rvCategory, tvCreate, tvNoData);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
