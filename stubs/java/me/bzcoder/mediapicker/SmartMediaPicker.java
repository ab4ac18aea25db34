/*
 * Stand-in for the unserved SmartMediaPicker library: show() opens the system's content picker
 * for images and/or videos (as the maximum counts allow) for a result; getResultData turns that
 * result into file paths (content the picker gives without a path is copied to the cache folder).
 * The image engine and the length and size limits are taken but not used.
 */
package me.bzcoder.mediapicker;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;

import me.bzcoder.mediapicker.config.MediaPickerEnum;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class SmartMediaPicker {
    public static final int REQUEST_CODE = 23;

    private final Builder mBuilder;

    private SmartMediaPicker(Builder builder) {
        mBuilder = builder;
    }

    public static Builder builder(Activity activity) {
        return new Builder(activity);
    }

    public void show() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        if (mBuilder.maxImage > 0 && mBuilder.maxVideo > 0) {
            intent.setType("*/*");
            intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
        } else {
            intent.setType(mBuilder.maxVideo > 0 ? "video/*" : "image/*");
        }
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, mBuilder.maxImage + mBuilder.maxVideo > 1);
        mBuilder.activity.startActivityForResult(intent, REQUEST_CODE);
    }

    /** @return the picked files' paths, or null when the result is not a pick from show() */
    public static List<String> getResultData(Context context, int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE || resultCode != Activity.RESULT_OK || data == null) {
            return null;
        }
        List<String> paths = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                addPath(context, clip.getItemAt(i).getUri(), paths);
            }
        } else {
            addPath(context, data.getData(), paths);
        }
        return paths;
    }

    private static void addPath(Context context, Uri uri, List<String> paths) {
        if (uri == null) {
            return;
        }
        if ("file".equals(uri.getScheme())) {
            paths.add(uri.getPath());
            return;
        }
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
                paths.add(cursor.getString(0));
                return;
            }
        } catch (RuntimeException ignored) {
            // no path column: copy the content below
        }
        File file = new File(context.getCacheDir(), "picked_" + System.currentTimeMillis() + "_" + uri.getLastPathSegment());
        try (InputStream in = context.getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            paths.add(file.getPath());
        } catch (Exception e) {
            file.delete();
        }
    }

    /** @return a frame of the video at the path, or null when it cannot be read */
    public static Bitmap getVideoPhoto(String videoPath) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            return retriever.getFrameAtTime();
        } catch (RuntimeException e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
                // already released
            }
        }
    }

    public static class Builder {
        private final Activity activity;
        private int maxImage = 1;
        private int maxVideo = 1;

        Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder withMaxImageSelectable(int max) {
            maxImage = max;
            return this;
        }

        public Builder withMaxVideoSelectable(int max) {
            maxVideo = max;
            return this;
        }

        public Builder withMaxVideoLength(int millis) {
            return this;
        }

        public Builder withMaxVideoSize(int megabytes) {
            return this;
        }

        public Builder withImageEngine(Object imageEngine) {
            return this;
        }

        public Builder withMediaPickerType(MediaPickerEnum type) {
            return this;
        }

        public SmartMediaPicker build() {
            return new SmartMediaPicker(this);
        }
    }
}
