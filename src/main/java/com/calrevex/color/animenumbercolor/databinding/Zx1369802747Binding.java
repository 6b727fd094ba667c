/*
 * Binds layout R.layout.zx1369802747, a view tree of nineteen named child views under a
 * ConstraintLayout root, into one holder with a public final field for each. The inflate overloads
 * create the tree, optionally attach it to a parent, and pass its root to bind. bind checks every
 * id in a fixed order and throws on the first id that is absent. If all ids are present, it passes
 * the views to the constructor in that same order. Fields are typed to match the XML elements,
 * mixing the platform ProgressBar and Space-free containers with project view classes such as
 * ArcConstraintLayout and CountdownTextView.
 */
package com.calrevex.color.animenumbercolor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.calrevex.color.animenumbercolor.R;
import com.calrevex.color.animenumbercolor.gape.weivs.ArcConstraintLayout;
import com.calrevex.color.animenumbercolor.gape.weivs.CountdownTextView;

/**
 * A view binding class containing references to the views declared in
 * the {@code zx1369802747.xml} layout file.
 *
 * <p>Instances can be inflated with {@link #inflate} or
 * {@link #inflate(LayoutInflater, ViewGroup, boolean)},
 * or the static {@link #bind} function can attempt to bind views from
 * an existing {@code View} hierarchy.
 */
public final class Zx1369802747Binding implements ViewBinding {
  /**
   * This is the view given to bind, and getRoot returns this same object.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ArcConstraintLayout centerContainer;

  /**
   * The three container fields (centerContainer, progressLayout, topLayout) are found by id like
   * any other view; bind does not check how they are nested.
   */
  @NonNull
  public final ConstraintLayout progressLayout;

  @NonNull
  public final ConstraintLayout topLayout;

  @NonNull
  public final AppCompatTextView descOne;

  /**
   * Although its id desc_two mirrors desc_one, this one is a ConstraintLayout while descOne is a
   * text view. The XML element types must keep matching these declared types.
   */
  @NonNull
  public final ConstraintLayout descTwoLayout;

  @NonNull
  public final AppCompatImageView closeIcon;

  @NonNull
  public final AppCompatImageView fireworkLeft;

  @NonNull
  public final AppCompatImageView fireworkRight;

  /**
   * progressBar and progressView are separate views: the first is the platform ProgressBar with id
   * progress, and the second is a plain View with id view_progress.
   */
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final AppCompatTextView colorDesc;

  @NonNull
  public final AppCompatTextView colorTaskDesc;

  /**
   * Typed as the project's CountdownTextView. This binding only stores the reference and does
   * nothing to start or stop it.
   */
  @NonNull
  public final CountdownTextView downTime;

  @NonNull
  public final AppCompatTextView downTimeDesc;

  @NonNull
  public final AppCompatTextView finishText;

  @NonNull
  public final AppCompatTextView progressText;

  @NonNull
  public final AppCompatTextView titleOne;

  @NonNull
  public final AppCompatTextView titleTwo;

  @NonNull
  public final AppCompatTextView watchAdText;

  @NonNull
  public final View progressView;

