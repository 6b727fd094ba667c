/*
 * Holds the views of one inflated artist gallery layout as final fields. inflate builds the view
 * tree and hands it to bind. bind looks up every required id under the root and either returns a
 * binding holding all of them or throws, naming the first id it could not find. The fields never
 * change once the binding is built.
 */
package com.calrevex.color.animenumbercolor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
 * Views of the {@code artist_gallery_page.xml} layout: an artist's gallery: header with subscribe, collapsing bar, picture grid.
 */
public final class ArtistGalleryPageBinding implements ViewBinding {
  /**
   * The layout's top view. bind casts the given view to CoordinatorLayout, so binding a view of
   * any other class throws ClassCastException.
   */
  @NonNull
  public final CoordinatorLayout root;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ImageView headerImage;

  /**
   * Typed as plain View, so a view of any class under header_bar satisfies it.
   */
  @NonNull
  public final View headerBar;

  /**
   * The header's back view. collapsedBar holds a second one, bottomBackButton, and the subscribe
   * view is doubled the same way.
   */
  @NonNull
  public final TextView topBackButton;

  @NonNull
  public final ImageView artistBadge;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView hotText;

  @NonNull
  public final TextView subscribeButton;

  @NonNull
  public final TextView descriptionText;

  /**
   * Only looked up here. Its adapter and layout manager are left to the code that uses the
   * binding.
   */
  @NonNull
  public final RecyclerView materialRecycler;

  @NonNull
  public final LinearLayout collapsedBar;

  @NonNull
  public final TextView bottomBackButton;

  @NonNull
  public final TextView bottomTitleText;

  @NonNull
  public final TextView bottomSubscribeButton;

  @NonNull
  public final FloatingTipView floatingNotification;

  private ArtistGalleryPageBinding(@NonNull CoordinatorLayout root, @NonNull AppBarLayout appBar, @NonNull ImageView headerImage, @NonNull View headerBar, @NonNull TextView topBackButton, @NonNull ImageView artistBadge, @NonNull TextView titleText, @NonNull TextView hotText, @NonNull TextView subscribeButton, @NonNull TextView descriptionText, @NonNull RecyclerView materialRecycler, @NonNull LinearLayout collapsedBar, @NonNull TextView bottomBackButton, @NonNull TextView bottomTitleText, @NonNull TextView bottomSubscribeButton, @NonNull FloatingTipView floatingNotification) {
    this.root = root;
    this.appBar = appBar;
    this.headerImage = headerImage;
    this.headerBar = headerBar;
    this.topBackButton = topBackButton;
    this.artistBadge = artistBadge;
    this.titleText = titleText;
    this.hotText = hotText;
    this.subscribeButton = subscribeButton;
    this.descriptionText = descriptionText;
    this.materialRecycler = materialRecycler;
    this.collapsedBar = collapsedBar;
    this.bottomBackButton = bottomBackButton;
    this.bottomTitleText = bottomTitleText;
    this.bottomSubscribeButton = bottomSubscribeButton;
    this.floatingNotification = floatingNotification;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return root;
  }

  @NonNull
  public static ArtistGalleryPageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes are not turned into LayoutParams
    // until the caller adds the root somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArtistGalleryPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false matters: inflate with attach set to true returns the parent, while bind needs
    // the layout's own root. The parent here only supplies LayoutParams for the root.
    View root = inflater.inflate(R.layout.artist_gallery_page, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here, after inflation.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArtistGalleryPageBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so when a break leaves the block the thrown message names the
    // missing view.
    int id = 0;
    missingId: {
      id = R.id.app_bar;
      // findViewById searches the whole subtree, so each view can sit at any depth. A view of
      // another class under this id fails with ClassCastException rather than the missing-view
      // error.
      AppBarLayout appBar = rootView.findViewById(id);
      if (appBar == null) {
        // The first missing view ends the search, so the later ids are never checked and the
        // message names only one.
        break missingId;
      }
      id = R.id.header_image;
      ImageView headerImage = rootView.findViewById(id);
      if (headerImage == null) {
        break missingId;
      }
      id = R.id.header_bar;
      View headerBar = rootView.findViewById(id);
      if (headerBar == null) {
        break missingId;
      }
      id = R.id.top_back_button;
      TextView topBackButton = rootView.findViewById(id);
      if (topBackButton == null) {
        break missingId;
      }
      id = R.id.artist_badge;
      ImageView artistBadge = rootView.findViewById(id);
      if (artistBadge == null) {
        break missingId;
      }
      id = R.id.title_text;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }
      id = R.id.hot_text;
      TextView hotText = rootView.findViewById(id);
      if (hotText == null) {
        break missingId;
      }
      id = R.id.subscribe_button;
      TextView subscribeButton = rootView.findViewById(id);
      if (subscribeButton == null) {
        break missingId;
      }
      id = R.id.description_text;
      TextView descriptionText = rootView.findViewById(id);
      if (descriptionText == null) {
        break missingId;
      }
      id = R.id.material_recycler;
      RecyclerView materialRecycler = rootView.findViewById(id);
      if (materialRecycler == null) {
        break missingId;
      }
      id = R.id.collapsed_bar;
      LinearLayout collapsedBar = rootView.findViewById(id);
      if (collapsedBar == null) {
        break missingId;
      }
      id = R.id.bottom_back_button;
      TextView bottomBackButton = rootView.findViewById(id);
      if (bottomBackButton == null) {
        break missingId;
      }
      id = R.id.bottom_title_text;
      TextView bottomTitleText = rootView.findViewById(id);
      if (bottomTitleText == null) {
        break missingId;
      }
      id = R.id.bottom_subscribe_button;
      TextView bottomSubscribeButton = rootView.findViewById(id);
      if (bottomSubscribeButton == null) {
        break missingId;
      }
      id = R.id.floating_notification;
      FloatingTipView floatingNotification = rootView.findViewById(id);
      if (floatingNotification == null) {
        break missingId;
      }
      // Reached only when all fifteen lookups have succeeded.
      return new ArtistGalleryPageBinding((CoordinatorLayout) rootView, appBar, headerImage, headerBar, topBackButton, artistBadge, titleText, hotText, subscribeButton, descriptionText, materialRecycler, collapsedBar, bottomBackButton, bottomTitleText, bottomSubscribeButton, floatingNotification);
    }
    // getResourceName gives the full package:id/name form. For example, a layout without
    // header_bar ends with id set to R.id.header_bar, and the message ends in id/header_bar.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
