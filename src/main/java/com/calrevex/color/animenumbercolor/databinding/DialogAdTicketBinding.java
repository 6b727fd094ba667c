/*
 * Binds the dialog_ad_ticket layout: inflate builds the tree, and bind finds its three required
 * views under a ConstraintLayout root, throwing with the id of the first one absent.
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
import androidx.viewbinding.ViewBinding;
import com.calrevex.color.animenumbercolor.R;

/**
 * Views of the {@code dialog_ad_ticket.xml} layout: the ad-ticket reward dialog.
 */
public final class DialogAdTicketBinding implements ViewBinding {
  /**
   * The view given to bind. getRoot returns it typed as ConstraintLayout, narrower than the View
   * that ViewBinding declares.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView ivLight;

  @NonNull
  public final TextView ticketText;

  @NonNull
  public final TextView confirmView;

  private DialogAdTicketBinding(@NonNull ConstraintLayout root, @NonNull ImageView ivLight, @NonNull TextView ticketText, @NonNull TextView confirmView) {
    this.root = root;
    this.ivLight = ivLight;
    this.ticketText = ticketText;
    this.confirmView = confirmView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogAdTicketBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no LayoutParams from its XML layout_ attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAdTicketBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_ad_ticket, parent, false);
    if (attachToParent) {
      // parent must be non-null here. Adding the root by hand keeps bind working on the layout
      // root rather than on the parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAdTicketBinding bind(@NonNull View rootView) {
    // Overwritten before each lookup, so when the throw runs it always holds the lookup that
    // failed.
    int id = 0;
    missingId: {
      id = R.id.iv_light;
      ImageView ivLight = rootView.findViewById(id);
      if (ivLight == null) {
        break missingId;
      }
      id = R.id.ticket_text;
      TextView ticketText = rootView.findViewById(id);
      if (ticketText == null) {
        break missingId;
      }
      id = R.id.confirm_view;
      TextView confirmView = rootView.findViewById(id);
      if (confirmView == null) {
        break missingId;
      }
      // The cast assumes the layout's top view is a ConstraintLayout; any other root class throws
      // ClassCastException.
      return new DialogAdTicketBinding((ConstraintLayout) rootView, ivLight, ticketText, confirmView);
    }
    // For example, if confirm_view is absent, the two earlier lookups succeed, id holds
    // R.id.confirm_view, and the message names that id.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
