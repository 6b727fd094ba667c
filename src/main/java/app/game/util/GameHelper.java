/*
 * Gathers static helpers the coloring screens call: preference-backed settings, JSON conversion
 * through a shared Gson, file and URL paths for a picture, and background jobs. Settings such as
 * vibration, beep sound, guide state and the last paint id are read and written in
 * PreferenceHelper under fixed keys, with defaults applied on read. Picture files live in the
 * per-id folder from PathUtils, and loadEncryptedFile, vibrate and saveImageWithPermission do
 * their work on BackgroundExecutor, with results coming back through a callback or a toast posted
 * with ThreadUtils.runOnUiThread. Progress lookups and clears are keyed by the id of the user held
 * in UserInfoHolder.
 */
package app.game.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.google.gson.reflect.TypeToken;
import com.model.base.BaseApp;
import com.calrevex.color.animenumbercolor.R;
import com.calrevex.color.animenumbercolor.model.beans.UserProgressEntity;
import com.calrevex.color.animenumbercolor.gape.model.ResourceItem;
import com.calrevex.color.animenumbercolor.gape.entity.ColoringProgress;
import com.calrevex.color.animenumbercolor.gape.model.UserInfo;

import app.analytics.AnalyticsTracker;
import app.audio.ColoringProgressManager;
import app.audio.PaintProgressManager;
import app.audio.UserInfoHolder;
import common.callback.ResultCallback;
import common.base.core.util.BackgroundExecutor;
import common.base.core.util.JsonHelper;
import base.util.PermissionHelper;
import common.util.PreferenceHelper;
import lib.base.util.ToastHelper;
import core.util.ThreadUtils;
import opengl.paint.BitmapLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.UUID;

import data.bean.MaterialEntity;

public class GameHelper {
    public static void markGuidDone() {
        // Any nonzero value marks the guide as done; isGuidNew only tests for the default 0.
        PreferenceHelper.getInstance().putInt("SP_KEY_GUID_NEW_DONE", 1);
    }

    public static void saveLastPaintId(String paintId) {
        PreferenceHelper.getInstance().putString("NUMBER_COLOR_LAST_PAINT_ID", paintId);
    }

    public static void setBeepSound(boolean enabled) {
        PreferenceHelper.getInstance().putBoolean("NUMBER_COLOR_BEEP_STATE_SOUND", enabled);
    }

    public static void setFirstLongPressColor(boolean enabled) {
        PreferenceHelper.getInstance().putBoolean("SP_KEY_USER_FIRST_COLOR_IN_LONGPRESS", enabled);
    }

    public static void setVibrationEnabled(boolean enabled) {
        PreferenceHelper.getInstance().putBoolean("NUMBER_COLOR_VIBRATION_STATE", enabled);
    }

