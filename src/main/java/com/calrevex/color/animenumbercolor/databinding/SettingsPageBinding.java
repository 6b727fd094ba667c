/*
 * Resolves thirteen views of a LinearLayout-rooted layout and stores them as final fields: text
 * buttons, two premium images and two CompoundButton toggles. Inflating leaves the layout
 * unattached, optionally adds it to the parent, and passes the root to bind. bind makes one
 * findViewById call per ID in declaration order and builds the object only when none is null, so a
 * holder of an instance can use every field without checks.
 */
package com.calrevex.color.animenumbercolor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.calrevex.color.animenumbercolor.R;

/**
 * Views of the {@code settings_page.xml} layout: the settings screen.
 */
public final class SettingsPageBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView backButton;

  @NonNull
  public final ImageView premiumIcon;

  @NonNull
  public final TextView premiumText;

  @NonNull
  public final ImageView premiumBadge;

  @NonNull
  public final TextView premiumButton;

  /**
   * Typed as CompoundButton, so the layout may use any checkable subclass, such as Switch or
   * CheckBox, under beep_sound_switch and still bind.
   */
  @NonNull
  public final CompoundButton beepSoundSwitch;

  /**
   * vibration_switch has the same loose typing. Both toggles expose checked state through the
   * CompoundButton API.
   */
  @NonNull
  public final CompoundButton vibrationSwitch;

  @NonNull
  public final TextView shareAppButton;

  @NonNull
  public final TextView feedbackButton;

  @NonNull
  public final TextView privacyButton;

  @NonNull
  public final TextView termsButton;

  /**
   * A separate required ID from privacy_button. A layout that keeps one but drops the other still
   * fails to bind.
   */
  @NonNull
  public final TextView privacyDialogButton;

  @NonNull
  public final TextView contributeButton;

  private SettingsPageBinding(@NonNull LinearLayout root, @NonNull TextView backButton, @NonNull ImageView premiumIcon, @NonNull TextView premiumText, @NonNull ImageView premiumBadge, @NonNull TextView premiumButton, @NonNull CompoundButton beepSoundSwitch, @NonNull CompoundButton vibrationSwitch, @NonNull TextView shareAppButton, @NonNull TextView feedbackButton, @NonNull TextView privacyButton, @NonNull TextView termsButton, @NonNull TextView privacyDialogButton, @NonNull TextView contributeButton) {
    this.root = root;
    this.backButton = backButton;
    this.premiumIcon = premiumIcon;
    this.premiumText = premiumText;
    this.premiumBadge = premiumBadge;
    this.premiumButton = premiumButton;
    this.beepSoundSwitch = beepSoundSwitch;
    this.vibrationSwitch = vibrationSwitch;
    this.shareAppButton = shareAppButton;
    this.feedbackButton = feedbackButton;
    this.privacyButton = privacyButton;
    this.termsButton = termsButton;
    this.privacyDialogButton = privacyDialogButton;
    this.contributeButton = contributeButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static SettingsPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is false here so that root stays the inflated LinearLayout. Attaching, if
    // asked, happens in the next step, and a null parent is then not allowed.
    View root = inflater.inflate(R.layout.settings_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsPageBinding bind(@NonNull View rootView) {
    // The initial zero is never reported, because the first assignment precedes any break.
    int id = 0;
    missingId: {
      id = R.id.back_button;
      TextView backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }
      id = R.id.premium_icon;
      ImageView premiumIcon = rootView.findViewById(id);
      if (premiumIcon == null) {
        break missingId;
      }
      id = R.id.premium_text;
      TextView premiumText = rootView.findViewById(id);
      if (premiumText == null) {
        break missingId;
      }
      id = R.id.premium_badge;
      ImageView premiumBadge = rootView.findViewById(id);
      if (premiumBadge == null) {
        break missingId;
      }
      id = R.id.premium_button;
      TextView premiumButton = rootView.findViewById(id);
      if (premiumButton == null) {
        break missingId;
      }
      // The two toggles sit in the middle of the sequence. A layout missing both reports
      // beep_sound_switch, the first of them.
      id = R.id.beep_sound_switch;
      CompoundButton beepSoundSwitch = rootView.findViewById(id);
      if (beepSoundSwitch == null) {
        break missingId;
      }
      id = R.id.vibration_switch;
      CompoundButton vibrationSwitch = rootView.findViewById(id);
      if (vibrationSwitch == null) {
        break missingId;
      }
      id = R.id.share_app_button;
      TextView shareAppButton = rootView.findViewById(id);
      if (shareAppButton == null) {
        break missingId;
      }
      id = R.id.feedback_button;
      TextView feedbackButton = rootView.findViewById(id);
      if (feedbackButton == null) {
        break missingId;
      }
      id = R.id.privacy_button;
      TextView privacyButton = rootView.findViewById(id);
      if (privacyButton == null) {
        break missingId;
      }
      id = R.id.terms_button;
      TextView termsButton = rootView.findViewById(id);
      if (termsButton == null) {
        break missingId;
      }
      id = R.id.privacy_dialog_button;
      TextView privacyDialogButton = rootView.findViewById(id);
      if (privacyDialogButton == null) {
        break missingId;
      }
      id = R.id.contribute_button;
      TextView contributeButton = rootView.findViewById(id);
      if (contributeButton == null) {
        break missingId;
      }
      // There are fourteen positional arguments, nine of them TextView. Reordering two TextView
      // arguments still compiles but puts a view in the wrong field.
      return new SettingsPageBinding((LinearLayout) rootView, backButton, premiumIcon, premiumText, premiumBadge, premiumButton, beepSoundSwitch, vibrationSwitch, shareAppButton, feedbackButton, privacyButton, termsButton, privacyDialogButton, contributeButton);
    }
    // For example, if only contribute_button is absent, twelve lookups succeed, the thirteenth
    // breaks, and the message names contribute_button.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
