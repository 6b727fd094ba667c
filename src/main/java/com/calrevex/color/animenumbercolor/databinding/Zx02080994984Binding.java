/*
 * Binds eleven views of the zx02080994984 layout under a ConstraintLayout root: a nested
 * ConstraintLayout, seven TextViews, an ImageView, a RecyclerView and a FloatingTipView. Several
 * of its ID entries share names with those of Zx01744724936Binding. Each bind searches only its
 * own root, so the same ID can be a different class in each layout, as e is a plain View there and
 * a FloatingTipView here.
 */
package com.calrevex.color.animenumbercolor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.calrevex.color.animenumbercolor.R;
import com.calrevex.color.animenumbercolor.gape.views.FloatingTipView;

/**
 * Views of the {@code zx02080994984.xml} layout: the comic reader: chapter pages, chapter buttons, entry guide.
 */
public final class Zx02080994984Binding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  /**
   * A second ConstraintLayout inside the tree, separate from the root that bind casts.
   */
  @NonNull
  public final ConstraintLayout b;

  @NonNull
  public final TextView c;

  @NonNull
  public final TextView d;

  /**
   * FloatingTipView is an app view. If the element with ID e is another class, bind throws
   * ClassCastException rather than the missing-view exception.
   */
  @NonNull
  public final FloatingTipView e;

  @NonNull
  public final TextView f;

  @NonNull
  public final ImageView g;

  @NonNull
  public final RecyclerView i;

  @NonNull
  public final TextView k;

  @NonNull
  public final TextView n;

  @NonNull
  public final TextView o;

  @NonNull
  public final TextView p;

  private Zx02080994984Binding(@NonNull ConstraintLayout root, @NonNull ConstraintLayout b, @NonNull TextView c, @NonNull TextView d, @NonNull FloatingTipView e, @NonNull TextView f, @NonNull ImageView g, @NonNull RecyclerView i, @NonNull TextView k, @NonNull TextView n, @NonNull TextView o, @NonNull TextView p) {
    this.root = root;
    this.b = b;
    this.c = c;
    this.d = d;
    this.e = e;
    this.f = f;
    this.g = g;
    this.i = i;
    this.k = k;
    this.n = n;
    this.o = o;
    this.p = p;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static Zx02080994984Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Zx02080994984Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the returned view is this layout's root. That view is
    // what bind needs for its cast and lookups.
    View root = inflater.inflate(R.layout.zx02080994984, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Zx02080994984Binding bind(@NonNull View rootView) {
    // Starts at zero only to be definitely assigned. The first lookup replaces it before any break
    // can happen.
    int id = 0;
    missingId: {
      id = R.id.b;
      ConstraintLayout b = rootView.findViewById(id);
      if (b == null) {
        break missingId;
      }
      id = R.id.c;
      TextView c = rootView.findViewById(id);
      if (c == null) {
        break missingId;
      }
      id = R.id.d;
      TextView d = rootView.findViewById(id);
      if (d == null) {
        break missingId;
      }
      id = R.id.e;
      FloatingTipView e = rootView.findViewById(id);
      if (e == null) {
        break missingId;
      }
      id = R.id.f;
      TextView f = rootView.findViewById(id);
      if (f == null) {
        break missingId;
      }
      id = R.id.g;
      ImageView g = rootView.findViewById(id);
      if (g == null) {
        break missingId;
      }
      // ID i is the only RecyclerView here. It is looked up after g, so its absence is reported
      // only when b through g all exist.
      id = R.id.i;
      RecyclerView i = rootView.findViewById(id);
      if (i == null) {
        break missingId;
      }
      id = R.id.k;
      TextView k = rootView.findViewById(id);
      if (k == null) {
        break missingId;
      }
      id = R.id.n;
      TextView n = rootView.findViewById(id);
      if (n == null) {
        break missingId;
      }
      id = R.id.o;
      TextView o = rootView.findViewById(id);
      if (o == null) {
        break missingId;
      }
      id = R.id.p;
      TextView p = rootView.findViewById(id);
      if (p == null) {
        break missingId;
      }
      // Eleven found views plus the cast root, passed in constructor order. The seven TextView
      // arguments can be swapped without a compile error.
      return new Zx02080994984Binding((ConstraintLayout) rootView, b, c, d, e, f, g, i, k, n, o, p);
    }
    // For example, if i is missing, the six lookups for b through g succeed, id equals R.id.i, and
    // the message names that entry.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
