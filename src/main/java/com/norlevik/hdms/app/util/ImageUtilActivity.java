/*
 * Base activity that gets an image file path for a subclass. doPickPhotoFromGallery or doTakePhoto
 * records the crop flag and starts the picker or the camera. onActivityResult turns the result
 * into a local file path and runs cropImage when crop is set and circleSupport or scaleSupport is
 * on. It then passes the path, possibly null, to the listener. The setters fill shared fields that
 * are read only when a result arrives, so they must be set before the picker returns. They stay in
 * effect for later picks until changed or reset by setDefalutScale.
 */
package com.norlevik.hdms.app.util;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.norlevik.hdms.app.ui.BaseActivity;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 选图基类：从相册选择或拍照，按需裁成正方形（圆形头像）或缩小，保存为 jpg 后把路径交给 OnGetImagePathListener
 */
public abstract class ImageUtilActivity extends BaseActivity {

    public static final int RequestCode_ImageUtil_Gallery = 3021;
    public static final int RequestCode_ImageUtil_Camera = 3023;

    //缩放后的最长边
    private static final int MAX_SIZE = 1080;

    private OnGetImagePathListener listener;
    private Object object;
    private boolean scaleSupport;
    private boolean circleSupport;
    //裁剪的宽高比，0 表示不限
    private int scaleWidth;
    private int scaleHeight;
    /**
     * Defaults to true; setDefalutScale does not reset it, and each pick or shot call sets it
     * again.
     */
    private boolean crop = true;
    private File cameraFile;

    public void setListener(OnGetImagePathListener listener) {
        this.listener = listener;
    }

    //随图片路径一起回传的对象
    public void setObject(Object object) {
        this.object = object;
    }

    public void setScaleSupport(boolean scaleSupport) {
        this.scaleSupport = scaleSupport;
    }

    public void setScaleWidth(int scaleWidth) {
        this.scaleWidth = scaleWidth;
    }

    public void setScaleHeight(int scaleHeight) {
        this.scaleHeight = scaleHeight;
    }

    public void setCircleSupport(boolean circleSupport) {
        this.circleSupport = circleSupport;
    }

    //恢复默认：不裁剪为正方形、不缩放
    public void setDefalutScale() {
        scaleSupport = false;
        circleSupport = false;
        scaleWidth = 0;
        scaleHeight = 0;
    }

    public void doPickPhotoFromGallery() {
        doPickPhotoFromGallery(true);
    }

    //crop 为 false 时原图直接回传
    public void doPickPhotoFromGallery(boolean crop) {
        this.crop = crop;
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        startActivityForResult(intent, RequestCode_ImageUtil_Gallery);
    }

    public void doTakePhoto() {
        doTakePhoto(true);
    }

    public void doTakePhoto(boolean crop) {
        this.crop = crop;
        // The camera app writes into this file through the content Uri, which the write grant
        // allows; the timestamp gives each shot a new name.
        cameraFile = new File(FileUtil.getSavePath().getAbsolutePath() + "/cache/image/camera_" + System.currentTimeMillis() + ".jpg");
        FileUtil.makeDirs(cameraFile.getPath());
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", cameraFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, RequestCode_ImageUtil_Camera);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or shot returns here, so the listener is not called.
        if (resultCode != RESULT_OK) {
            return;
        }
        String path = null;
        if (requestCode == RequestCode_ImageUtil_Gallery && data != null) {
            path = FileUtil.getPath2(this, data.getData());
        } else if (requestCode == RequestCode_ImageUtil_Camera && cameraFile != null) {
            path = cameraFile.getAbsolutePath();
        } else {
            return;
        }
        if (path != null && crop && (circleSupport || scaleSupport)) {
            path = cropImage(path);
        }
        if (listener != null) {
            // The one-argument callback fires whenever a listener is set; the two-argument one
            // follows only when an object was set, so a listener overriding both gets two calls.
            listener.onGetImagePath(path);
            if (object != null) {
                listener.onGetImagePath(path, object);
            }
        }
    }

    //圆形头像取居中的正方形；再把最长边缩到 MAX_SIZE 以内，存为新的 jpg，失败返回 null
    private String cropImage(String path) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return null;
        }
        if (circleSupport) {
            int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
            // Circle mode wins over a ratio: a 4000x3000 photo becomes a centered 3000x3000 square
            // starting at x 500.
            bitmap = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - size) / 2, (bitmap.getHeight() - size) / 2, size, size);
        } else if (scaleWidth > 0 && scaleHeight > 0) {
            //按 scaleWidth:scaleHeight 取居中的区域
            int w = Math.min(bitmap.getWidth(), bitmap.getHeight() * scaleWidth / scaleHeight);
            // With 16:9 on a 3000x3000 image, w stays 3000 and h is 1687, taken from y 656.
            int h = Math.min(bitmap.getHeight(), w * scaleHeight / scaleWidth);
            bitmap = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - w) / 2, (bitmap.getHeight() - h) / 2, w, h);
        }
        int longest = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longest > MAX_SIZE) {
            // A longest side of 3000 gives ratio 0.36, so the square above is scaled to about
            // 1080x1080 and the 16:9 region to about 1080x607.
            float ratio = (float) MAX_SIZE / longest;
            bitmap = Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() * ratio), (int) (bitmap.getHeight() * ratio), true);
        }
        File out = new File(FileUtil.getSavePath().getAbsolutePath() + "/cache/image/crop_" + System.currentTimeMillis() + ".jpg");
        FileUtil.makeDirs(out.getPath());
        try {
            FileOutputStream fos = new FileOutputStream(out);
            // JPEG quality 90; the source file is left in place and the returned path points at
            // the new crop file.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return out.getAbsolutePath();
    }
}
