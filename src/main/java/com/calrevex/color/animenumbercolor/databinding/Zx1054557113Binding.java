package com.calrevex.color.animenumbercolor.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * A view binding class that only exposes its root {@code ConstraintLayout}.
 */
public final class Zx1054557113Binding implements ViewBinding {
  /**
   * Not final and never set here, so getRoot returns whatever was last assigned to this field.
   */
  @NonNull
  public ConstraintLayout root;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }
}
