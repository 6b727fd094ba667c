/*
 * A Glide module that teaches Glide to load ImageSource models. A single Loader builds a Fetcher
 * for each path. The Fetcher opens the path as an asset, a URL or a file, reads every byte into
 * memory, decodes the bytes with XorCipher when needed, and hands Glide an in-memory stream.
 */
package com.calrevex.color.animenumbercolor.gape.util.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Priority;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.module.GlideModule;
import com.bumptech.glide.signature.ObjectKey;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;

import app.game.util.XorCipher;

/**
 * Lets Glide load an {@link ImageSource}: a bundled asset, a file or a URL whose bytes are
 * XOR-encoded when they start with no JPEG, PNG or ZIP signature. Registered in the manifest.
 */
public class DecodeGlideModule implements GlideModule {

    public static class ImageSource {
        public final String path;

        public ImageSource(String path) {
            this.path = path;
        }
    }

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
    }

    @Override
    public void registerComponents(@NonNull final Context context, @NonNull Glide glide, @NonNull Registry registry) {
        // prepend puts this loader ahead of any loader registered earlier for ImageSource, so it
        // is tried first.
        registry.prepend(ImageSource.class, InputStream.class, new ModelLoaderFactory<ImageSource, InputStream>() {
            @NonNull
            @Override
            public ModelLoader<ImageSource, InputStream> build(@NonNull MultiModelLoaderFactory multiFactory) {
                // Uses the application context, so the loader holds no activity.
                return new Loader(context.getApplicationContext());
            }

            @Override
            public void teardown() {
            }
        });
    }

    static class Loader implements ModelLoader<ImageSource, InputStream> {
        private final Context context;

        Loader(Context context) {
            this.context = context;
        }

        @Override
        public LoadData<InputStream> buildLoadData(@NonNull ImageSource model, int width, int height, @NonNull Options options) {
            // The cache key is the path alone, and width, height and options are ignored. The same
            // path always hits the same cache entry.
            return new LoadData<>(new ObjectKey(model.path), new Fetcher(context, model.path));
        }

        @Override
        public boolean handles(@NonNull ImageSource model) {
            return true;
        }
    }

    static class Fetcher implements DataFetcher<InputStream> {
        private static final String ASSET = "file:///android_asset/";
        private final Context context;
        private final String path;

        Fetcher(Context context, String path) {
            this.context = context;
            this.path = path;
        }

        private InputStream open() throws Exception {
            if (path.startsWith(ASSET)) {
                return context.getAssets().open(path.substring(ASSET.length()));
            } else if (path.contains("http")) {
                return new URL(path).openStream();
            }
            return new FileInputStream(path.startsWith("file://") ? path.substring("file://".length()) : path);
        }

        @Override
        public void loadData(@NonNull Priority priority, @NonNull DataCallback<? super InputStream> callback) {
            // try-with-resources closes the source stream before the callback returns. What Glide
            // gets is the copied byte array.
            try (InputStream in = open()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
                byte[] bytes = out.toByteArray();
                // Inputs shorter than two bytes skip the format check and pass through unchanged.
                if (bytes.length >= 2 && XorCipher.isUnknownImageFormat(bytes)) {
                    bytes = XorCipher.decryptBytes(bytes);
                }
                // A ByteArrayInputStream holds no system resource, which is why cleanup has
                // nothing to close.
                callback.onDataReady(new ByteArrayInputStream(bytes));
            } catch (Exception e) {
                callback.onLoadFailed(e);
            }
        }

        @Override
        public void cleanup() {
        }

        @Override
        public void cancel() {
        }

        @NonNull
        @Override
        public Class<InputStream> getDataClass() {
            return InputStream.class;
        }

        @NonNull
        @Override
        public DataSource getDataSource() {
            return DataSource.LOCAL;
        }
    }
}
