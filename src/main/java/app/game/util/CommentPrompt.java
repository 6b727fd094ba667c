/*
 * Shows the review dialog at most once, and only after the HAD_COLOR_IN preference has been set.
 */
package app.game.util;

import android.app.Activity;

import com.model.base.BaseApp;
import com.calrevex.color.animenumbercolor.gape.ui.dialog.ReviewDialog;

import common.util.PreferenceHelper;

public class CommentPrompt {
    public static void showCommentOnce() {
        boolean hadComment = PreferenceHelper.getInstance().getBoolean("Had_Comment", false);
        boolean hadColorIn = PreferenceHelper.getInstance().getBoolean("HAD_COLOR_IN", false);
        if (!hadComment && hadColorIn) {
            // The flag is saved before the activity check, so with no current activity the prompt
            // is used up without being shown.
            PreferenceHelper.getInstance().putBoolean("Had_Comment", true);
            Activity activity = BaseApp.getActivity();
            if (activity == null) {
                return;
            }
            new ReviewDialog(activity).show();
        }
    }
}
