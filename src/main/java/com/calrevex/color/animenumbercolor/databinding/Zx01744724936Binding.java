/*
 * Binds fourteen views of the zx01744724936 layout, under a ConstraintLayout root, into final
 * fields. Each field is named after the ID entry bind looks it up by. The field types include
 * plain View, FrameLayout, LinearLayout, a nested ConstraintLayout, an ImageView and TextViews.
 * Inflating hands the root to bind, which checks the IDs in field order and throws on the first
 * missing one.
 */
package com.calrevex.color.animenumbercolor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.calrevex.color.animenumbercolor.R;

/**
 * Views of the {@code zx01744724936.xml} layout: the finished picture screen with its replay.
 */
public final class Zx01744724936Binding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  /**
   * Declared as plain View, so bind only requires that some view carry ID b, whatever its class.
   */
  @NonNull
  public final View b;

  @NonNull
  public final FrameLayout d;

  /**
   * Also a plain View, so ID e is checked only for presence.
   */
  @NonNull
  public final View e;

  @NonNull
  public final LinearLayout f;

  @NonNull
  public final TextView g;

  @NonNull
  public final TextView h;

  @NonNull
  public final TextView j;

  @NonNull
  public final TextView k;

  /**
   * A ConstraintLayout distinct from root. root is the inflated view itself, while this one is
   * found somewhere beneath it.
   */
  @NonNull
  public final ConstraintLayout l;

  @NonNull
  public final ImageView m;

  @NonNull
  public final TextView n;

  @NonNull
  public final TextView p;

  @NonNull
  public final TextView q;

  @NonNull
  public final TextView s;

  private Zx01744724936Binding(@NonNull ConstraintLayout root, @NonNull View b, @NonNull FrameLayout d, @NonNull View e, @NonNull LinearLayout f, @NonNull TextView g, @NonNull TextView h, @NonNull TextView j, @NonNull TextView k, @NonNull ConstraintLayout l, @NonNull ImageView m, @NonNull TextView n, @NonNull TextView p, @NonNull TextView q, @NonNull TextView s) {
    this.root = root;
    this.b = b;
    this.d = d;
    this.e = e;
    this.f = f;
    this.g = g;
    this.h = h;
    this.j = j;
    this.k = k;
    this.l = l;
    this.m = m;
    this.n = n;
    this.p = p;
    this.q = q;
    this.s = s;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static Zx01744724936Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Zx01744724936Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflated root, not the parent, is what bind receives. Passing true to the inflater would
    // return the parent instead.
    View root = inflater.inflate(R.layout.zx01744724936, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Zx01744724936Binding bind(@NonNull View rootView) {
    // id always holds the ID being looked up, so a failure can report which one was missing.
    int id = 0;
    missingId: {
      id = R.id.b;
      View b = rootView.findViewById(id);
      if (b == null) {
        break missingId;
      }
      id = R.id.d;
      FrameLayout d = rootView.findViewById(id);
      if (d == null) {
        break missingId;
      }
      id = R.id.e;
      View e = rootView.findViewById(id);
      if (e == null) {
        break missingId;
      }
      id = R.id.f;
      LinearLayout f = rootView.findViewById(id);
      if (f == null) {
        break missingId;
      }
      id = R.id.g;
      TextView g = rootView.findViewById(id);
      if (g == null) {
        break missingId;
      }
      id = R.id.h;
      TextView h = rootView.findViewById(id);
      if (h == null) {
        break missingId;
      }
      id = R.id.j;
      TextView j = rootView.findViewById(id);
      if (j == null) {
        break missingId;
      }
      id = R.id.k;
      TextView k = rootView.findViewById(id);
      if (k == null) {
        break missingId;
      }
      id = R.id.l;
      ConstraintLayout l = rootView.findViewById(id);
      if (l == null) {
        break missingId;
      }
      id = R.id.m;
      ImageView m = rootView.findViewById(id);
      if (m == null) {
        break missingId;
      }
      id = R.id.n;
      TextView n = rootView.findViewById(id);
      if (n == null) {
        break missingId;
      }
      id = R.id.p;
      TextView p = rootView.findViewById(id);
      if (p == null) {
        break missingId;
      }
      id = R.id.q;
      TextView q = rootView.findViewById(id);
      if (q == null) {
        break missingId;
      }
      id = R.id.s;
      TextView s = rootView.findViewById(id);
      if (s == null) {
        break missingId;
      }
      // Fifteen positional arguments, eight of them TextView and two plain View. Reordering
      // same-typed ones still compiles but swaps the views between fields.
      return new Zx01744724936Binding((ConstraintLayout) rootView, b, d, e, f, g, h, j, k, l, m, n, p, q, s);
    }
    // For example, if g is missing, b, d, e and f are found first, id then equals R.id.g, and the
    // message names that entry.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
