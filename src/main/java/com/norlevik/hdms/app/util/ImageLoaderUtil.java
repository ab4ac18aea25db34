/*
 * Shows remote images in views through the Universal Image Loader singleton, on top of a static
 * map of soft bitmap references keyed by URI. The non-scrolling displayImage, avatar and sx_
 * display calls, apart from the large-image ones, end in the four-argument displayImage. That
 * method tags the ImageView with its URL, shows a map hit at once, and otherwise shows a
 * placeholder and starts a loader task. The completion listeners store each bitmap in the map, and
 * the default-placeholder listeners show it only while the view's tag still matches. Scrolling
 * variants read only the map, large-image variants skip every cache, and loadImage can set a view
 * background instead of an ImageView source.
 */
package com.norlevik.hdms.app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.ui.StateApplication;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.lang.ref.SoftReference;
import java.util.HashMap;

public class ImageLoaderUtil {

    /**
     * Every method here shares this map. cacheImage adds entries from completion callbacks, and
     * getCachedBitmap drops an entry once its bitmap has been reclaimed. Keys are the exact URI
     * strings, so the same image under two spellings is held twice.
     */
    private static HashMap<String,SoftReference<Bitmap>> mImageCache =  new HashMap<String, SoftReference<Bitmap>>();

    /**
     * imageLoader设置
     * @param url
     * @param imageView
     * @param isListScrolling true：当为滚动列表时，只读取缓存中的图片，如果缓存中不存在，将加载默认图
     *                        false：正常加载，先在缓存中查找，如果不存在，再下载
     */
    public static void displayImage(String url, ImageView imageView, boolean isListScrolling){
        // While scrolling, no network load starts: the view gets the cached bitmap or the
        // placeholder. Only a call with false fetches the image.
        if (isListScrolling) {
            // Tagging with the URL and cancelling the view's pending task keep a load started for
            // an earlier URL from landing on this view.
            imageView.setTag(url);
            // cancelDisplayTask throws on a loader that has no configuration.
            if (ImageLoader.getInstance().isInited()) {
                ImageLoader.getInstance().cancelDisplayTask(imageView);
            }
            Bitmap bitmap = getCachedBitmap(url);
            if (bitmap == null) {
                imageView.setImageResource(R.drawable.default_load);
            } else {
                imageView.setImageBitmap(bitmap);
            }
        } else {
            displayImage(url, imageView, R.drawable.default_load);
        }
    }

    public static void sx_displayImage(String url, ImageView imageView) {
        // The sx_ display methods pass the URL through StrUtils.getHostImg before delegating; the
        // unprefixed overloads use the URL as given.
        url = StrUtils.getHostImg(url);
        displayImage(url, imageView, R.drawable.default_load);
    }

    public static void sx_displayAvatarImage(String url, ImageView imageView) {
        url = StrUtils.getHostImg(url);
        displayImage(url, imageView, R.drawable.default_avatar);
    }

    public static void sx_displayLargeImage(String url, ImageView imageView) {
        url = StrUtils.getHostImg(url);
        displayLargeImage(url, imageView, R.drawable.default_load);
    }

    public static void sx_displayImage(String url, ImageView imageView, final ImageLoadingListener l) {
        url = StrUtils.getHostImg(url);
        displayImage(url, imageView, l);
    }

    public static void sx_displayImage(String url, ImageView imageView, final int defRID) {
        url = StrUtils.getHostImg(url);
        // This listener matches the default listener of displayImage(url, imageView, defRID). It
        // caches the bitmap, then shows it only if the view's tag still equals the loaded URI, and
        // otherwise resets the view to defRID.
        displayImage(url, imageView, defRID, new ImageLoadingListener() {

            @Override
            public void onLoadingStarted(String uri, View imageView) {

            }

            @Override
            public void onLoadingFailed(String uri, View imageView, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String uri, View imageView, Bitmap loadedImage) {
                cacheImage(uri, loadedImage);
                String tag = (String)imageView.getTag();

                if (TextUtils.isEmpty(tag) || !tag.equals(uri)) {
                    ((ImageView)imageView).setImageResource(defRID);
                } else {
                    ((ImageView)imageView).setImageBitmap(loadedImage);
                }
            }

            @Override
            public void onLoadingCancelled(String uri, View imageView) {

            }
        });
    }

    public static void sx_displayLargeImage(String url, ImageView imageView, final ImageLoadingListener l) {
        url = StrUtils.getHostImg(url);
        displayLargeImage(url, imageView, R.drawable.default_load, l);
    }

