/*
 * Holds typed references to the views of one inflated layout, so callers need no lookups of their
 * own. Either inflate overload builds the view tree and passes its root to bind. bind looks up
 * each required id in turn and builds the holder only when all thirteen views are found. The first
 * absent id ends the search and raises an exception naming that id's resource. The constructor is
 * private, so bind is the only way to get an instance, and every field is final and set once.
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
 * Views of the {@code zx1952763767.xml} layout: a comic theme: header, labels, read and subscribe, chapters.
 */
public final class Zx1952763767Binding implements ViewBinding {
  /**
   * The layout's outermost view, returned by getRoot. bind casts the root it is given to this
   * type, so the layout's top element must be a ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final FloatingTipView c;

  @NonNull
  public final TextView d;

  @NonNull
  public final ImageView f;

  @NonNull
  public final RecyclerView g;

  @NonNull
  public final TextView h;

  @NonNull
  public final TextView i;

  @NonNull
  public final TextView j;

  @NonNull
  public final TextView k;

  @NonNull
  public final TextView l;

  @NonNull
  public final TextView m;

  @NonNull
  public final TextView n;

  @NonNull
  public final TextView o;

  @NonNull
  public final TextView p;

  /**
   * Private: bind is the only caller, and it passes only views it has already found non-null.
   */
  private Zx1952763767Binding(@NonNull ConstraintLayout root, @NonNull FloatingTipView c, @NonNull TextView d, @NonNull ImageView f, @NonNull RecyclerView g, @NonNull TextView h, @NonNull TextView i, @NonNull TextView j, @NonNull TextView k, @NonNull TextView l, @NonNull TextView m, @NonNull TextView n, @NonNull TextView o, @NonNull TextView p) {
    this.root = root;
    this.c = c;
    this.d = d;
    this.f = f;
    this.g = g;
    this.h = h;
    this.i = i;
    this.j = j;
    this.k = k;
    this.l = l;
    this.m = m;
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
  public static Zx1952763767Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the XML layout params of the root have no container to be resolved against,
    // and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Zx1952763767Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false and adds the root by hand afterwards. Passing the
    // parent still lets the root's XML layout params be built for that parent's type.
    View root = inflater.inflate(R.layout.zx1952763767, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Zx1952763767Binding bind(@NonNull View rootView) {
    // Holds the id being looked up, so that after a break the exception can name the view that was
    // absent.
    int id = 0;
    // Each lookup breaks out of this labelled block on the first null. Getting to the end means
    // every view was found, and the method returns inside the block.
    missingId: {
      id = R.id.c;
      FloatingTipView c = rootView.findViewById(id);
      if (c == null) {
        break missingId;
      }
      id = R.id.d;
      TextView d = rootView.findViewById(id);
      if (d == null) {
        break missingId;
      }
      id = R.id.f;
      ImageView f = rootView.findViewById(id);
      if (f == null) {
        break missingId;
      }
      id = R.id.g;
      RecyclerView g = rootView.findViewById(id);
      if (g == null) {
        break missingId;
      }
      id = R.id.h;
      TextView h = rootView.findViewById(id);
      if (h == null) {
        break missingId;
      }
      id = R.id.i;
      TextView i = rootView.findViewById(id);
      if (i == null) {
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
      TextView l = rootView.findViewById(id);
      if (l == null) {
        break missingId;
      }
      id = R.id.m;
      TextView m = rootView.findViewById(id);
      if (m == null) {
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
      return new Zx1952763767Binding((ConstraintLayout) rootView, c, d, f, g, h, i, j, k, l, m, n, o, p);
    }
    // Reached only by a break above. The message carries the resource name of the first id not
    // found rather than a raw int.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
