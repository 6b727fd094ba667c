/*
 * Binds layout R.layout.zx0881263679 to a holder of its root plus seven child views: a centre
 * container, two images and four text views. The inflate overloads build the view tree and then
 * call bind. bind searches the tree for each id in declaration order and stops at the first absent
 * one. Each instance keeps the views it was given for as long as it lives and adds no behaviour of
 * its own.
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
import com.calrevex.color.animenumbercolor.gape.weivs.ArcConstraintLayout;

/**
 * A view binding class containing references to the views declared in
 * the {@code zx0881263679.xml} layout file.
 *
 * <p>Instances can be inflated with {@link #inflate} or
 * {@link #inflate(LayoutInflater, ViewGroup, boolean)},
 * or the static {@link #bind} function can attempt to bind views from
 * an existing {@code View} hierarchy.
 */
public final class Zx0881263679Binding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  /**
   * Declared as the custom ArcConstraintLayout type, so the view with id cons_center in the XML
   * must be that class or a subclass.
   */
  @NonNull
  public final ArcConstraintLayout centerContainer;

  @NonNull
  public final AppCompatImageView closeIcon;

  @NonNull
  public final AppCompatImageView topImage;

  @NonNull
  public final AppCompatTextView abandonTitle;

  @NonNull
  public final AppCompatTextView abandonDesc;

  @NonNull
  public final AppCompatTextView cancelText;

  @NonNull
  public final AppCompatTextView startColorText;

  public Zx0881263679Binding(@NonNull ConstraintLayout root,
      @NonNull ArcConstraintLayout centerContainer, @NonNull AppCompatImageView closeIcon,
      @NonNull AppCompatImageView topImage, @NonNull AppCompatTextView abandonTitle,
      @NonNull AppCompatTextView abandonDesc, @NonNull AppCompatTextView cancelText,
      @NonNull AppCompatTextView startColorText) {
    this.root = root;
    this.centerContainer = centerContainer;
    this.closeIcon = closeIcon;
    this.topImage = topImage;
    this.abandonTitle = abandonTitle;
    this.abandonDesc = abandonDesc;
    this.cancelText = cancelText;
    this.startColorText = startColorText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static Zx0881263679Binding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the returned root is detached and sized
    // only by its own XML attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Zx0881263679Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated detached and then added manually. This gives the same result
    // as attaching during inflation, but keeps bind working on the layout's own root rather than
    // on the parent.
    View root = inflater.inflate(R.layout.zx0881263679, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Zx0881263679Binding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.cons_center;
      // findViewById is generic, so its result is cast to the declared type on assignment; a view
      // of the wrong class under this id throws ClassCastException, not the missing-view exception
      // below.
      ArcConstraintLayout centerContainer = rootView.findViewById(id);
      if (centerContainer == null) {
        break missingId;
      }

      id = R.id.iv_close;
      AppCompatImageView closeIcon = rootView.findViewById(id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.iv_top_img;
      AppCompatImageView topImage = rootView.findViewById(id);
      if (topImage == null) {
        break missingId;
      }

      // Only the id constant ties the lookup to the XML. The field name abandonTitle can be
      // renamed freely, but changing tv_abodon in the layout breaks this line at compile time.
      id = R.id.tv_abodon;
      AppCompatTextView abandonTitle = rootView.findViewById(id);
      if (abandonTitle == null) {
        break missingId;
      }

      id = R.id.tv_abodon_desc;
      AppCompatTextView abandonDesc = rootView.findViewById(id);
      if (abandonDesc == null) {
        break missingId;
      }

      id = R.id.tv_cancle;
      AppCompatTextView cancelText = rootView.findViewById(id);
      if (cancelText == null) {
        break missingId;
      }

      id = R.id.tv_start_color;
      AppCompatTextView startColorText = rootView.findViewById(id);
      if (startColorText == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter order. Four of these are
      // AppCompatTextView, so swapping two of them would still compile but wire the wrong text
      // views.
      return new Zx0881263679Binding((ConstraintLayout) rootView, centerContainer, closeIcon,
          topImage, abandonTitle, abandonDesc, cancelText, startColorText);
    }
    // Runs only after a break, when id holds the first missing view's id. For example, with
    // cons_center and iv_close present but iv_top_img absent, the message names iv_top_img.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