    public static void sx_displayBlurImage(final Context context, String uri, final ImageView imageView) {
        // There is no tag check here: whatever bitmap completes is blurred into the captured
        // imageView by ImageViewUtil.addBlur, after the wrapping listener has cached it. A map hit
        // calls onLoadingComplete synchronously, so cached images are blurred too.
        displayImage(StrUtils.getHostImg(uri), imageView, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                ImageViewUtil.addBlur(context, imageView, loadedImage);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        });
    }

    /**
     * 正常加载(使用默认默认图片)
     * @param url
     * @param imageView
     */
    public static void displayImage(String url, ImageView imageView){
        displayImage(url, imageView, R.drawable.default_load);
    }

    public static void displayImage(String url, ImageView imageView, final ImageLoadingListener listener){
        // Wraps the caller's listener so the bitmap is cached before the caller sees it; with a
        // null listener only the caching happens. Completion does not touch the view here, because
        // ImageLoader.displayImage sets the image itself.
        displayImage(url, imageView, R.drawable.default_load, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                if (listener != null) {
                    listener.onLoadingStarted(imageUri, view);
                }
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                if (listener != null) {
                    listener.onLoadingFailed(imageUri, view, failReason);
                }
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                cacheImage(imageUri, loadedImage);
                if (listener != null) {
                    listener.onLoadingComplete(imageUri, view, loadedImage);
                }
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                if (listener != null) {
                    listener.onLoadingCancelled(imageUri, view);
                }
            }
        });
    }

    /**
     * Uses the same cache-or-placeholder rule as the scrolling branch of displayImage, with the
     * avatar placeholder. This one neither sets the tag nor cancels a pending task.
     */
    public static void displayAvatarImage(String url, ImageView imageView, boolean isListScrolling) {
        if (isListScrolling) {
            Bitmap bitmap = getCachedBitmap(url);
            if (bitmap == null) {
                imageView.setImageResource(R.drawable.default_avatar);
            } else {
                imageView.setImageBitmap(bitmap);
            }
        } else {
            displayImage(url, imageView, R.drawable.default_avatar);
        }
    }

    public static void displayAvatarImage(String url, ImageView imageView) {
        // Uses a different placeholder from the other avatar overloads; completion goes through
        // the default-placeholder listener of displayImage.
        displayImage(url, imageView, R.drawable.icon_v3_complete_info_avatar);
    }

    public static void displayAvatarImage(String url, ImageView imageView, final ImageLoadingListener listener) {
        // Same forwarding wrapper as displayImage(url, imageView, listener), but showing the
        // avatar placeholder while loading.
        displayImage(url, imageView, R.drawable.default_avatar, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                if (listener != null) {
                    listener.onLoadingStarted(imageUri, view);
                }
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                if (listener != null) {
                    listener.onLoadingFailed(imageUri, view, failReason);
                }
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                cacheImage(imageUri, loadedImage);
                if (listener != null) {
                    listener.onLoadingComplete(imageUri, view, loadedImage);
                }
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                if (listener != null) {
                    listener.onLoadingCancelled(imageUri, view);
                }
            }
        });
    }

    /**
     * Cover and normal images take the same path, through loadImage, which may set a background
     * rather than an ImageView source.
     */
    public static void displayCoverImage(String coverURL, final View loadedView) {
        loadImage(coverURL, loadedView);
    }

    public static void displayNormalImage(String normalURL, final View loadedView) {
        loadImage(normalURL, loadedView);
    }

    /**
     * Replaces any existing entry for the URI. The soft reference lets the garbage collector
     * reclaim the bitmap under memory pressure.
     */
    private static void cacheImage(String imageUri, Bitmap loadedImage) {
        mImageCache.put(imageUri,new SoftReference<Bitmap>(loadedImage));
    }

    // load cover and need to cache
    private static void loadImage(String uri, final View loadedView) {
        // An empty URI returns without touching the view, so the view keeps whatever it showed
        // before.
        if (TextUtils.isEmpty(uri)) return;
        Bitmap cachedBitmap = getCachedBitmap(uri);
        if (cachedBitmap != null) {
            setViewBackground(loadedView, cachedBitmap);
        } else {
            // ImageLoader.loadImage binds no view, so the callback applies the result to
            // loadedView with no tag check against later calls for the same view.
            ImageLoader.getInstance().loadImage(uri, new ImageLoadingListener() {

                @Override
                public void onLoadingStarted(String imageUri, View view) {

                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    cacheImage(imageUri, loadedImage);
                    setViewBackground(loadedView, loadedImage);
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {

                }
            });
        }
    }


    public static void displayImage(String url, ImageView imageView, final int defRID, boolean isListScrolling){
        // Generic form of the scrolling switch: while scrolling, show the cached bitmap or defRID;
        // otherwise do a full load.
        if (isListScrolling) {
            Bitmap bitmap = getCachedBitmap(url);
            if (bitmap == null) {
                imageView.setImageResource(defRID);
            } else {
                imageView.setImageBitmap(bitmap);
            }
        } else {
            displayImage(url, imageView, defRID);
        }
    }

    public static void displayImage(String url, ImageView imageView, final int defRID){
        // Caches the bitmap, then shows it only if the view's tag still equals imageUri. Example:
        // a view requested for URL B and then retagged with URL A gets defRID when B's download
        // finishes, not B's image.
        displayImage(url, imageView, defRID, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                cacheImage(imageUri, loadedImage);
                String tag = (String) view.getTag();

                if (TextUtils.isEmpty(tag) || !tag.equals(imageUri)) {
                    ((ImageView)view).setImageResource(defRID);
                } else {
                    ((ImageView)view).setImageBitmap(loadedImage);
                }

            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        });
    }

    public static void displayLargeImage(String url, ImageView imageView, final int defRID){
        // Unlike displayImage, this completion skips cacheImage, so large images never enter the
        // soft-reference map; the tag check is the same.
        displayLargeImage(url, imageView, defRID, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                String tag = (String) view.getTag();

                if (TextUtils.isEmpty(tag) || !tag.equals(imageUri)) {
                    ((ImageView)view).setImageResource(defRID);
                } else {
                    ((ImageView)view).setImageBitmap(loadedImage);
                }

            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        });
    }

    public static void displayImage(String url, final ImageView imageView, final int defRID, ImageLoadingListener listener) {
        // The tag is set before any branch, so completion listeners compare against the latest URL
        // requested for this view.
        imageView.setTag(url);
        // An empty URL shows only the placeholder: no load starts and the listener is never
        // called.
        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(defRID);
        } else {
            Bitmap bitmap = getCachedBitmap(url);
            if (bitmap != null) {
                // Cancelling first stops an older download for this view from overwriting the
                // cached bitmap. The listener then runs synchronously on the caller's thread, so
                // its completion logic, including caching, runs for map hits too.
                ImageLoader.getInstance().cancelDisplayTask(imageView);
                imageView.setImageBitmap(bitmap);
                if (listener != null) {
                    listener.onLoadingComplete(url, imageView, bitmap);
                }
            } else {
                // On a miss, defRID shows until the loader delivers; this displayImage overload
                // uses the loader's configured default options.
                imageView.setImageResource(defRID);
                ImageLoader.getInstance().displayImage(url, imageView, listener);
            }
        }
    }

    public static void displayLargeImage(String url, final ImageView imageView, final int defRID, ImageLoadingListener listener) {
        // Never looks in the soft-reference map, so even a URL cached by other methods is
        // requested again.
        imageView.setTag(url);
        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(defRID);
        } else {
            imageView.setImageResource(defRID);
            // ImageScaleType.NONE decodes at full size with no scaling down, and with both loader
            // caches off every call fetches and decodes again.
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .imageScaleType(ImageScaleType.NONE)
                    .cacheInMemory(false)
                    .cacheOnDisk(false)
                    .build();

            ImageLoader.getInstance().displayImage(url, imageView, options, listener);
        }
    }

    /**
     * 异步下载图片
     * @param uri
     * @param targetImageSize
     * @param listener
     */
    public static void sx_loadImageSync(String uri, ImageSize targetImageSize, ImageLoadingListener listener){
        // Returns at once. Null options means the loader's configured defaults, and the bitmap
        // reaches only the listener; it is not added to mImageCache.
        ImageLoader.getInstance().loadImage(uri, targetImageSize, null, listener);
    }

    /**
     * 同步下载图片
     * @param uri
     */
    public static Bitmap sx_loadImageSync(String uri) {
        // Blocks the calling thread until the loader returns; the bitmap is not added to
        // mImageCache.
        return ImageLoader.getInstance().loadImageSync(uri);
    }

    private static void setViewBackground(View view, Bitmap bm) {
        if (view instanceof ImageView) {
            ((ImageView)view).setImageBitmap(bm);
        } else {
            // Views other than ImageView get the bitmap as a background, with the application
            // Resources supplying the screen density. setBackground exists only from API 16
            // (JELLY_BEAN), so older devices use setBackgroundDrawable.
            BitmapDrawable cover = new BitmapDrawable(StateApplication.getContext().getResources(), bm);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                view.setBackground(cover);
            } else {
                view.setBackgroundDrawable(cover);
            }
        }
    }

    private static Bitmap getCachedBitmap(String uri) {
        // Returns the live bitmap or null. An entry whose reference has been cleared, or whose
        // value is null, is removed here, so dead keys are dropped only when looked up.
        if (mImageCache.containsKey(uri)) {
            SoftReference<Bitmap> bitmap = mImageCache.get(uri);
            Bitmap cachedBitmap = null == bitmap ? null : bitmap.get();

            if (cachedBitmap != null) {
                return cachedBitmap;
            } else {
                mImageCache.remove(uri);
            }
        }
        return null;
    }
}
