/*
 * Maps layout zx449033882 onto twelve typed fields plus the root. inflate turns the layout into a
 * view tree, adds it to parent only if attachToParent is set, and delegates to bind; bind can also
 * be called on a tree inflated elsewhere. bind resolves the twelve ids one after another, and the
 * first that findViewById cannot find aborts with a NullPointerException naming it. When all
 * resolve, the root is cast to ConstraintLayout and handed with them to the constructor, which
 * only stores references.
 */
package com.calrevex.color.animenumbercolor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.calrevex.color.animenumbercolor.R;
import com.calrevex.color.animenumbercolor.gape.weivs.CoverCardView;

public final class Zx449033882Binding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Declared as plain View, so any view class with id bottom_space binds; topSpace, by contrast,
   * must be an android.widget.Space.
   */
  @NonNull
  public final View bottomSpace;

  @NonNull
  public final View btnBg;

  @NonNull
  public final ConstraintLayout consBtnFree;

  @NonNull
  public final CoverCardView cover;

  @NonNull
  public final CoverCardView coverWallpaper;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final View reviewBg;

  @NonNull
  public final View reviewCenter;

  @NonNull
  public final Space topSpace;

  @NonNull
  public final AppCompatTextView tvAdvGet;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final AppCompatTextView tvUnlockDesc;

  /**
   * Stores the references as given without checks; bind is the path that ensures each one was
   * found.
   */
  public Zx449033882Binding(@NonNull ConstraintLayout rootView, @NonNull View bottomSpace,
      @NonNull View btnBg, @NonNull ConstraintLayout consBtnFree,
      @NonNull CoverCardView cover, @NonNull CoverCardView coverWallpaper,
      @NonNull AppCompatImageView ivClose, @NonNull View reviewBg, @NonNull View reviewCenter,
      @NonNull Space topSpace, @NonNull AppCompatTextView tvAdvGet,
      @NonNull AppCompatTextView tvTitle, @NonNull AppCompatTextView tvUnlockDesc) {
    this.rootView = rootView;
    this.bottomSpace = bottomSpace;
    this.btnBg = btnBg;
    this.consBtnFree = consBtnFree;
    this.cover = cover;
    this.coverWallpaper = coverWallpaper;
    this.ivClose = ivClose;
    this.reviewBg = reviewBg;
    this.reviewCenter = reviewCenter;
    this.topSpace = topSpace;
    this.tvAdvGet = tvAdvGet;
    this.tvTitle = tvTitle;
    this.tvUnlockDesc = tvUnlockDesc;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Zx449033882Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true and a null parent, addView throws before bind runs, so callers that
   * attach must pass a parent.
   */
  @NonNull
  public static Zx449033882Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false gives the root layout params from parent without attaching;
    // attaching by hand keeps the return value of inflate the layout's own root for bind.
    View root = inflater.inflate(R.layout.zx449033882, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Zx449033882Binding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // A break from any lookup skips the return at the end of this block; reaching the code after
    // it means one view was not found, and id still holds that view's resource id.
    missingId: {
      id = R.id.bottom_space;
      View bottomSpace = rootView.findViewById(id);
      if (bottomSpace == null) {
        break missingId;
      }

      id = R.id.btn_bg;
      View btnBg = rootView.findViewById(id);
      if (btnBg == null) {
        break missingId;
      }

      id = R.id.cons_btn_free;
      ConstraintLayout consBtnFree = rootView.findViewById(id);
      if (consBtnFree == null) {
        break missingId;
      }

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

      id = R.id.iv_close;
      AppCompatImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.review_bg;
      View reviewBg = rootView.findViewById(id);
      if (reviewBg == null) {
        break missingId;
      }

      id = R.id.review_center;
      View reviewCenter = rootView.findViewById(id);
      if (reviewCenter == null) {
        break missingId;
      }

      // Field topSpace is bound from id top_sp, so the field name does not give the id.
      id = R.id.top_sp;
      Space topSpace = rootView.findViewById(id);
      if (topSpace == null) {
        break missingId;
      }

      id = R.id.tv_adv_get;
      AppCompatTextView tvAdvGet = rootView.findViewById(id);
      if (tvAdvGet == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_unlock_desc;
      AppCompatTextView tvUnlockDesc = rootView.findViewById(id);
      if (tvUnlockDesc == null) {
        break missingId;
      }

      // The root is cast only here, after all twelve lookups; a tree whose root is not a
      // ConstraintLayout but has every id fails with ClassCastException.
      return new Zx449033882Binding((ConstraintLayout) rootView, bottomSpace, btnBg, consBtnFree,
          cover, coverWallpaper, ivClose, reviewBg, reviewCenter, topSpace, tvAdvGet, tvTitle,
          tvUnlockDesc);
    }
    // getResourceName gives the package:type/entry form, for example
    // com.calrevex.color.animenumbercolor:id/top_sp.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
