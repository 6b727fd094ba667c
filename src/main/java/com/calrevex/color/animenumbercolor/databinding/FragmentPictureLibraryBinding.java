/*
 * Pairs a TabLayout with a ViewPager under a LinearLayout root and exposes both as final fields.
 * Nothing here links the tabs to the pager; the binding only locates the two views after inflate
 * hands the root to bind.
 */
package com.calrevex.color.animenumbercolor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;
import com.calrevex.color.animenumbercolor.R;
import com.google.android.material.tabs.TabLayout;

/**
 * Views of the {@code fragment_picture_library.xml} layout: the Gallery tab: group tabs over their pages.
 */
public final class FragmentPictureLibraryBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager viewPager;

  private FragmentPictureLibraryBinding(@NonNull LinearLayout root, @NonNull TabLayout tabLayout, @NonNull ViewPager viewPager) {
    this.root = root;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  /**
   * Returns the same LinearLayout that bind cast. That is the view to add to a container or return
   * as a fragment's content.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentPictureLibraryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPictureLibraryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching during inflation keeps root as the inflated layout itself. With attach set to
    // true the inflater would return parent instead.
    View root = inflater.inflate(R.layout.fragment_picture_library, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * bind also works on a view inflated elsewhere, provided its root is a LinearLayout containing
   * both IDs.
   */
  @NonNull
  public static FragmentPictureLibraryBinding bind(@NonNull View rootView) {
    int id = 0;
    missingId: {
      // tab_layout is checked before view_pager, so when both are missing only tab_layout is
      // named.
      id = R.id.tab_layout;
      TabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }
      id = R.id.view_pager;
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }
      return new FragmentPictureLibraryBinding((LinearLayout) rootView, tabLayout, viewPager);
    }
    // The method throws rather than returning null, so a caller never receives a binding with an
    // empty field.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
