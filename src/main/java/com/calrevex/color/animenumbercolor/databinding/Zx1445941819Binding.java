/*
 * Wraps layout zx1445941819: inflate builds its view tree, adds it to parent only if asked, and
 * passes the root to bind, which checks the single required child and then calls the constructor.
 */
package com.calrevex.color.animenumbercolor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.calrevex.color.animenumbercolor.R;
import com.calrevex.color.animenumbercolor.gape.weivs.CoverCardView;

/**
 * Typed references for layout zx1445941819: the root plus one required CoverCardView, both checked by
 * bind.
 */
public final class Zx1445941819Binding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * bind sets this to the root itself rather than looking it up by id, so it is the same object as
   * rootView.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final CoverCardView homeItemView;

  public Zx1445941819Binding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull CoverCardView homeItemView) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.homeItemView = homeItemView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Zx1445941819Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false, parent only supplies layout params; when attachToParent is true parent
    // must be non-null, because addView is then called on it.
    View root = inflater.inflate(R.layout.zx1445941819, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Zx1445941819Binding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      // This cast runs before the lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException instead of reporting a missing view.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.home_item_view;
      CoverCardView homeItemView = rootView.findViewById(id);
      if (homeItemView == null) {
        break missingId;
      }

      return new Zx1445941819Binding((ConstraintLayout) rootView, contentLayout, homeItemView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
