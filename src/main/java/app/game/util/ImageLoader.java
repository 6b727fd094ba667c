/*
 * Loads images into ImageViews with Glide, choosing for each path whether to load it as a plain
 * string or wrap it in DecodeGlideModule.ImageSource. Bundled asset paths are first renamed
 * through AssetCache. The material loaders resolve relative paths via Downloader and substitute an
 * offline cover when its name is in the AnalyticsTracker list. They then pick 485 by 862 for
 * wallpapers and 485 by 485 otherwise. Placeholders follow the target's shape, portrait when width
 * and height differ and square otherwise. File loaders skip the disk cache and key each request
 * with a signature taken from StringMarkCache.
 */
package app.game.util;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Priority;
import com.model.base.BaseApp;
import com.calrevex.color.animenumbercolor.R;
import com.calrevex.color.animenumbercolor.gape.util.glide.DecodeGlideModule;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;

import java.io.File;

import app.asset.AssetCache;
import app.audio.StringMarkCache;
import app.analytics.AnalyticsTracker;

import data.bean.MaterialEntity;

public class ImageLoader {


    /**
     * Null or empty paths are skipped entirely, so the view keeps what it showed before. Other
     * paths are centre-cropped through loadWithTransform, which adds a FitCenter step first.
     */
    public static void load(ImageView imageView, String path, Integer width, Integer height) {
        if (!TextUtils.isEmpty(path)) {
            loadWithTransform(imageView, path, width, height, new CenterCrop());
        }
    }

    /**
     * Does nothing while there is no current activity, the activity is finishing, or the path is
     * null, since each request is bound to that activity. The given transform runs after a
     * FitCenter. When both width and height are present they fix the decoded size: 485 by 862
     * overrides to that size and takes the portrait placeholder.
     */
    public static void loadWithTransform(ImageView imageView, String path, Integer width, Integer height, BitmapTransformation transform) {
        Activity activity = BaseApp.getActivity();
        if (activity != null && !activity.isFinishing()) {
            if (path != null) {
                BaseRequestOptions<?> requestOptions = new RequestOptions();
                if (transform != null) {
                    requestOptions = ((RequestOptions) requestOptions.transform(new FitCenter(), transform));
                } else {
                    requestOptions = ((RequestOptions) requestOptions.transform(new CenterCrop()));
                }
                if (width != null && height != null) {
                    requestOptions = ((RequestOptions) requestOptions.override(width, height));
                }

                // Differing dimensions mark a non-square target, so 485 by 862 picks the portrait
                // placeholder, while 485 by 485 or any missing dimension picks the square one. The
                // Integers are compared through intValue, so equal values in distinct boxes count
                // as equal.
                if (width != null && height != null && width.intValue() != height.intValue()) {
                    requestOptions.placeholder(R.mipmap.img_default_portrait);
                } else {
                    requestOptions.placeholder(R.mipmap.img_default_square);
                }

                // Cover images load by path; others go through the decoding model
                boolean isCover = path.contains("coverpics") || path.contains("other");
                // An asset path is stripped of its prefix, renamed through AssetCache, prefixed
                // again, and loaded at high priority. isCover was computed from the path before
                // renaming, so the choice between raw path and ImageSource follows the name the
                // caller passed.
                if (path.contains("file:///android_asset/")) {

                    requestOptions = ((RequestOptions) requestOptions.priority(Priority.HIGH));

                    path = path.replace("file:///android_asset/", "");
                    path = AssetCache.getInstance().resolveAssetName(path);
                    path = "file:///android_asset/" + path;
                    final Object model = (isCover) ? path : new DecodeGlideModule.ImageSource(path);

                    Glide.with(activity)
                            .load(model)
                            .apply(requestOptions)
                            .into(imageView);

                } else if (path.contains(BaseApp.getActivity().getPackageName())) {
                    Glide.with(activity)
                            .load(path)
                            .apply(requestOptions)
                            .into(imageView);
                } else {
                    // Every other path, local or remote, follows the cover rule: cover paths load
                    // directly and the rest are wrapped for the decoding module.
                    final Object model = (isCover) ? path : new DecodeGlideModule.ImageSource(path);

                    Glide.with(activity)
                            .load(model)
                            .apply(requestOptions)
                            .into(imageView);
                }
            }
        }
    }

