/*
 * Builds a content URI for the picture file and a send intent carrying a read grant, then opens
 * the system chooser.
 */
package common.share;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Hands a picture file to the system share sheet through the app's FileProvider.
 */
public class ShareHelper {

    public static void share(Activity activity, String path) {
        // A null activity, a null path or a missing file returns without showing anything.
        if (activity == null || path == null || !new File(path).exists()) {
            return;
        }
        // The authority is the package name plus ".fileprovider". It must match the provider
        // declared in the manifest, or getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", new File(path));
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, null));
    }
}
