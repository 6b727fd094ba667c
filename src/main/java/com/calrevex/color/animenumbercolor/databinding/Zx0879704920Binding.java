/*
 * Holds direct references to the five child views of layout R.layout.zx0879704920, plus its root.
 * The inflate methods turn that layout into a new view tree and pass its top view to bind. bind
 * looks up each child by id in a fixed order and either builds the holder or throws naming the
 * first id it could not find. The root is not looked up: it is the view handed to bind, cast to
 * ConstraintLayout.
 */
package com.calrevex.color.animenumbercolor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.calrevex.color.animenumbercolor.R;
import com.calrevex.color.animenumbercolor.gape.views.CategoryListView;

/**
 * A view binding class containing references to the views declared in
 * the {@code zx0879704920.xml} layout file.
 *
 * <p>Instances can be inflated with {@link #inflate} or
 * {@link #inflate(LayoutInflater, ViewGroup, boolean)},
 * or the static {@link #bind} function can attempt to bind views from
 * an existing {@code View} hierarchy.
 */
public final class Zx0879704920Binding implements ViewBinding {
  /**
   * This is the same object that was passed to bind, and getRoot returns it, so this is the view a
   * caller adds to a window or container.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final View coverBg;

  @NonNull
  public final AppCompatImageView closeIcon;

  @NonNull
  public final AppCompatImageView topBgIcon;

  @NonNull
  public final CategoryListView categoryList;

  @NonNull
  public final Space topSpace;

  public Zx0879704920Binding(@NonNull ConstraintLayout root, @NonNull View coverBg,
      @NonNull AppCompatImageView closeIcon, @NonNull AppCompatImageView topBgIcon,
      @NonNull CategoryListView categoryList, @NonNull Space topSpace) {
    this.root = root;
    this.coverBg = coverBg;
    this.closeIcon = closeIcon;
    this.topBgIcon = topBgIcon;
    this.categoryList = categoryList;
    this.topSpace = topSpace;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * With a null parent, the root's layout_ attributes get no LayoutParams from a container, and
   * nothing is attached; the caller must add getRoot() somewhere itself.
   */
  @NonNull
  public static Zx0879704920Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Zx0879704920Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets a non-null parent build LayoutParams for the
    // root; addView then attaches it only when asked. When attachToParent is true, parent must be
    // non-null.
    View root = inflater.inflate(R.layout.zx0879704920, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Zx0879704920Binding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // id is assigned before each lookup so that after a break it holds exactly the id that
      // failed; moving an assignment below its findViewById would report the previous view
      // instead.
      id = R.id.cover_bg;
      View coverBg = rootView.findViewById(id);
      if (coverBg == null) {
        break missingId;
      }

      id = R.id.iv_close;
      AppCompatImageView closeIcon = rootView.findViewById(id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.iv_top_bg;
      AppCompatImageView topBgIcon = rootView.findViewById(id);
      if (topBgIcon == null) {
        break missingId;
      }

      id = R.id.rv_category;
      CategoryListView categoryList = rootView.findViewById(id);
      if (categoryList == null) {
        break missingId;
      }

      id = R.id.top_space;
      Space topSpace = rootView.findViewById(id);
      if (topSpace == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed; the cast requires the layout's top-level view
      // to be a ConstraintLayout, otherwise a ClassCastException is thrown here.
      return new Zx0879704920Binding((ConstraintLayout) rootView, coverBg, closeIcon, topBgIcon,
          categoryList, topSpace);
    }
    // getResourceName gives the full package:id/entry name, so a layout lacking iv_close fails
    // with a message ending in id/iv_close.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
