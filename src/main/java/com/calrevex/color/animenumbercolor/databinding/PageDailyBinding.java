/*
 * Collects five views of a ConstraintLayout-rooted layout into one immutable object: a text view,
 * two image views, a CoverCardView and a RecyclerView. Inflating builds the tree and passes its
 * root to bind. bind resolves the IDs in a fixed order and throws on the first one it cannot find.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.calrevex.color.animenumbercolor.R;
import com.calrevex.color.animenumbercolor.gape.weivs.CoverCardView;

/**
 * Views of the {@code page_daily.xml} layout: the daily page: today's picture over the grid of earlier days.
 */
public final class PageDailyBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  /**
   * Declared as a plain TextView whatever its ID suggests. The layout element must be a TextView
   * or a subclass, or the assignment in bind fails.
   */
  @NonNull
  public final TextView collapsingToolbar;

  @NonNull
  public final ImageView coverImage;

  /**
   * CoverCardView comes from the app's own package. Its type is checked only by the cast implied
   * in bind's assignment.
   */
  @NonNull
  public final CoverCardView itemLayout;

  @NonNull
  public final ImageView maskImage;

  @NonNull
  public final RecyclerView recyclerView;

  private PageDailyBinding(@NonNull ConstraintLayout root, @NonNull TextView collapsingToolbar, @NonNull ImageView coverImage, @NonNull CoverCardView itemLayout, @NonNull ImageView maskImage, @NonNull RecyclerView recyclerView) {
    this.root = root;
    this.collapsingToolbar = collapsingToolbar;
    this.coverImage = coverImage;
    this.itemLayout = itemLayout;
    this.maskImage = maskImage;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static PageDailyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageDailyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // With a parent, the inflater uses it only to create matching layout params. attachToParent
    // alone decides whether addView runs.
    View root = inflater.inflate(R.layout.page_daily, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageDailyBinding bind(@NonNull View rootView) {
    int id = 0;
    missingId: {
      // The first failing lookup in this order determines which ID the exception reports.
      id = R.id.collapsing_toolbar;
      TextView collapsingToolbar = rootView.findViewById(id);
      if (collapsingToolbar == null) {
        break missingId;
      }
      id = R.id.cover_image;
      ImageView coverImage = rootView.findViewById(id);
      if (coverImage == null) {
        break missingId;
      }
      id = R.id.item_layout;
      CoverCardView itemLayout = rootView.findViewById(id);
      if (itemLayout == null) {
        break missingId;
      }
      id = R.id.mask_image;
      ImageView maskImage = rootView.findViewById(id);
      if (maskImage == null) {
        break missingId;
      }
      // cover_image and recycler_view are also IDs in the group detail layout. Lookups stay inside
      // this root, so the two bindings never pick up each other's views.
      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }
      // Succeeds only when rootView is itself a ConstraintLayout and all five lookups returned
      // views.
      return new PageDailyBinding((ConstraintLayout) rootView, collapsingToolbar, coverImage, itemLayout, maskImage, recyclerView);
    }
    // For example, if mask_image is absent, the first three lookups succeed, the fourth breaks,
    // and the message names mask_image.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