    /**
     * Relative paths gain the downloader base URL before the empty check, and the result is
     * trimmed. A listed offline cover replaces the resolved path, and the target size then depends
     * only on whether GameHelper treats the material as a wallpaper.
     */
    public static void loadMaterial(MaterialEntity material, String path, ImageView imageView) {
        path = Downloader.resolveUrl(path);
        if (!TextUtils.isEmpty(path)) {
            path = path.trim();
            if (material != null) {
                String coverName = material.materialName + ".jpg";
                // The name is wrapped in commas so only whole entries match: material m1 looks for
                // ,m1.jpg, and does not match ,am1.jpg,. An entry at the very start or end of the
                // list matches only if the list itself begins or ends with a comma.
                boolean hasAsset = AnalyticsTracker.INSTANCE.getOfflineCoverNames().contains("," + coverName + ",");

                if (hasAsset) {
                    path = PathUtils.getCoverAssetPath(coverName);
                }
                // Wallpapers get 485 by 862 and so the portrait placeholder; other materials, and
                // a null material, get 485 by 485 and the square one.
                if (GameHelper.isWallpaper(material)) {
                    load(imageView, path, 485, 862);
                } else {
                    load(imageView, path, 485, 485);
                }
            } else {
                load(imageView, path, 485, 485);
            }
        }
    }


    /**
     * Uses the same path resolution and cover substitution as loadMaterial, but with the material
     * placeholders and an explicit CenterCrop. The portrait drawable goes in the errorPlaceholder
     * slot, which loadWithPlaceholders uses for non-square sizes. The square drawable goes in the
     * fallback slot.
     */
    public static void loadMaterialWithPlaceholder(MaterialEntity material, String path, ImageView imageView) {
        path = Downloader.resolveUrl(path);
        if (!TextUtils.isEmpty(path)) {
            path = path.trim();
            if (material != null) {
                String coverName = material.materialName + ".jpg";
                boolean hasAsset = AnalyticsTracker.INSTANCE.getOfflineCoverNames().contains("," + coverName + ",");

                if (hasAsset) {
                    path = PathUtils.getCoverAssetPath(coverName);
                }
                if (GameHelper.isWallpaper(material)) {
                    loadWithPlaceholders(imageView, path, 485, 862, R.mipmap.img_material_default_portrait, R.mipmap.img_material_default_square, new CenterCrop());
                } else {
                    loadWithPlaceholders(imageView, path, 485, 485, R.mipmap.img_material_default_portrait, R.mipmap.img_material_default_square, new CenterCrop());
                }
            } else {
                loadWithPlaceholders(imageView, path, 485, 485, R.mipmap.img_material_default_portrait, R.mipmap.img_material_default_square, new CenterCrop());
            }
        }
    }


    /**
     * Loads the path exactly as given, with no transform, size, placeholder or ImageSource
     * wrapper. The request is bound to the current activity without checking whether it exists or
     * is finishing.
     */
    public static void loadSimple(ImageView imageView, String path) {
        BaseRequestOptions<?> requestOptions = new RequestOptions()
                .priority(Priority.HIGH);

        Glide.with(BaseApp.getActivity())
                .load(path)
                .apply(requestOptions)
                .into(imageView);
    }

    /**
     * The same drawable serves as placeholder and error image, so a failed load leaves the
     * placeholder showing.
     */
    public static void loadPlaceholder(ImageView imageView, String path, int placeholder) {
        BaseRequestOptions<?> requestOptions = new RequestOptions()
                .centerCrop()
                .priority(Priority.HIGH)
                .placeholder(placeholder)
                .error(placeholder);


        Glide.with(BaseApp.getActivity())
                .load(path)
                .apply(requestOptions)
                .into(imageView);
    }