  public Zx1369802747Binding(@NonNull ConstraintLayout root,
      @NonNull ArcConstraintLayout centerContainer, @NonNull ConstraintLayout progressLayout,
      @NonNull ConstraintLayout topLayout, @NonNull AppCompatTextView descOne,
      @NonNull ConstraintLayout descTwoLayout, @NonNull AppCompatImageView closeIcon,
      @NonNull AppCompatImageView fireworkLeft, @NonNull AppCompatImageView fireworkRight,
      @NonNull ProgressBar progressBar, @NonNull AppCompatTextView colorDesc,
      @NonNull AppCompatTextView colorTaskDesc, @NonNull CountdownTextView downTime,
      @NonNull AppCompatTextView downTimeDesc, @NonNull AppCompatTextView finishText,
      @NonNull AppCompatTextView progressText, @NonNull AppCompatTextView titleOne,
      @NonNull AppCompatTextView titleTwo, @NonNull AppCompatTextView watchAdText,
      @NonNull View progressView) {
    this.root = root;
    this.centerContainer = centerContainer;
    this.progressLayout = progressLayout;
    this.topLayout = topLayout;
    this.descOne = descOne;
    this.descTwoLayout = descTwoLayout;
    this.closeIcon = closeIcon;
    this.fireworkLeft = fireworkLeft;
    this.fireworkRight = fireworkRight;
    this.progressBar = progressBar;
    this.colorDesc = colorDesc;
    this.colorTaskDesc = colorTaskDesc;
    this.downTime = downTime;
    this.downTimeDesc = downTimeDesc;
    this.finishText = finishText;
    this.progressText = progressText;
    this.titleOne = titleOne;
    this.titleTwo = titleTwo;
    this.watchAdText = watchAdText;
    this.progressView = progressView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static Zx1369802747Binding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment, leaving the caller to place getRoot() into a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Zx1369802747Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated detached; a non-null parent is used only to build the root's
    // LayoutParams.
    View root = inflater.inflate(R.layout.zx1369802747, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which requires parent to be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Zx1369802747Binding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Each of the nineteen lookups sets id first and checks for null right after. The first id
      // in this sequence that is absent from the tree is the one reported, even if later ones are
      // also missing.
      id = R.id.cons_center;
      ArcConstraintLayout centerContainer = rootView.findViewById(id);
      if (centerContainer == null) {
        break missingId;
      }

      id = R.id.cons_progress;
      ConstraintLayout progressLayout = rootView.findViewById(id);
      if (progressLayout == null) {
        break missingId;
      }

      id = R.id.cons_top;
      ConstraintLayout topLayout = rootView.findViewById(id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.desc_one;
      AppCompatTextView descOne = rootView.findViewById(id);
      if (descOne == null) {
        break missingId;
      }

      id = R.id.desc_two;
      ConstraintLayout descTwoLayout = rootView.findViewById(id);
      if (descTwoLayout == null) {
        break missingId;
      }

      // The search covers only the tree under rootView, so the same iv_close id used in other
      // layouts does not interfere here.
      id = R.id.iv_close;
      AppCompatImageView closeIcon = rootView.findViewById(id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.iv_firework_left;
      AppCompatImageView fireworkLeft = rootView.findViewById(id);
      if (fireworkLeft == null) {
        break missingId;
      }

      id = R.id.iv_firework_right;
      AppCompatImageView fireworkRight = rootView.findViewById(id);
      if (fireworkRight == null) {
        break missingId;
      }

      // findViewById's generic return is cast to ProgressBar on assignment, so an element of
      // another class under id progress throws ClassCastException instead of the missing-view
      // exception.
      id = R.id.progress;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tv_color_desc;
      AppCompatTextView colorDesc = rootView.findViewById(id);
      if (colorDesc == null) {
        break missingId;
      }

      id = R.id.tv_color_task_desc;
      AppCompatTextView colorTaskDesc = rootView.findViewById(id);
      if (colorTaskDesc == null) {
        break missingId;
      }

      // Like the other project view types, the XML element for tv_down_time must be
      // CountdownTextView or a subclass.
      id = R.id.tv_down_time;
      CountdownTextView downTime = rootView.findViewById(id);
      if (downTime == null) {
        break missingId;
      }

      id = R.id.tv_down_time_desc;
      AppCompatTextView downTimeDesc = rootView.findViewById(id);
      if (downTimeDesc == null) {
        break missingId;
      }

      id = R.id.tv_finsh;
      AppCompatTextView finishText = rootView.findViewById(id);
      if (finishText == null) {
        break missingId;
      }

      id = R.id.tv_progress;
      AppCompatTextView progressText = rootView.findViewById(id);
      if (progressText == null) {
        break missingId;
      }

      id = R.id.tv_title_one;
      AppCompatTextView titleOne = rootView.findViewById(id);
      if (titleOne == null) {
        break missingId;
      }

      id = R.id.tv_title_two;
      AppCompatTextView titleTwo = rootView.findViewById(id);
      if (titleTwo == null) {
        break missingId;
      }

      // Only the id constant links this lookup to the XML. The field watchAdText can be renamed
      // without touching the layout, but renaming tv_wacth_ad in XML breaks compilation here.
      id = R.id.tv_wacth_ad;
      AppCompatTextView watchAdText = rootView.findViewById(id);
      if (watchAdText == null) {
        break missingId;
      }

      id = R.id.view_progress;
      View progressView = rootView.findViewById(id);
      if (progressView == null) {
        break missingId;
      }

      // All nineteen lookups have succeeded at this point. Argument order must match the
      // constructor's parameter order, and because many arguments share a type, a swap would
      // compile silently.
      return new Zx1369802747Binding((ConstraintLayout) rootView, centerContainer, progressLayout,
          topLayout, descOne, descTwoLayout, closeIcon, fireworkLeft, fireworkRight, progressBar,
          colorDesc, colorTaskDesc, downTime, downTimeDesc, finishText, progressText, titleOne,
          titleTwo, watchAdText, progressView);
    }
    // For example, if every view up to tv_progress exists but tv_title_one does not, the exception
    // names tv_title_one's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
