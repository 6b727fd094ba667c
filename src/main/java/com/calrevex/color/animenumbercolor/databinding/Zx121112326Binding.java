/*
 * Gives typed access to the root of layout R.layout.zx121112326 and seven views inside it: a
 * settings icon, a pager with its tab layout, a background image, two text views and a plain
 * background view. inflate creates the tree and bind fills the holder. bind finds views by id one
 * after another, so the result either has every field set or is never created. The holder does not
 * connect the pager and tab layout itself; any such linking must be done by whoever uses these
 * fields.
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
import androidx.viewpager.widget.ViewPager;

import com.calrevex.color.animenumbercolor.R;
import com.calrevex.color.animenumbercolor.gape.views.tab.MyWorkTabLayout;

/**
 * A view binding class containing references to the views declared in
 * the {@code zx121112326.xml} layout file.
 *
 * <p>Instances can be inflated with {@link #inflate} or
 * {@link #inflate(LayoutInflater, ViewGroup, boolean)},
 * or the static {@link #bind} function can attempt to bind views from
 * an existing {@code View} hierarchy.
 */
public final class Zx121112326Binding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final AppCompatImageView settingIcon;

  /**
   * This is the androidx ViewPager class, so the XML tag for my_work_pager must be that class or a
   * subclass.
   */
  @NonNull
  public final ViewPager myWorkPager;

  @NonNull
  public final MyWorkTabLayout myWorkTabLayout;

  @NonNull
  public final AppCompatImageView skinBg;

  @NonNull
  public final AppCompatTextView ticketCount;

  @NonNull
  public final AppCompatTextView ticketDesc;

  /**
   * Typed only as View, so any widget class with id view_tab_bg satisfies the lookup; only View
   * methods are available through this field.
   */
  @NonNull
  public final View tabBackground;

  public Zx121112326Binding(@NonNull ConstraintLayout root,
      @NonNull AppCompatImageView settingIcon, @NonNull ViewPager myWorkPager,
      @NonNull MyWorkTabLayout myWorkTabLayout, @NonNull AppCompatImageView skinBg,
      @NonNull AppCompatTextView ticketCount, @NonNull AppCompatTextView ticketDesc,
      @NonNull View tabBackground) {
    this.root = root;
    this.settingIcon = settingIcon;
    this.myWorkPager = myWorkPager;
    this.myWorkTabLayout = myWorkTabLayout;
    this.skinBg = skinBg;
    this.ticketCount = ticketCount;
    this.ticketDesc = ticketDesc;
    this.tabBackground = tabBackground;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static Zx121112326Binding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form for callers with no container yet; the root comes back unattached and
    // without parent-supplied LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Zx121112326Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent here, even with attachToRoot false, lets the inflater turn the root's layout_
    // attributes into the right LayoutParams type for that parent.
    View root = inflater.inflate(R.layout.zx121112326, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true. The view is added at the end
      // of the parent's children.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Zx121112326Binding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // findViewById searches rootView and all its descendants, so views nested inside inner
      // containers are found from the root without extra steps.
      id = R.id.ic_setting;
      AppCompatImageView settingIcon = rootView.findViewById(id);
      if (settingIcon == null) {
        break missingId;
      }

      id = R.id.my_work_pager;
      ViewPager myWorkPager = rootView.findViewById(id);
      if (myWorkPager == null) {
        break missingId;
      }

      // MyWorkTabLayout is a project class; the lookup succeeds only if the XML element with this
      // id is of that type.
      id = R.id.my_work_tab_layout;
      MyWorkTabLayout myWorkTabLayout = rootView.findViewById(id);
      if (myWorkTabLayout == null) {
        break missingId;
      }

      id = R.id.skin_bg_my;
      AppCompatImageView skinBg = rootView.findViewById(id);
      if (skinBg == null) {
        break missingId;
      }

      id = R.id.tv_ticket_count;
      AppCompatTextView ticketCount = rootView.findViewById(id);
      if (ticketCount == null) {
        break missingId;
      }

      id = R.id.tv_ticket_desc;
      AppCompatTextView ticketDesc = rootView.findViewById(id);
      if (ticketDesc == null) {
        break missingId;
      }

      // This is the last required view, and the binding is not built until this lookup also
      // succeeds.
      id = R.id.view_tab_bg;
      View tabBackground = rootView.findViewById(id);
      if (tabBackground == null) {
        break missingId;
      }

      // The cast to ConstraintLayout is made only here, after every child lookup has succeeded. So
      // a wrong root type is reported only for layouts that contain all seven ids.
      return new Zx121112326Binding((ConstraintLayout) rootView, settingIcon, myWorkPager,
          myWorkTabLayout, skinBg, ticketCount, ticketDesc, tabBackground);
    }
    // Converts the numeric id into its resource name, so the exception text names the missing
    // entry rather than showing a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