    public static void vibrate() {
        if (isVibrationEnabled()) {
            try {
                BackgroundExecutor.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        ((Vibrator) BaseApp.app().getSystemService("vibrator")).vibrate(GameHelper.getVibrationValue() + 10);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void sendEmail(String address, String subject, String body) {
        try {
            Intent intent = new Intent("android.intent.action.SENDTO");
            intent.setData(Uri.parse("mailto:"));
            // EXTRA_EMAIL takes an array of recipients, here the single address; an empty subject
            // or body is left out of the intent.
            intent.putExtra("android.intent.extra.EMAIL", new String[]{address});
            if (!TextUtils.isEmpty(subject)) {
                intent.putExtra("android.intent.extra.SUBJECT", subject);
            }
            if (!TextUtils.isEmpty(body)) {
                intent.putExtra("android.intent.extra.TEXT", body);
            }
            // A missing current activity or no app able to handle the intent raises an exception
            // here, which is printed and dropped.
            BaseApp.getActivity().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void loadEncryptedFile(final String path, final String paintId, final ResultCallback<String> resultCallback) {
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // The folder is created before the work so the PNG has somewhere to go; its path
                // is what the callback receives on success.
                String dir = PathUtils.ensureFreeStorageDir(paintId);
                try {
                    byte[] bytes = FileUtils.readBytes(path);
                    // files that are not stored plainly are decoded in place first
                    if (XorCipher.isUnknownImageFormat(bytes) && GameHelper.isEnabled()) {
                        // The decoded bytes overwrite the file at path, so the SVG parser below
                        // reads the decoded content.
                        FileUtils.writeBytes(XorCipher.decryptBytes(bytes), path);
                    }
                    FileUtils.convertSvgToPng(new File(path), dir);
                    if (resultCallback != null) {
                        // The callback runs on the background thread with the folder path, or with
                        // null after any failure; callers must switch threads themselves before
                        // touching views.
                        resultCallback.onResult(dir);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (resultCallback != null) {
                        resultCallback.onResult(null);
                    }
                }
            }
        });
    }

    public static UserProgressEntity parseResourceInfo(String json) {
        return JsonHelper.getGson().fromJson(json, UserProgressEntity.class);
    }

    public static ColoringProgress parseResourceProgress(String json) {
        return JsonHelper.getGson().fromJson(json, ColoringProgress.class);
    }

    public static String progressToJson(ColoringProgress progress) {
        return JsonHelper.getGson().toJson(progress);
    }

    public static UserInfo parseUserInfo(String json) {
        return JsonHelper.getGson().fromJson(json, UserInfo.class);
    }

    public static String userInfoToJson(UserInfo userInfo) {
        return JsonHelper.getGson().toJson(userInfo);
    }

    public static String resourceInfoToJson(UserProgressEntity resourceInfo) {
        return JsonHelper.getGson().toJson(resourceInfo);
    }

    public static String generateUuid() {
        return UUID.randomUUID().toString();
    }

    public static void clearLastPaintId() {
        PreferenceHelper.getInstance().putString("NUMBER_COLOR_LAST_PAINT_ID", "");
    }

    public static void saveProgress(MaterialEntity material) {
        UserInfo userInfo = UserInfoHolder.getInstance().getUserInfo();
        // Both the finished-paint record and the stored coloring progress for this material are
        // removed for the current user; the user info and the material must be non-null.
        PaintProgressManager.getInstance().removeDonePaint(userInfo.getUserId(), material);
        // Progress is keyed by the material id as a string, so id 7 becomes "7".
        ColoringProgressManager.getInstance().removeProgress(userInfo.getUserId(), material.id + "");
    }

    public static String resolveUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        // Local file URLs, including the asset covers from PathUtils.getCoverAssetPath, pass
        // unchanged; anything else goes through toAbsoluteUrl.
        return url.startsWith("file:///") ? url : toAbsoluteUrl(url);
    }

    public static int getColorPlateGroupSize() {
        return PreferenceHelper.getInstance().getInt("COLOR_PLATE_GROUP_SIZE", 0);
    }

    public static String getFinishPath(String id) {
        return PathUtils.getFinishPath(PathUtils.getFreeStoragePath(id));
    }

    public static String getProgressImagePath(String id) {
        return PathUtils.getProgressImagePath(PathUtils.getFreeStoragePath(id));
    }

    public static String getPaintedProgressPath(String id) {
        return getProgressImagePath(id);
    }

    public static String getSVG2PngPath(String id) {
        return PathUtils.getSVG2PngPath(PathUtils.getFreeStoragePath(id));
    }

    /** Never null: a picture without a cover gives "", which its callers skip. */
    public static String getCoverUrl(String path) {
        return TextUtils.isEmpty(path) ? "" : resolveUrl(path);
    }

    public static double getProgress(String id) {
        // Looks up the current user's saved progress for the id; with no record the picture counts
        // as 0.0.
        ColoringProgress progress = ColoringProgressManager.getInstance().getProgress(UserInfoHolder.getInstance().getUserInfo().getUserId(), id);
        if (progress != null) {
            return progress.getProgress();
        }
        return 0.0d;
    }

    public static String getPreviewPath(String id) {
        return PathUtils.getPreviewPath(PathUtils.getFreeStoragePath(id));
    }

    public static String toAbsoluteUrl(String url) {
        if (url == null) {
            return null;
        }
        // Any URL that contains http anywhere is kept; otherwise the downloader base is prefixed,
        // so img/a.png becomes the base followed by img/a.png.
        return url.contains("http") ? url : Downloader.getBaseUrl() + url;
    }

    public static boolean isVibrationEnabled() {
        // With no stored value the default from defaultVibrationState applies, which is on.
        return PreferenceHelper.getInstance().getBoolean("NUMBER_COLOR_VIBRATION_STATE", defaultVibrationState());
    }

    public static int getVibrationValue() {
        return PreferenceHelper.getInstance().getInt("NUMBER_COLOR_VIBRATION_VALUE", 50);
    }

    public static String getFreeDir(String id) {
        return PathUtils.getFreeStoragePath(id);
    }

    public static List<List<Integer>> parseIntGrid(String json) {
        // The TypeToken keeps the nested generic type so Gson yields Integer elements instead of
        // the Double values it produces for untyped numbers.
        return JsonHelper.getGson().fromJson(json, new TypeToken<List<List<Integer>>>() {
        }.getType());
    }

    public static boolean isEnabled() {
        return true;
    }

    public static boolean isGuidNew() {
        return PreferenceHelper.getInstance().getInt("SP_KEY_GUID_NEW_DONE", 0) == 0;
    }

    public static boolean isMysteryBox(String type) {
        return "mystery_box".equals(type);
    }

    public static boolean isBeepSoundEnabled() {
        return PreferenceHelper.getInstance().getBoolean("NUMBER_COLOR_BEEP_STATE_SOUND", true);
    }

    public static boolean defaultVibrationState() {
        return true;
    }

    public static boolean alwaysAllowed() {
        return true;
    }

    public static boolean isFirstLongPressColor() {
        return PreferenceHelper.getInstance().getBoolean("SP_KEY_USER_FIRST_COLOR_IN_LONGPRESS", true);
    }

    public static boolean isWallpaper(MaterialEntity material) {
        // A material counts as a wallpaper if either its label is Wallpaper or its flag is set;
        // null is never one.
        return material != null && ("Wallpaper".equals(material.materialLabel) || material.isWallpaper);
    }

    public static void loadImageInto(MaterialEntity material, String url, ImageView imageView, BitmapTransformation transformation) {
        String resolved = resolveUrl(url);
        // An empty or null resolved URL loads nothing, leaving the view as it was.
        if (!TextUtils.isEmpty(resolved)) {
            String trim = resolved.trim();
            if (material != null) {
                String coverName = material.materialName + ".jpg";
                // covers bundled with the app are loaded from the assets
                if (AnalyticsTracker.INSTANCE.getOfflineCoverNames().contains("," + coverName + ",")) {
                    trim = PathUtils.getCoverAssetPath(coverName);
                }
                if (isWallpaper(material)) {
                    ImageLoader.loadMaterial(material, trim, imageView);
                } else {
                    ImageLoader.loadMaterial(material, trim, imageView);
                }
            } else {
                ImageLoader.loadMaterial(material, trim, imageView);
            }
        }
    }

    public static List<ResourceItem> parseResourceItems(String json) {
        return JsonHelper.getGson().fromJson(json, new TypeToken<List<ResourceItem>>() {
        }.getType());
    }

    public static boolean saveBitmapToGallery(String name, Bitmap bitmap, Context context) {
        // The JPEG is written under the app's private files/images folder, created on first use,
        // before being copied into the shared MediaStore.
        String dir = context.getFilesDir() + "/images/";
        File file = new File(dir);
        if (!file.exists()) {
            file.mkdirs();
        }
        File image = new File(dir, name);
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(image);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
            // insertImage adds the bitmap to the device gallery; the scan broadcast then announces
            // the private file too.
            MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, name, null);
            Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
            intent.setData(Uri.fromFile(image));
            context.sendBroadcast(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException ignored) {
                }
            }
            // Any failure, in writing or in the MediaStore insert, closes the stream if open and
            // reports false.
            return false;
        }
    }

    public static void saveImageWithPermission(final String path) {
        // From API level 31 on the storage permission is not checked; below that the save runs
        // only once it has been granted.
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) || PermissionHelper.hasPermission(BaseApp.getActivity(), "android.permission.WRITE_EXTERNAL_STORAGE")) {
            BackgroundExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    Bitmap bitmap = BitmapLoader.INSTANCE.loadBitmap(path, false);
                    // The file name is the current time in milliseconds; a bitmap that fails to
                    // load counts as a failed save.
                    final boolean saved = bitmap != null ? GameHelper.saveBitmapToGallery(String.valueOf(System.currentTimeMillis()), bitmap, BaseApp.app()) : false;
                    // Toasts must be shown on the main thread, so the result is posted there.
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (saved) {
                                ToastHelper.getInstance().show(BaseApp.app(), BaseApp.app().getString(R.string.number_color_25));
                            } else {
                                ToastHelper.getInstance().show(BaseApp.app(), BaseApp.app().getString(R.string.number_color_26));
                            }
                        }
                    });
                }
            });
        } else {
            // Without the permission nothing is saved; only the request is made, and its result
            // comes back to the activity with request code 957.
            PermissionHelper.requestPermissions(BaseApp.getActivity(), new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 957);
        }
    }

    public static void setColorPlateGroupSize(int size) {
        PreferenceHelper.getInstance().putInt("COLOR_PLATE_GROUP_SIZE", size);
    }
}