    /**
     * Unlike load, this passes the path straight to Glide, with no cover rule, asset renaming or
     * decoding wrapper. The size override applies only when both dimensions are given.
     */
    public static void loadSized(ImageView imageView, String path, Integer width, Integer height) {
        BaseRequestOptions<?> requestOptions;
        if (width != null && height != null) {
            requestOptions = new RequestOptions()
                    .centerCrop()
                    .priority(Priority.HIGH)
                    .override(width, height);
        } else {
            requestOptions = new RequestOptions()
                    .centerCrop()
                    .priority(Priority.HIGH);
        }

        if (width != null && height != null && width.intValue() != height.intValue()) {
            requestOptions.placeholder(R.mipmap.img_default_portrait);
        } else {
            requestOptions.placeholder(R.mipmap.img_default_square);
        }


        Glide.with(BaseApp.getActivity())
                .load(path)
                .apply(requestOptions)
                .into(imageView);
    }


    /**
     * Bound to the application context rather than an activity. A given placeholder also serves as
     * the error image.
     */
    public static void loadCover(ImageView imageView, String path, Integer placeholder) {
        BaseRequestOptions<?> requestOptions = new RequestOptions().centerCrop();

        if(placeholder!=null){
            ((RequestOptions) requestOptions.error(placeholder)).placeholder(placeholder);
        }

        // Only non-empty paths without coverpics or other anywhere in them are wrapped in
        // ImageSource; empty, null and cover paths go to Glide unchanged.
        if (!TextUtils.isEmpty(path) && !path.contains("coverpics") && !path.contains("other")) {
            final Object model = new DecodeGlideModule.ImageSource(path);

            Glide.with(BaseApp.app())
                    .load(model)
                    .apply(requestOptions)
                    .into(imageView);
        } else {
            Glide.with(BaseApp.app())
                    .load(path)
                    .apply(requestOptions)
                    .into(imageView);
        }
    }


    /**
     * Disk caching is off, and the request key includes a signature from StringMarkCache for this
     * file's path, so a different value from resolve gives a different cache key. The path must
     * not be null, because getPath is called on it.
     */
    public static void loadFile(ImageView imageView, File path, Integer placeholder) {
        BaseRequestOptions<?> requestOptions = new RequestOptions().centerCrop()
                .priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.NONE);
        if (placeholder != null) {
            ((RequestOptions) requestOptions.placeholder(placeholder)).error(placeholder);
        }

