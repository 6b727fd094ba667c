package com.calrevex.color.animenumbercolor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.calrevex.color.animenumbercolor.R;
import com.calrevex.color.animenumbercolor.gape.views.CategoryListView;

/**
 * A view binding class containing references to the views declared in
 * the {@code zx0824500529.xml} layout file.
 *
 * <p>Instances can be inflated with {@link #inflate},
 * or the static {@link #bind} function can attempt to bind views from
 * an existing {@code View} hierarchy.
 */
public final class Zx0824500529Binding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final AppCompatImageView guildIcon;

  @NonNull
  public final AppCompatImageView loadingImage;

  @NonNull
  public final CategoryListView categoryList;

  public Zx0824500529Binding(@NonNull ConstraintLayout root,
      @NonNull AppCompatImageView guildIcon, @NonNull AppCompatImageView loadingImage,
      @NonNull CategoryListView categoryList) {
    this.root = root;
    this.guildIcon = guildIcon;
    this.loadingImage = loadingImage;
    this.categoryList = categoryList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static Zx0824500529Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build the root's layout parameters. Attaching is left to the flag
    // check below.
    View root = inflater.inflate(R.layout.zx0824500529, parent, false);
    // attachToParent must be false when parent is null, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Zx0824500529Binding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookups run in this order. When several views are absent, only the first one checked is
    // reported.
    missingId: {
      id = R.id.iv_new_guild;
      AppCompatImageView guildIcon = rootView.findViewById(id);
      if (guildIcon == null) {
        break missingId;
      }

      id = R.id.loading_iv;
      AppCompatImageView loadingImage = rootView.findViewById(id);
      if (loadingImage == null) {
        break missingId;
      }

      // findViewById searches only rootView and its descendants. This resolves to this layout's
      // own rv_category even when other layouts reuse the id.
      id = R.id.rv_category;
      CategoryListView categoryList = rootView.findViewById(id);
      if (categoryList == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a ConstraintLayout, even when every child was
      // found.
      return new Zx0824500529Binding((ConstraintLayout) rootView, guildIcon, loadingImage,
          categoryList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
