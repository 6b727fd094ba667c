/*
 * Shows short toasts through one shared instance. A null context is skipped without any message,
 * and showToast makes the same call.
 */
package lib.base.util;

import android.content.Context;
import android.widget.Toast;

public class ToastHelper {

    private static final ToastHelper instance = new ToastHelper();

    public static ToastHelper getInstance() {
        return instance;
    }

    public void show(Context context, String text) {
        if (context != null) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }

    public void showToast(Context context, String text) {
        show(context, text);
    }
}