        Glide.with(BaseApp.app())
                .load(path)
                .apply(requestOptions)
                .signature(new ObjectKey(StringMarkCache.getInstance().resolve(path.getPath())))
                .into(imageView);
    }

    /**
     * Sized form of loadFile with the same signature and cache settings. The override applies only
     * when both dimensions exist, and the placeholder is chosen by shape as in load.
     */
    public static void loadFileSized(ImageView imageView, File path, Integer width, Integer height) {
        BaseRequestOptions<?> requestOptions;
        if (width != null && height != null) {
            requestOptions = new RequestOptions().centerCrop()
                    .priority(Priority.HIGH)
                    .override(width, height)
                    .diskCacheStrategy(DiskCacheStrategy.NONE);
        } else {
            requestOptions = new RequestOptions().centerCrop()
                    .priority(Priority.HIGH)
                    .diskCacheStrategy(DiskCacheStrategy.NONE);
        }

        if (width != null && height != null && width.intValue() != height.intValue()) {
            requestOptions.placeholder(R.mipmap.img_default_portrait);
        } else {
            requestOptions.placeholder(R.mipmap.img_default_square);
        }



        Glide.with(BaseApp.app())
                .load(path)
                .apply(requestOptions)
                .signature(new ObjectKey(StringMarkCache.getInstance().resolve(path.getPath())))
                .into(imageView);
    }


    /**
     * The empty check runs before URL resolution and again after it. Wrapped models use the
     * application context, while direct paths use the current activity. CenterCrop runs before
     * RoundedCorners, so the corners are cut from the already cropped image.
     */
    public static void loadRoundedCorners(ImageView v, String url, int radius, int placeholder) {
        if (!TextUtils.isEmpty(url)) {
            url = Downloader.resolveUrl(url);
            RequestOptions options = new RequestOptions()
                    .transform(new CenterCrop(), new RoundedCorners(radius))
                    .error(placeholder).placeholder(placeholder);

            if (!TextUtils.isEmpty(url) && !url.contains("coverpics") && !url.contains("other")) {
                final Object model = new DecodeGlideModule.ImageSource(url);
                Glide.with(BaseApp.app())
                        .load(model)
                        .apply(options)
                        .into(v);
            } else {
                Glide.with(BaseApp.getActivity())
                        .load(url)
                        .apply(options)
                        .into(v);
            }
        }
    }

    /**
     * Identical to loadRoundedCorners except that no placeholder or error drawable is set.
     */
    public static void loadRoundedCornersSimple(ImageView v, String url, int radius) {
        if (!TextUtils.isEmpty(url)) {
            url = Downloader.resolveUrl(url);
            RequestOptions options = new RequestOptions()
                    .transform(new CenterCrop(), new RoundedCorners(radius));

            if (!TextUtils.isEmpty(url) && !url.contains("coverpics") && !url.contains("other")) {
                final Object model = new DecodeGlideModule.ImageSource(url);
                Glide.with(BaseApp.app())
                        .load(model)
                        .apply(options)
                        .into(v);
            } else {
                Glide.with(BaseApp.getActivity())
                        .load(url)
                        .apply(options)
                        .into(v);
            }
        }
    }

    /**
     * Mirrors loadWithTransform step for step, except that the caller supplies both placeholders
     * and neither is registered as an error image.
     */
    public static void loadWithPlaceholders(ImageView imageView, String path, Integer width, Integer height, 
                                           Integer errorPlaceholder, Integer fallbackPlaceholder, BitmapTransformation transform) {
        Activity activity = BaseApp.getActivity();
        if (activity != null && !activity.isFinishing()) {
            if (path != null) {
                BaseRequestOptions<?> requestOptions = new RequestOptions();
                // A null transform falls back to a new CenterCrop, applied alone instead of after a FitCenter.
                if (transform != null) {
                    requestOptions = ((RequestOptions) requestOptions.transform(new FitCenter(), transform));
                } else {
                    requestOptions = ((RequestOptions) requestOptions.transform(new CenterCrop()));
                }
                if (width != null && height != null) {
                    requestOptions = ((RequestOptions) requestOptions.override(width, height));
                }

                // errorPlaceholder shows while a non-square target loads, and fallbackPlaceholder
                // while a square or unsized one loads; 485 by 862 shows errorPlaceholder.
                if (width != null && height != null && width.intValue() != height.intValue()) {
                    requestOptions.placeholder(errorPlaceholder);
                } else {
                    requestOptions.placeholder(fallbackPlaceholder);
                }

                // Cover images load by path; others go through the decoding model
                boolean isCover = path.contains("coverpics") || path.contains("other");
                // Asset handling matches loadWithTransform: the prefix is stripped, the name
                // resolved through AssetCache, the prefix restored, and the request raised to high
                // priority.
                if (path.contains("file:///android_asset/")) {

                    requestOptions = ((RequestOptions) requestOptions.priority(Priority.HIGH));

                    path = path.replace("file:///android_asset/", "");
                    path = AssetCache.getInstance().resolveAssetName(path);
                    path = "file:///android_asset/" + path;
                    final Object model = (isCover) ? path : new DecodeGlideModule.ImageSource(path);

                    Glide.with(activity)
                            .load(model)
                            .apply(requestOptions)
                            .into(imageView);

                } else if (path.contains(BaseApp.getActivity().getPackageName())) {
                    Glide.with(activity)
                            .load(path)
                            .apply(requestOptions)
                            .into(imageView);
                } else {
                    final Object model = (isCover) ? path : new DecodeGlideModule.ImageSource(path);

                    Glide.with(activity)
                            .load(model)
                            .apply(requestOptions)
                            .into(imageView);
                }
            }
        }
    }
}
