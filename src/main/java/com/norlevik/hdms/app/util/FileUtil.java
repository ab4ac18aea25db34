/*
 * File helpers built around the app's private files directory. getSavePath is the root, and
 * getPath2 and ImageUtilActivity place temporary files under its cache subfolders after makeDirs
 * creates the parent folder. Opening a file takes two routes. Local files go to an external viewer
 * through a FileProvider content Uri with a MIME type from getMimeType. Remote or document-library
 * files are handed by class name to the discuss document activity, which downloads them. copy is
 * the one stream-copying routine, shared by saveFile and getPath2, and it closes both streams
 * itself.
 */
package com.norlevik.hdms.app.util;

import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.view.View;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import com.norlevik.hdms.app.ui.StateApplication;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

/**
 * 文件工具：本地存储目录（应用 files 目录下）、打开文件、保存图片到相册、Uri 转路径
 */
public class FileUtil {

    //文档浏览页（ui.main.discuss），按类名打开，工具类不依赖界面代码
    private static final String OfficeViewActivity = "com.norlevik.hdms.app.ui.main.discuss.DiscussOfficeViewActivity";

    //应用文件存储根目录，缓存文件在其下的 cache 目录
    public static File getSavePath() {
        return StateApplication.getContext().getFilesDir();
    }

    //创建文件所在的目录
    public static void makeDirs(String filePath) {
        // Only the parent is created, so the path itself can then be opened as a new file; a bare
        // file name with no parent does nothing.
        File parent = new File(filePath).getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
    }

    public static void removeFile(String path) {
        if (path == null) {
            return;
        }
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }
    }

    //把下载得到的文件复制为 path/filename
    public static void saveFile(File file, String path, String filename) {
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        try {
            // Writes dir/filename, overwriting an existing file of that name; an IOException is
            // printed and not rethrown.
            copy(new FileInputStream(file), new FileOutputStream(new File(dir, filename)));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies in 8 KB chunks until read returns -1. The nested finally closes the input first and
     * still closes the output if closing the input throws, so both streams are closed even when a
     * read or write fails.
     */
    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int len;
        try {
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } finally {
            try {
                in.close();
            } finally {
                out.close();
            }
        }
    }

    /**
     * 用系统应用打开本地文件；type 为文件类型（WORD、PDF…）或扩展名，为空时取 name 的扩展名
     */
    public static void viewFile(String type, String path, String name, Context context) {
        File file = new File(path);
        if (!file.exists()) {
            ToastUtil.showShortToast(context, "文件不存在");
            return;
        }
        // The name's extension is used only when no type is given; for report.docx the type
        // becomes docx, which getMimeType then looks up.
        if ((type == null || type.length() == 0) && name != null && name.contains(".")) {
            type = name.substring(name.lastIndexOf(".") + 1);
        }
        // The authority must match a FileProvider declared as this package name plus
        // .fileprovider, and the file must lie in one of its configured paths, otherwise
        // getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, getMimeType(type));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtil.showShortToast(context, "未找到可以打开该文件的应用");
        }
    }

    private static String getMimeType(String type) {
        String t = type == null ? "" : type.toLowerCase(Locale.ROOT);
        switch (t) {
            case "word":
                return "application/msword";
            case "excel":
                return "application/vnd.ms-excel";
            case "ppt":
                return "application/vnd.ms-powerpoint";
            case "pdf":
                return "application/pdf";
            case "txt":
                return "text/plain";
            case "image":
                return "image/*";
            case "audio":
                return "audio/*";
            case "video":
                return "video/*";
            case "zip":
                return "application/zip";
        }
        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(t);
        return mime == null ? "*/*" : mime;
    }

    //网络文件：在文档浏览页下载后打开
    public static void viewFile(Context context, String durl, String name) {
        // The activity downloads from durl and shows the file under name; these extra keys must
        // match what that activity reads.
        Intent intent = new Intent().setClassName(context, OfficeViewActivity);
        intent.putExtra("Intent_DiscussOfficeViewActivity_Name", name);
        intent.putExtra("Intent_DiscussOfficeViewActivity_Durl", durl);
        context.startActivity(intent);
    }

    //文档库文件：按 eid 和类型在文档浏览页下载后打开
    public static void viewFile(Context context, String eid, String type, String name) {
        Intent intent = new Intent().setClassName(context, OfficeViewActivity);
        intent.putExtra("Intent_DiscussOfficeViewActivity_Name", name);
        intent.putExtra("Intent_DiscussOfficeViewActivity_EdocEid", eid);
        intent.putExtra("Intent_DiscussOfficeViewActivity_EdocType", type);
        context.startActivity(intent);
    }

    //下载网络图片并保存到相册
    public static void saveNetImageToLocal(final Context context, String url) {
        ImageLoader.getInstance().loadImage(url, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                // insertImage returns null when the gallery insert fails, which selects the
                // failure toast.
                String saved = MediaStore.Images.Media.insertImage(context.getContentResolver(), loadedImage,
                        "IMG_" + System.currentTimeMillis(), "");
                ToastUtil.showShortToast(context, saved != null ? "已保存到相册" : "保存失败");
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, com.nostra13.universalimageloader.core.assist.FailReason failReason) {
                ToastUtil.showShortToast(context, "保存失败");
            }
        });
    }

    /**
     * 选择的文件 Uri 转为本地路径：file Uri 直接取路径，content Uri 复制到 cache/upload 下再返回其路径，失败返回 null
     */
    public static String getPath2(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        // Fallback name when the provider gives no usable display name; the timestamp keeps
        // repeated picks apart.
        String name = "upload_" + System.currentTimeMillis();
        Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst() && cursor.getString(0) != null) {
                // getName strips any directory part of the display name, and empty, . and .. are
                // refused, so the copy lands directly inside cache/upload. A later pick with the
                // same display name overwrites it.
                String displayName = new File(cursor.getString(0)).getName();
                if (!displayName.isEmpty() && !displayName.equals(".") && !displayName.equals("..")) {
                    name = displayName;
                }
            }
            cursor.close();
        }
        File file = new File(getSavePath().getAbsolutePath() + "/cache/upload/" + name);
        makeDirs(file.getPath());
        try {
            // A null stream from openInputStream, or any copy failure, ends in the catch and
            // returns null.
            copy(context.getContentResolver().openInputStream(uri), new FileOutputStream(file));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return file.getAbsolutePath();
    }
}
