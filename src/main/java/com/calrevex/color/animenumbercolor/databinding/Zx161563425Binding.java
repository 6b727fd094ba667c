/*
 * Binds layout zx161563425 to typed fields: inflate creates the view tree, attaches it to parent
 * only on request, then passes the root to bind. bind looks up seven required children by id in a
 * fixed order and, only if all are found, casts the root to ConstraintLayout and calls the
 * constructor. The first id not found ends the lookups and is reported in a NullPointerException,
 * so a binding built by bind is never partial.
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
import com.calrevex.color.animenumbercolor.gape.weivs.CoverCardView;

public final class Zx161563425Binding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CoverCardView cover;

  @NonNull
  public final CoverCardView coverWallpaper;

  @NonNull
  public final AppCompatImageView ivLight;

  @NonNull
  public final AppCompatImageView ivTitle;

  @NonNull
  public final AppCompatTextView tvCancel;

  @NonNull
  public final AppCompatTextView tvDesc;

  @NonNull
  public final AppCompatTextView tvUnlock;

  public Zx161563425Binding(@NonNull ConstraintLayout rootView, @NonNull CoverCardView cover,
      @NonNull CoverCardView coverWallpaper, @NonNull AppCompatImageView ivLight,
      @NonNull AppCompatImageView ivTitle, @NonNull AppCompatTextView tvCancel,
      @NonNull AppCompatTextView tvDesc, @NonNull AppCompatTextView tvUnlock) {
    this.rootView = rootView;
    this.cover = cover;
    this.coverWallpaper = coverWallpaper;
    this.ivLight = ivLight;
    this.ivTitle = ivTitle;
    this.tvCancel = tvCancel;
    this.tvDesc = tvDesc;
    this.tvUnlock = tvUnlock;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for a detached inflate: with a null parent and no attach, the root gets no layout
   * params from a parent and is not added anywhere.
   */
  @NonNull
  public static Zx161563425Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Zx161563425Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent may be null only when attachToParent is false, because addView is then skipped;
    // otherwise it must be non-null.
    View root = inflater.inflate(R.layout.zx161563425, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Zx161563425Binding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Each lookup stores its id before searching, so a break leaves id naming the first view not
    // found; if cover and tv_desc were both absent, only cover would be reported.
    missingId: {
      id = R.id.cover;
      CoverCardView cover = rootView.findViewById(id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.cover_wallpaper;
      CoverCardView coverWallpaper = rootView.findViewById(id);
      if (coverWallpaper == null) {
        break missingId;
      }

      id = R.id.iv_light;
      AppCompatImageView ivLight = rootView.findViewById(id);
      if (ivLight == null) {
        break missingId;
      }

      id = R.id.iv_title;
      AppCompatImageView ivTitle = rootView.findViewById(id);
      if (ivTitle == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      AppCompatTextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      AppCompatTextView tvDesc = rootView.findViewById(id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_unLock;
      AppCompatTextView tvUnlock = rootView.findViewById(id);
      if (tvUnlock == null) {
        break missingId;
      }

      // The cast comes after all lookups, so a root of another type with every id present fails
      // here with ClassCastException.
      return new Zx161563425Binding((ConstraintLayout) rootView, cover, coverWallpaper, ivLight,
          ivTitle, tvCancel, tvDesc, tvUnlock);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
