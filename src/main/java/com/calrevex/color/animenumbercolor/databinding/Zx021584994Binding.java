package com.calrevex.color.animenumbercolor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.calrevex.color.animenumbercolor.R;
import com.calrevex.color.animenumbercolor.gape.views.CategoryListView;

/**
 * A view binding class containing references to the views declared in
 * the {@code zx021584994.xml} layout file.
 *
 * <p>Instances can be inflated with {@link #inflate},
 * or the static {@link #bind} function can attempt to bind views from
 * an existing {@code View} hierarchy.
 */
public final class Zx021584994Binding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final CategoryListView categoryList;

  public Zx021584994Binding(@NonNull ConstraintLayout root,
      @NonNull CategoryListView categoryList) {
    this.root = root;
    this.categoryList = categoryList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static Zx021584994Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with the parent only so the root gets layout parameters from it. Attaching happens
    // separately below, so one path serves both cases.
    View root = inflater.inflate(R.layout.zx021584994, parent, false);
    // A true flag with a null parent throws a NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Zx021584994Binding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // id keeps the last id tried, so after a break it names the view that was not found.
    missingId: {
      id = R.id.rv_category;
      CategoryListView categoryList = rootView.findViewById(id);
      if (categoryList == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a ConstraintLayout.
      return new Zx021584994Binding((ConstraintLayout) rootView, categoryList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
