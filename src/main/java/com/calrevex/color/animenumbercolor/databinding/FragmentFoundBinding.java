/*
 * Wraps a layout whose LinearLayout root holds one RecyclerView, and exposes that list as a field.
 * Inflating builds the hierarchy and hands it to bind, which fails at once if the list is absent.
 */
package com.calrevex.color.animenumbercolor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.calrevex.color.animenumbercolor.R;

/**
 * Views of the {@code fragment_found.xml} layout: the Found tab: the list of comic themes.
 */
public final class FragmentFoundBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentFoundBinding(@NonNull LinearLayout root, @NonNull RecyclerView recyclerView) {
    this.root = root;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  /**
   * With no parent, the inflated root gets no parent-derived layout params, so its own layout_
   * attributes are not applied. Callers that need them honoured should use the three-argument
   * form.
   */
  @NonNull
  public static FragmentFoundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFoundBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_found, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFoundBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress so the thrown message can name it.
    int id = 0;
    missingId: {
      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }
      // rootView itself must be a LinearLayout. The recycler may sit anywhere beneath it, since
      // findViewById searches the whole subtree.
      return new FragmentFoundBinding((LinearLayout) rootView, recyclerView);
    }
    // For example, without recycler_view the message ends with its resource name, in the form
    // package:id/recycler_view.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
