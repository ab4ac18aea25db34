/*
 * Renders a post body, given as a list of typed ThreadDetailReplyAndPost parts, as a vertical
 * stack with one child view per recognised part, and wires each part's tap to the screen that
 * opens it. The setBody overloads store display flags in fields and then delegate to the
 * two-argument setBody, which clears and rebuilds the children. Image parts size themselves to
 * this layout's width when their bitmap arrives, and sizeOnceLaidOut defers that sizing until the
 * layout has a width. Link parts choose between a web page, a cached local file and an in-app
 * document viewer, based on those flags and markers in the url.
 */
package com.norlevik.hdms.app.ui.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.ThemeConfigs;
import com.norlevik.hdms.app.model.ThemeConfigsSingleton;
import com.norlevik.hdms.app.model.ThreadDetailReplyAndPost;
import com.norlevik.hdms.app.ui.StateApplication;
import com.norlevik.hdms.app.ui.WebUrlActivity;
import com.norlevik.hdms.app.ui.main.course.VideoPlayActivity;
import com.norlevik.hdms.app.ui.main.discuss.DiscussOfficeViewActivity;
import com.norlevik.hdms.app.util.FileUtil;
import com.norlevik.hdms.app.util.ImageLoaderUtil;
import com.norlevik.hdms.app.util.MD5;
import com.norlevik.hdms.app.util.StrUtils;
import com.norlevik.hdms.app.util.TextViewUtil;
import com.norlevik.hdms.app.util.ToastUtil;
import com.norlevik.hdms.app.util.Utils;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class HtmlBodyLayout extends LinearLayout {

    private Context mContext;
    /**
     * The shorter setBody overloads leave the flags they don't take untouched. A value set by an
     * earlier call therefore carries over to later calls on the same layout.
     */
    private boolean hiddenLearnerInfoLayout = false;
    private boolean viewLinkDisable = false;
    /**
     * Starts true, so links with document markers take the cache or viewer route unless a caller
     * passes false.
     */
    private boolean linkShoulDownload = true;
    /**
     * Picks ImageLoaderUtil.sx_displayLargeImage over sx_displayImage for pic parts only. Video
     * thumbnails always load through sx_displayImage.
     */
    private boolean displayLargeImage = false;
    private List<ThreadDetailReplyAndPost> bodyArr;
    /**
     * The pic click handlers use the bodyImages parameter captured at their setBody call, not this
     * field.
     */
    private List<String> bodyImageArr;

    public HtmlBodyLayout(Context context) {
        this(context, null, 0);
    }

    public HtmlBodyLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HtmlBodyLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;

        // Vertical, so each body part takes its own row in list order.
        setOrientation(LinearLayout.VERTICAL);
    }

    public void setBody(final List<ThreadDetailReplyAndPost> bodys, final List<String> bodyImages, boolean hiddenLearnerInfoLayout){
        this.hiddenLearnerInfoLayout = hiddenLearnerInfoLayout;
        setBody(bodys, bodyImages);
    }

    public void setBody(final List<ThreadDetailReplyAndPost> bodys, final List<String> bodyImages, boolean hiddenLearnerInfoLayout, boolean viewLinkDisable) {
        this.hiddenLearnerInfoLayout = hiddenLearnerInfoLayout;
        this.viewLinkDisable = viewLinkDisable;
        setBody(bodys, bodyImages);
    }

    public void setBody(final List<ThreadDetailReplyAndPost> bodys, final List<String> bodyImages, boolean hiddenLearnerInfoLayout, boolean viewLinkDisable, boolean linkShoulDownload) {
        this.hiddenLearnerInfoLayout = hiddenLearnerInfoLayout;
        this.viewLinkDisable = viewLinkDisable;
        this.linkShoulDownload = linkShoulDownload;
        setBody(bodys, bodyImages);
    }

    public void setBody(final List<ThreadDetailReplyAndPost> bodys, final List<String> bodyImages, boolean hiddenLearnerInfoLayout, boolean viewLinkDisable, boolean linkShoulDownload, boolean displayLargeImage) {
        this.hiddenLearnerInfoLayout = hiddenLearnerInfoLayout;
        this.viewLinkDisable = viewLinkDisable;
        this.linkShoulDownload = linkShoulDownload;
        this.displayLargeImage = displayLargeImage;
        setBody(bodys, bodyImages);
    }

    public void setBody(final List<ThreadDetailReplyAndPost> bodys, final List<String> bodyImages){
        // A null list returns before removeAllViews, so the previous body's views stay on screen.
        // Otherwise every child is rebuilt from scratch.
        if (bodys == null) return;

        bodyArr = bodys;
        bodyImageArr = bodyImages;

        removeAllViews();

        for (int i = 0; i < bodyArr.size(); i++) {
            final ThreadDetailReplyAndPost post = bodyArr.get(i);

            // Part types are compared ignoring case. A type that matches no branch adds no view.
            if (post.getType().equalsIgnoreCase("text")) {
                //文本

                TextView tv = new TextView(mContext);
                // Text parts are 15sp with 8px of extra line spacing. The text is set before the
                // view goes to TextViewUtil.setImageAndTextForTextView, so that helper works on
                // the final text.
                tv.setTextColor(StateApplication.getContext().getResources().getColor(R.color._333333));
                tv.setTextSize(15);
                tv.setLineSpacing(8, 1f);
                tv.setText(post.getText());
                ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                tv.setLayoutParams(lp);
                TextViewUtil.setImageAndTextForTextView(mContext, tv);
                addView(tv);
            } else if (post.getType().equalsIgnoreCase("pic")) {
                //图片

                ImageView iv = new ImageView(mContext);
                iv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                iv.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A null image list makes the tap do nothing. Otherwise it must be an
                        // ArrayList for the cast. The start index is where this part's url sits in
                        // that list, or -1 when the url is not in it.
                        if (bodyImages != null) {
                            Intent intent = new Intent(mContext, PhotoViewActivity.class);
                            intent.putStringArrayListExtra("Intent_PhotoViewActivity_photos", (ArrayList<String>) bodyImages);
                            intent.putExtra("Intent_PhotoViewActivity_position", bodyImages.indexOf(post.getUrl()));
                            mContext.startActivity(intent);
                        }
                    }
                });


                // The flag only chooses the loader. Both listeners size the view the same way.
                if (displayLargeImage) {
                    ImageLoaderUtil.sx_displayLargeImage(post.getUrl(), iv, new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String s, View view) {
                        }

                        @Override
                        public void onLoadingFailed(String s, View view, FailReason failReason) {

                        }

                        @Override
                        public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                            // A zero bitmap width would make the height division below fail, so
                            // such loads leave the view at its wrap_content size.
                            if (bitmap == null || bitmap.getWidth() <= 0 || view == null) {
                                return;
                            }
                            // A cached image completes inside setBody, before this layout has a
                            // width; it is sized once the layout has been laid out.
                            if (sizeOnceLaidOut(this, s, view, bitmap)) {
                                return;
                            }
                            ViewGroup.LayoutParams imageLayoutParams = view.getLayoutParams();
                            if (imageLayoutParams != null){
                                float w = HtmlBodyLayout.this.getWidth();
                                imageLayoutParams.width = (int)w;
                                // The height keeps the bitmap's aspect ratio at the layout's
                                // width. For a 1080px layout and a 600x400 bitmap,
                                // (int)(1080*400)/600 gives 720.
                                imageLayoutParams.height = (int)(w * bitmap.getHeight()) / bitmap.getWidth();

                            }
                        }

                        @Override
                        public void onLoadingCancelled(String s, View view) {

                        }
                    });

                } else {
                    // Regular-size loader. Its listener sizes the view exactly as the large-image
                    // listener does.
                    ImageLoaderUtil.sx_displayImage(post.getUrl(), iv, new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String s, View view) {

                        }

                        @Override
                        public void onLoadingFailed(String s, View view, FailReason failReason) {

                        }

                        @Override
                        public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                            if (bitmap == null || bitmap.getWidth() <= 0 || view == null) {
                                return;
                            }
                            // A cached image completes inside setBody, before this layout has a
                            // width; it is sized once the layout has been laid out.
                            if (sizeOnceLaidOut(this, s, view, bitmap)) {
                                return;
                            }
                            ViewGroup.LayoutParams imageLayoutParams = view.getLayoutParams();
                            if (imageLayoutParams != null){
                                float w = HtmlBodyLayout.this.getWidth();
                                imageLayoutParams.width = (int)w;
                                imageLayoutParams.height = (int)(w * bitmap.getHeight()) / bitmap.getWidth();

                            }
                        }

                        @Override
                        public void onLoadingCancelled(String s, View view) {

                        }
                    });

                }

                addView(iv);
            } else if (post.getType().equalsIgnoreCase("video")) {

                RelativeLayout relativeLayout = new RelativeLayout(mContext);
                relativeLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                relativeLayout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // When hiddenLearnerInfoLayout is set, the shared theme config is marked
                        // to hide the learner info layout before the player starts. Nothing here
                        // clears that mark again.
                        if (hiddenLearnerInfoLayout){
                            ThemeConfigs configs = ThemeConfigsSingleton.getInstance().getThemeConfigs();
                            configs.setLearnInfoLayoutHidden(true);
                            ThemeConfigsSingleton.getInstance().setThemeConfigs(configs);
                        }
                        Intent intent = new Intent(mContext, VideoPlayActivity.class);
                        // The player receives getVideoUrl, while the thumbnail below loads getUrl,
                        // so the two may point to different resources.
                        intent.putExtra("Intent_VideoPlayActivity_Url", post.getVideoUrl());
                        intent.putExtra("Intent_VideoPlayActivity_Portrait", true);
                        mContext.startActivity(intent);
                    }
                });

                ImageView imageView = new ImageView(mContext);
                imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                ImageLoaderUtil.sx_displayImage(post.getUrl(), imageView, new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String s, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String s, final View view, FailReason failReason) {
                        // A failed thumbnail still gets this layout's width and a 200dp height.
                        // The video row keeps a visible tappable area with the play icon centred
                        // over it.
                        ViewGroup.LayoutParams lp = view.getLayoutParams();
                        if (lp != null) {
                            lp.width = HtmlBodyLayout.this.getWidth();
                            lp.height = Utils.dp2px(200);
                            view.setLayoutParams(lp);
                        }
                    }

                    @Override
                    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                        if (bitmap == null || bitmap.getWidth() <= 0 || view == null) {
                            return;
                        }
                        // A cached image completes inside setBody, before this layout has a
                        // width; it is sized once the layout has been laid out.
                        if (sizeOnceLaidOut(this, s, view, bitmap)) {
                            return;
                        }
                        ViewGroup.LayoutParams imageLayoutParams = view.getLayoutParams();
                        if (imageLayoutParams != null){
                            float w = HtmlBodyLayout.this.getWidth();
                            imageLayoutParams.width = (int)w;
                            // Same aspect-ratio sizing as the pic parts.
                            imageLayoutParams.height = (int)(w * bitmap.getHeight()) / bitmap.getWidth();

                        }
                    }

                    @Override
                    public void onLoadingCancelled(String s, View view) {

                    }
                });

                relativeLayout.addView(imageView);

                ImageView pauseImageView = new ImageView(mContext);
                RelativeLayout.LayoutParams imageViewlp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                imageViewlp.addRule(RelativeLayout.CENTER_IN_PARENT);
                pauseImageView.setLayoutParams(imageViewlp);
                pauseImageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_v3_course_play));

                // Added after the thumbnail so the play icon draws on top of it, centred in the
                // RelativeLayout.
                relativeLayout.addView(pauseImageView);
                addView(relativeLayout);
            } else if (post.getType().equalsIgnoreCase("EXCEL") || post.getType().equalsIgnoreCase("ZIP") || post.getType().equalsIgnoreCase("OFFICE") || post.getType().equalsIgnoreCase("PPT") ||
                    post.getType().equalsIgnoreCase("WORD") || post.getType().equalsIgnoreCase("IMAGE") || post.getType().equalsIgnoreCase("link")) {

                // File and link parts render as blue text. On tap, IMAGE opens the url in
                // WebUrlActivity, link follows the link flags, and the remaining file types only
                // show a toast.
                final TextView tv = new TextView(mContext);
                tv.setText(post.getText());
                tv.setTextColor(StateApplication.getContext().getResources().getColor(R.color._2B6EB7));
                tv.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String url = post.getUrl();

                        if (post.getType().equalsIgnoreCase("IMAGE")) {
                            //图片

                            Intent intent = new Intent(mContext, WebUrlActivity.class);
                            intent.putExtra("Intent_WebUrlActivity_Url", url);
                            // FLAG_ACTIVITY_NEW_TASK lets the start succeed even when mContext is
                            // not an Activity. FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS keeps the page
                            // out of the recents list.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                    | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                            mContext.startActivity(intent);

                        }else if (post.getType().equalsIgnoreCase("link")) {
                            //链接
                            if (viewLinkDisable){
                                // With viewLinkDisable set, the tap only shows this toast and
                                // opens nothing.
                                ToastUtil.showShortToast("作者对附件设置了权限，需要先回帖才能查看文件内容！");
                            }else {
                                if (linkShoulDownload){
                                    // A url with either marker counts as a document.
                                    // StrUtils.regexMiddle extracts an id from the url using the
                                    // two markers, and that id keys a cache file, so a document
                                    // already on disk opens locally.
                                    if (url.contains("?rfid=") || url.contains("&.")){
                                        //打开应用内文档浏览器
                                        try{
                                            String eid = StrUtils.regexMiddle(url, "?rfid=", "&.");
                                            // The type is everything after the first "&." in
                                            // the url.
                                            String type = url.substring(url.indexOf("&.") + 2);

                                            // The cache path is the save directory plus /cache/
                                            // plus the MD5 of the id, with no extension. The type
                                            // found above is passed separately to
                                            // FileUtil.viewFile.
                                            String path = FileUtil.getSavePath().getAbsolutePath() + "/cache/" + MD5.md5(eid);
                                            File file = new File(path);
                                            if (file.exists() && file.isFile()){
                                                FileUtil.viewFile(type, path, "", mContext);
                                            } else {
                                                // No cached file: DiscussOfficeViewActivity gets the
                                                // part's text as the name and the full url.
                                                Intent intent = new Intent(mContext, DiscussOfficeViewActivity.class);
                                                intent.putExtra("Intent_DiscussOfficeViewActivity_Name", post.getText());
                                                intent.putExtra("Intent_DiscussOfficeViewActivity_Durl", url);
                                                mContext.startActivity(intent);
                                            }
                                        } catch (Exception e) {
                                            // Any exception while reading the markers, building
                                            // the path or opening the cached file falls back to
                                            // the same viewer used when no cached file exists.
                                            Intent intent = new Intent(mContext, DiscussOfficeViewActivity.class);
                                            intent.putExtra("Intent_DiscussOfficeViewActivity_Name", post.getText());
                                            intent.putExtra("Intent_DiscussOfficeViewActivity_Durl", url);
                                            mContext.startActivity(intent);
                                            e.printStackTrace();
                                        }
                                    } else {
                                        // A url with neither marker opens as a web page.
                                        Intent intent = new Intent(mContext, WebUrlActivity.class);
                                        intent.putExtra("Intent_WebUrlActivity_Url", url);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                                | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                                        mContext.startActivity(intent);
                                    }
                                }else {
                                    // With linkShoulDownload off, every link opens as a web page
                                    // whatever markers it has.
                                    Intent intent = new Intent(mContext, WebUrlActivity.class);
                                    intent.putExtra("Intent_WebUrlActivity_Url", url);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                            | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                                    mContext.startActivity(intent);
                                }

                            }
                        } else {
                            //文件
                            ToastUtil.showShortToast("很抱歉，无法访问，建议在PC端查看详情。");
                        }
                    }
                });

                addView(tv);
            }
        }
    }

    /**
     * Until this layout has a width, hands the loaded image back to its listener once the layout
     * has been laid out, and returns true.
     */
    private boolean sizeOnceLaidOut(final ImageLoadingListener listener, final String s, final View view, final Bitmap bitmap) {
        // A positive width means the caller can size the image right away.
        if (getWidth() > 0) {
            return false;
        }
        // post runs the retry later on the UI thread, after setBody has returned and the children
        // have been added.
        post(new Runnable() {
            @Override
            public void run() {
                // If the width is still zero, the retry is dropped and the image keeps its unsized
                // params. Otherwise the same listener runs again, passes the width check and sets
                // the params, and requestLayout makes them take effect.
                if (getWidth() > 0) {
                    listener.onLoadingComplete(s, view, bitmap);
                    view.requestLayout();
                }
            }
        });
        // True tells the caller to stop, since sizing now would use a zero width and give the
        // image a zero size.
        return true;
    }
}
