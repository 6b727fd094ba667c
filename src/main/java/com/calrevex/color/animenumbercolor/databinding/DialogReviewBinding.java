/*
 * Binds the five star ImageViews of the dialog_review layout, whose root is a LinearLayout. bind
 * looks them up from star1 to star5 and throws naming the first one missing.
 */
package com.calrevex.color.animenumbercolor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.calrevex.color.animenumbercolor.R;

/**
 * Views of the {@code dialog_review.xml} layout: the star rating prompt.
 */
public final class DialogReviewBinding implements ViewBinding {
  /**
   * A LinearLayout, unlike the ConstraintLayout roots of the other dialog bindings; the cast in
   * bind depends on this.
   */
  @NonNull
  public final LinearLayout root;

  /**
   * Five separate fields rather than an array, so code that handles a rating must address each
   * star by name.
   */
  @NonNull
  public final ImageView star1;

  @NonNull
  public final ImageView star2;

  @NonNull
  public final ImageView star3;

  @NonNull
  public final ImageView star4;

  @NonNull
  public final ImageView star5;

  private DialogReviewBinding(@NonNull LinearLayout root, @NonNull ImageView star1, @NonNull ImageView star2, @NonNull ImageView star3, @NonNull ImageView star4, @NonNull ImageView star5) {
    this.root = root;
    this.star1 = star1;
    this.star2 = star2;
    this.star3 = star3;
    this.star4 = star4;
    this.star5 = star5;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogReviewBinding inflate(@NonNull LayoutInflater inflater) {
    // For when the caller places the root itself, with no parent to give it LayoutParams at
    // inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogReviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_review, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this line throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogReviewBinding bind(@NonNull View rootView) {
    // Set before each lookup so that the throw names the star that was absent.
    int id = 0;
    missingId: {
      id = R.id.star1;
      ImageView star1 = rootView.findViewById(id);
      if (star1 == null) {
        break missingId;
      }
      id = R.id.star2;
      ImageView star2 = rootView.findViewById(id);
      if (star2 == null) {
        break missingId;
      }
      id = R.id.star3;
      ImageView star3 = rootView.findViewById(id);
      if (star3 == null) {
        break missingId;
      }
      id = R.id.star4;
      ImageView star4 = rootView.findViewById(id);
      if (star4 == null) {
        break missingId;
      }
      id = R.id.star5;
      ImageView star5 = rootView.findViewById(id);
      if (star5 == null) {
        break missingId;
      }
      // Reached only when all five stars have been found.
      return new DialogReviewBinding((LinearLayout) rootView, star1, star2, star3, star4, star5);
    }
    // If star3 is missing, star1 and star2 are found, id is R.id.star3, and the message ends in
    // id/star3; star4 and star5 are never checked.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
