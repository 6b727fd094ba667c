/*
 * Holds typed references to four text views and the ConstraintLayout root of one inflated layout,
 * so callers read fields instead of repeating lookups. Both inflate overloads end in bind, which
 * resolves every ID once and either returns a fully populated instance or throws, so no
 * half-filled binding ever exists.
 */
package com.calrevex.color.animenumbercolor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.calrevex.color.animenumbercolor.R;

/**
 * Views of the {@code dialog_unlock_man_hua_group.xml} layout: the chapter unlock dialog.
 */
public final class DialogUnlockManHuaGroupBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView closeButton;

  @NonNull
  public final TextView unlockButton;

  @NonNull
  public final TextView countText;

  @NonNull
  public final TextView colorButton;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private DialogUnlockManHuaGroupBinding(@NonNull ConstraintLayout root, @NonNull TextView closeButton, @NonNull TextView unlockButton, @NonNull TextView countText, @NonNull TextView colorButton) {
    this.root = root;
    this.closeButton = closeButton;
    this.unlockButton = unlockButton;
    this.countText = countText;
    this.colorButton = colorButton;
  }

  /**
   * The return type is narrowed to ConstraintLayout, so callers can use that class's API on the
   * root without casting.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogUnlockManHuaGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUnlockManHuaGroupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_unlock_man_hua_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUnlockManHuaGroupBinding bind(@NonNull View rootView) {
    // The zero start value is never reported, because id is overwritten before the first possible
    // break.
    int id = 0;
    missingId: {
      id = R.id.close_button;
      TextView closeButton = rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }
      id = R.id.unlock_button;
      TextView unlockButton = rootView.findViewById(id);
      if (unlockButton == null) {
        break missingId;
      }
      id = R.id.count_text;
      TextView countText = rootView.findViewById(id);
      if (countText == null) {
        break missingId;
      }
      id = R.id.color_button;
      TextView colorButton = rootView.findViewById(id);
      if (colorButton == null) {
        break missingId;
      }
      // The cast requires the layout's root element to be a ConstraintLayout; any other root class
      // fails here with a ClassCastException.
      return new DialogUnlockManHuaGroupBinding((ConstraintLayout) rootView, closeButton, unlockButton, countText, colorButton);
    }
    // Reached only through a break, so id holds the first missing ID in lookup order. For example,
    // if close_button is found but unlock_button is not, the message ends with the resource name
    // of unlock_button, in the form package:id/unlock_button.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
