/*
 * Binds the thirteen looked-up views of a CoordinatorLayout-rooted layout into final fields: an
 * app bar, a cover image, two linear sections, several text labels, a progress bar, a recycler and
 * a FloatingTipView. Inflating delegates to bind, which walks the IDs in a fixed order and builds
 * the object only after all thirteen are found. Every field of an existing instance is therefore
 * non-null, and no later findViewById calls are needed.
 */
package com.calrevex.color.animenumbercolor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.calrevex.color.animenumbercolor.R;
import com.calrevex.color.animenumbercolor.gape.views.FloatingTipView;
import com.google.android.material.appbar.AppBarLayout;

/**
 * Views of the {@code fragment_group_detail.xml} layout: a picture collection: cover, titles, unlocked progress, picture grid.
 */
public final class FragmentGroupDetailBinding implements ViewBinding {
  /**
   * Typed as CoordinatorLayout because bind casts the inflated root to exactly that class.
   */
  @NonNull
  public final CoordinatorLayout root;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final TextView backButton;

  @NonNull
  public final TextView groupNameText;

  @NonNull
  public final TextView introText;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView progressText;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LinearLayout topLayout;

  @NonNull
  public final TextView closeButton;

  @NonNull
  public final TextView groupNameSmall;

  /**
   * FloatingTipView is a view class of this app. If the element carrying floating_layout is some
   * other class, the typed assignment in bind throws a ClassCastException instead of the
   * missing-view exception.
   */
  @NonNull
  public final FloatingTipView floatingLayout;

  private FragmentGroupDetailBinding(@NonNull CoordinatorLayout root, @NonNull AppBarLayout appBar, @NonNull ImageView coverImage, @NonNull LinearLayout bottomLayout, @NonNull TextView backButton, @NonNull TextView groupNameText, @NonNull TextView introText, @NonNull ProgressBar progressBar, @NonNull TextView progressText, @NonNull RecyclerView recyclerView, @NonNull LinearLayout topLayout, @NonNull TextView closeButton, @NonNull TextView groupNameSmall, @NonNull FloatingTipView floatingLayout) {
    this.root = root;
    this.appBar = appBar;
    this.coverImage = coverImage;
    this.bottomLayout = bottomLayout;
    this.backButton = backButton;
    this.groupNameText = groupNameText;
    this.introText = introText;
    this.progressBar = progressBar;
    this.progressText = progressText;
    this.recyclerView = recyclerView;
    this.topLayout = topLayout;
    this.closeButton = closeButton;
    this.groupNameSmall = groupNameSmall;
    this.floatingLayout = floatingLayout;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentGroupDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGroupDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach because with true it would return the parent, and bind
    // would then run on the parent instead of this layout's root.
    View root = inflater.inflate(R.layout.fragment_group_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGroupDetailBinding bind(@NonNull View rootView) {
    int id = 0;
    missingId: {
      // Lookup order matters only for error reporting: when several views are missing, the message
      // names the earliest one in this sequence, starting with app_bar.
      id = R.id.app_bar;
      AppBarLayout appBar = rootView.findViewById(id);
      if (appBar == null) {
        break missingId;
      }
      id = R.id.cover_image;
      ImageView coverImage = rootView.findViewById(id);
      if (coverImage == null) {
        break missingId;
      }
      id = R.id.bottom_layout;
      LinearLayout bottomLayout = rootView.findViewById(id);
      if (bottomLayout == null) {
        break missingId;
      }
      id = R.id.back_button;
      TextView backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }
      id = R.id.group_name_text;
      TextView groupNameText = rootView.findViewById(id);
      if (groupNameText == null) {
        break missingId;
      }
      id = R.id.intro_text;
      TextView introText = rootView.findViewById(id);
      if (introText == null) {
        break missingId;
      }
      id = R.id.progress_bar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }
      id = R.id.progress_text;
      TextView progressText = rootView.findViewById(id);
      if (progressText == null) {
        break missingId;
      }
      // recycler_view and close_button are also used by other layouts here. Each lookup searches
      // only this root's subtree, so those same IDs elsewhere never interfere.
      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }
      id = R.id.top_layout;
      LinearLayout topLayout = rootView.findViewById(id);
      if (topLayout == null) {
        break missingId;
      }
      id = R.id.close_button;
      TextView closeButton = rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }
      id = R.id.group_name_small;
      TextView groupNameSmall = rootView.findViewById(id);
      if (groupNameSmall == null) {
        break missingId;
      }
      id = R.id.floating_layout;
      FloatingTipView floatingLayout = rootView.findViewById(id);
      if (floatingLayout == null) {
        break missingId;
      }
      // Arguments are positional, and most share the TextView type. Swapping two of them here
      // would still compile but would put a label in the wrong field.
      return new FragmentGroupDetailBinding((CoordinatorLayout) rootView, appBar, coverImage, bottomLayout, backButton, groupNameText, introText, progressBar, progressText, recyclerView, topLayout, closeButton, groupNameSmall, floatingLayout);
    }
    // For example, if every view through progress_bar is found but progress_text is missing, id
    // still equals R.id.progress_text, and the message ends with id/progress_text.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
