/*
 * Renders an HTML body as a vertical stack of views, splitting it at embedded HLS video markup so
 * each video becomes a native TTVideoPlayerStandard and the HTML around the videos goes into its
 * own plain WebView. Callers set speedup and playRecord first, then call setBodyHtml. That method
 * runs dealBodyHtmlToList to build an ordered list of MixWebViewModel segments and adds one child
 * to contentLayout per segment. Two markup forms are recognised: an img tag with id video_player
 * next to a cobo_video marker, and a video element with class video-js. Player segments seek to
 * the saved play record, and file-open requests from the HTML views are passed on to
 * OnMixWebViewOpenFileListen.
 */
package com.norlevik.hdms.app.ui.main.task;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import cn.jzvd.Jzvd;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.ui.BaseActivity;
import com.norlevik.hdms.app.ui.widget.MixWebClient;
import com.norlevik.hdms.app.ui.widget.TTVideoPlayerStandard;
import com.norlevik.hdms.app.util.ImageLoaderUtil;
import com.norlevik.hdms.app.util.StrUtils;
import com.norlevik.hdms.app.util.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MixWebView extends WebView {

    private Context mContext;


    /**
     * One client object is created per HTML segment in setWebView, and this field keeps only the
     * most recent one.
     */
    private MixWebClient webClient;

    /**
     * Container inflated from mix_web_view_layout; every segment view created in setBodyHtml is
     * appended here in body order.
     */
    private LinearLayout contentLayout;

    /**
     * 视频地址
     */
    private static final String playerRegex = "data-url=\"(.*?)m3u8";
    /**
     * 视频地址
     */
    private static final String playerRegex2 = "<source src=\"(.*?)m3u8";
    /**
     * 视频封面地址
     */
    private static final String playerThumbRegex = "src=\"([^\"]*?)jpg";
    /**
     * 视频封面地址
     */
    private static final String playerThumbRegex2 = "poster=\"(.*?)jpg";
    /**
     * Marker pairs that bound a video block: the first form runs from the video_player image tag
     * to the first .m3u8 after it and then on to that tag's '>', the second from the video-js tag
     * to the first closing </video>.
     */
    private final String beginTag = "<img id=\"video_player";
    private final String endTag = ".m3u8";
    private final String beginTag2 = "<video class=\"video-js";
    private final String endTag2 = "</video>";

    private int page;
    private String playRecord;
    private boolean speedup;
    private long position;

    /**
     * Last player passed to setPlayerUrl; when the body holds several videos it ends up as the
     * last one, and getPosition reads from it.
     */
    private TTVideoPlayerStandard curPlayer;

    private String bodyHtml;
    /**
     * Inflating with this as the root makes the layout a child of the WebView itself, so
     * contentLayout can be found right afterwards.
     */
    public MixWebView(Context context) {
        super(context, null, 0);
        mContext = context;
        View.inflate(context, R.layout.mix_web_view_layout,this);
        bindView();

    }

    private void bindView() {
        contentLayout = findViewById(R.id.mix_web_view_content_layout);
    }

    public void setOnMixWebViewOpenFileListen(OnMixWebViewOpenFileListen onMixWebViewOpenFileListen) {
        this.onMixWebViewOpenFileListen = onMixWebViewOpenFileListen;
    }

    /**
     * Returns seconds derived by StrUtils.getSeconds from the text currently shown in the player's
     * time label, or 0 before any player has been set.
     */
    public long getPosition() {
        if (curPlayer != null) {
            return StrUtils.getSeconds(curPlayer.currentTimeTextView.getText().toString());
        } else {
            return 0;
        }
    }

    /**
     * With no player set, each call returns a new, unattached player that is not stored, so
     * callers never get null but changes to that instance are not kept.
     */
    public TTVideoPlayerStandard getCurPlayer() {
        if (curPlayer == null) {
            return new TTVideoPlayerStandard(mContext);
        } else {
            return curPlayer;
        }

    }

    /**
     * Nothing happens for a null or empty URL; otherwise the player becomes curPlayer, is set up
     * with the HLS URL, keeps the screen on, and loads the cover image when a thumb was found.
     */
    public void setPlayerUrl( TTVideoPlayerStandard mPlayer, String playerUrl, String thumbUrl, String playerRecord, int page) {
        if (playerUrl != null && !TextUtils.isEmpty(playerUrl)) {
            curPlayer = mPlayer;
            mPlayer.backButton.setVisibility(GONE);

            mPlayer.setUp(playerUrl, "", 0);

            int position = 0;
            mPlayer.setKeepScreenOn(true);
            if (thumbUrl != null && thumbUrl.length() > 0) {
                ImageLoaderUtil.sx_displayImage(thumbUrl, mPlayer.posterImageView);
            }
            // Records of "0" and "1" count as no saved position. Any other value is parsed as
            // seconds, and the cast applies before the multiply, so "12.7" gives 12 * 1000 = 12000
            // ms for seekToInAdvance. A non-numeric record is caught and no seek is set.
            if (!TextUtils.isEmpty(playerRecord) && !playerRecord.equalsIgnoreCase("0") && !playerRecord.equalsIgnoreCase("1")) {
                try {
                    double playTime = Double.parseDouble(playerRecord);
                    position = (int) playTime * 1000;
                    mPlayer.seekToInAdvance = position;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Precondition: mContext must be a BaseActivity, because it is cast for MixWebClient, and the
     * open-file listener must be set before a link opens a file, because it is called without a
     * null check.
     */
    private void setWebView(WebView xwebview, String html) {
        webClient = new MixWebClient((BaseActivity) mContext);

        webClient.setOnOpenFileListen(new MixWebClient.OnWebClientOpenFileListen() {
            @Override
            public void viewFile(String type, String urlString, String title) {
                onMixWebViewOpenFileListen.viewFile(type,urlString,title);
            }
        });
        xwebview.setWebViewClient(webClient);

        // The fragment is wrapped by getHtmlData into a full document and loaded as UTF-8 HTML
        // with no base URL.
        xwebview.loadDataWithBaseURL(null, getHtmlData(html), "text/html", "UTF-8", null);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Releases the Jzvd video players when this view leaves the window.
        Jzvd.releaseAllVideos();
    }

    private String getHtmlData(String bodyHTML) {
        // The inline style caps every image at the view width and keeps its aspect ratio.
        String head = "<html><head><style>img{max-width: 100%; width:auto; height: auto;}</style></head>";
        return (head + "<body>" + bodyHTML + "</body></html>");

    }

    public void setPlayRecord(String playRecord) {
        this.playRecord = playRecord;
    }

    public void setSpeedup(boolean speedup) {
        this.speedup = speedup;
    }

    public void setPage(int page) {
        this.page = page;
    }

    /**
     * Must be called after setSpeedup and setPlayRecord, because their values are read while the
     * players are built here. Each call appends new children to contentLayout without removing
     * earlier ones. A null body, or one with no recognised video markup, yields an empty list, so
     * nothing is added.
     */
    public void setBodyHtml(String bodyHtml) {
        this.bodyHtml = bodyHtml;

        List<MixWebViewModel> mixWebViewModelList = dealBodyHtmlToList(bodyHtml, new ArrayList<>());

        if (mixWebViewModelList.size() > 0) {
            for (MixWebViewModel model : mixWebViewModelList) {
                if (model.isPlayer()) {
                    TTVideoPlayerStandard picturePlayer = new TTVideoPlayerStandard(mContext);
                    // Each video gets a fixed 200dp-high player with 5dp side padding, and every
                    // player seeks to the same playRecord.
                    picturePlayer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Utils.dp2px(200)));
                    picturePlayer.setPadding(Utils.dp2px(5), 0, Utils.dp2px(5), 0);
                    picturePlayer.setSpeedup(speedup);
                    contentLayout.addView(picturePlayer);

                    setPlayerUrl(picturePlayer, model.getUrl(), model.getThumb(), playRecord, page);
                } else {
                    WebView webView = new WebView(mContext);
                    webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    contentLayout.addView(webView);

                    setWebView(webView, model.getSubBodyHtml());
                }
            }
        }
    }

    /**
     * Splits the body into ordered segments and appends them to the given list, which it returns.
     * The segments are the HTML before the first video, a player segment for that video, and then
     * either a recursive call on the remainder, when it holds more video markup, or a final HTML
     * segment. The first form is handled unless the video-js form also exists and starts earlier.
     * For example, text A, a video-js block, then text B yields [html A, player, html B].
     */
    private List<MixWebViewModel> dealBodyHtmlToList(String bodyHtml, List<MixWebViewModel> mixWebViewModelList) {
        if (contailVideo(bodyHtml) && !(contailVideo2(bodyHtml) && bodyHtml.indexOf(beginTag2) < bodyHtml.indexOf(beginTag))) {
            // contailVideo only checks that the markers appear somewhere, so this index is the
            // first image tag. The URL match below also searches the whole body from its start.
            int index = bodyHtml.indexOf(beginTag);
            String subBodyHtml = bodyHtml.substring(0, index);
            if (subBodyHtml.length() > 0) {
                MixWebViewModel mixWebViewModel = new MixWebViewModel();
                mixWebViewModel.setPlayer(false);
                mixWebViewModel.setSubBodyHtml(subBodyHtml);
                mixWebViewModelList.add(mixWebViewModel);
            }

            Pattern pattern_url = Pattern
                    .compile(playerRegex);
            Pattern pattern_thumb = Pattern
                    .compile(playerThumbRegex);

            Matcher matcher_url = pattern_url.matcher(bodyHtml);
            Matcher matcher_thumb = pattern_thumb.matcher(bodyHtml);
            if (matcher_url.find()) {
                String url = matcher_url.group(1) + "m3u8";
                MixWebViewModel mixWebViewModel = new MixWebViewModel();
                mixWebViewModel.setPlayer(true);
                mixWebViewModel.setUrl(url);
                // find(index) resets the matcher and searches from the image tag, so the cover is
                // the first quoted src ending in jpg at or after that tag.
                if (matcher_thumb.find(index)) {
                    mixWebViewModel.setThumb(matcher_thumb.group(1) + "jpg");
                }
                mixWebViewModelList.add(mixWebViewModel);
            }

            // Skips past the first ".m3u8" after the image tag and then to the end of that tag, so
            // the remainder starts right after the tag's closing ">"; with no ".m3u8" or ">" after
            // the image tag the remainder is empty.
            int urlEnd = bodyHtml.indexOf(endTag, index);
            int tagEnd = urlEnd < 0 ? -1 : bodyHtml.indexOf(">", urlEnd);
            subBodyHtml = tagEnd < 0 ? "" : bodyHtml.substring(tagEnd + 1);

            // Recursion runs on the remainder only, so each level consumes one video block and the
            // shared list fills in body order.
            if (contailVideo(subBodyHtml) || contailVideo2(subBodyHtml)) {
                dealBodyHtmlToList(subBodyHtml, mixWebViewModelList);
            } else {
                if (subBodyHtml.length() > 0) {
                    MixWebViewModel mixWebViewModel = new MixWebViewModel();
                    mixWebViewModel.setPlayer(false);
                    mixWebViewModel.setSubBodyHtml(subBodyHtml);
                    mixWebViewModelList.add(mixWebViewModel);
                }
            }
        } else if (contailVideo2(bodyHtml)) {
            // contailVideo2 has already confirmed that this exact tag is present, so index is not
            // negative.
            int index = bodyHtml.indexOf(beginTag2);
            String subBodyHtml = bodyHtml.substring(0, index);
            if (subBodyHtml.length() > 0) {
                MixWebViewModel mixWebViewModel = new MixWebViewModel();
                mixWebViewModel.setPlayer(false);
                mixWebViewModel.setSubBodyHtml(subBodyHtml);
                mixWebViewModelList.add(mixWebViewModel);
            }

            Pattern pattern_url = Pattern
                    .compile(playerRegex2);
            Pattern pattern_thumb = Pattern
                    .compile(playerThumbRegex2);

            Matcher matcher_url = pattern_url.matcher(bodyHtml);
            Matcher matcher_thumb = pattern_thumb.matcher(bodyHtml);
            // Unlike the first form, both the URL and the poster are searched from the start of
            // this body, so the first matches anywhere in it are taken.
            if (matcher_url.find()) {
                String url = matcher_url.group(1) + "m3u8";
                MixWebViewModel mixWebViewModel = new MixWebViewModel();
                mixWebViewModel.setPlayer(true);
                mixWebViewModel.setUrl(url);
                if (matcher_thumb.find()) {
                    mixWebViewModel.setThumb(matcher_thumb.group(1) + "jpg");
                }
                mixWebViewModelList.add(mixWebViewModel);
            }


            // 8 is the length of "</video>", so the remainder starts right after the first closing
            // video tag.
            subBodyHtml = bodyHtml.substring(bodyHtml.indexOf(endTag2) + 8, bodyHtml.length());

            if (contailVideo2(subBodyHtml) || contailVideo(subBodyHtml)) {
                dealBodyHtmlToList(subBodyHtml, mixWebViewModelList);
            } else {
                if (subBodyHtml.length() > 0) {
                    MixWebViewModel mixWebViewModel = new MixWebViewModel();
                    mixWebViewModel.setPlayer(false);
                    mixWebViewModel.setSubBodyHtml(subBodyHtml);
                    mixWebViewModelList.add(mixWebViewModel);
                }
            }

        }
        return mixWebViewModelList;
    }

    /**
     * True only when all three markers occur somewhere in the text, in any order; null gives
     * false.
     */
    public boolean contailVideo(String bodyHtml) {


        return (bodyHtml!=null && bodyHtml.contains("cobo_video") && bodyHtml.contains("<img id=\"video_player") && bodyHtml.contains(".m3u8"));
    }

    /**
     * True when both the video-js opening tag and a closing </video> occur anywhere in the text;
     * null gives false.
     */
    public boolean contailVideo2(String bodyHtml) {


        return (bodyHtml!=null && bodyHtml.contains("<video class=\"video-js") && bodyHtml.contains("</video>"));
    }



    /**
     * One segment of the split body: either a player with an HLS url and an optional cover thumb,
     * or a plain HTML fragment held in subBodyHtml.
     */
    private class MixWebViewModel implements Serializable {
        private boolean isPlayer;

        private String subBodyHtml;

        private String url;
        private String thumb;

        public String getSubBodyHtml() {
            return subBodyHtml;
        }

        public void setSubBodyHtml(String subBodyHtml) {
            this.subBodyHtml = subBodyHtml;
        }

        public boolean isPlayer() {
            return isPlayer;
        }

        public void setPlayer(boolean player) {
            isPlayer = player;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getThumb() {
            return thumb;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }
    }

    private OnMixWebViewOpenFileListen onMixWebViewOpenFileListen;

    /**
     * Receives file-open requests from the HTML segments, passed on unchanged from MixWebClient.
     */
    public interface OnMixWebViewOpenFileListen {
        void viewFile(String type, String urlString, String title);
    }
}
