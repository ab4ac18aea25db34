/*
 * Binds each Discuss post to a list row: the creator avatar, title, creator name, creation date,
 * type badge, counts per post type, and optional pin controls. A moderator can pin or unpin a post
 * through a confirmation dialog, a network call and a reload of the hosting forum screen. In
 * search mode, parseSearchSourse trims a leading prefix before the earliest keyword and colours
 * every keyword match red. The row shows the no-more-data footer only when the owner enables it.
 */
package com.norlevik.hdms.app.ui.main.discuss.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.Discuss;
import com.norlevik.hdms.app.model.Range;
import com.norlevik.hdms.app.network.ApiManager;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.ui.BaseActivity;
import com.norlevik.hdms.app.ui.main.discuss.DiscussForumActivity;
import com.norlevik.hdms.app.ui.main.discuss.widget.DiscussTypeTextView;
import com.norlevik.hdms.app.ui.widget.DiscussRoundImageView;
import com.norlevik.hdms.app.util.ImageLoaderUtil;
import com.norlevik.hdms.app.util.StrUtils;
import com.norlevik.hdms.app.util.ToastUtil;
import com.norlevik.hdms.app.util.Utils;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;

import java.util.List;
import java.util.Locale;

public class DiscussAdapter extends QuickAdapter<Discuss> {

    /**
     * Set by setShowNoMoreData; the footer appears only on items flagged as bottom while this is
     * true.
     */
    private boolean showNoMoreData;
    /**
     * Turns on the body preview and keyword highlighting in convert; set by the five-argument
     * constructor or setSearchKeys.
     */
    private boolean isSearch;
    /**
     * Keywords matched case-insensitively; null or empty means text is shown without highlighting.
     */
    private List<String> searchKeys;

    public DiscussAdapter(Context context, int layoutResId, List<Discuss> data) {
        super(context, layoutResId, data);
    }

    public DiscussAdapter(Context context, int layoutResId, List<Discuss> data, List<String> mTags, boolean isSearch) {
        super(context, layoutResId, data);
        this.isSearch = isSearch;
        searchKeys = mTags;
    }

    /**
     * Gates both the pinned label and the pin icon, together with isMonitor.
     */
    private boolean topedEnable;
    private boolean isMonitor;
    /**
     * Current number of pinned posts; at 3 or more the pin dialog warns that the earliest pinned
     * post will be replaced.
     */
    private int topedSize;
    private boolean iconClickDisable;

    public void setTopedEnable(boolean topedEnable) {
        this.topedEnable = topedEnable;
    }

    public void setMonitor(boolean monitor) {
        isMonitor = monitor;
    }
    public void setTopedSize(int topedSize) {
        this.topedSize = topedSize;
    }
    public void setShowNoMoreData(boolean showNoMoreData) {
        this.showNoMoreData = showNoMoreData;
    }
    public void setIconClickDisable(boolean iconClickDisable) {
        this.iconClickDisable = iconClickDisable;
    }
    /**
     * Replacing the keys also forces search mode on, so rows bound after this show the body
     * preview.
     */
    public void setSearchKeys(List<String> searchKeys) {
        this.searchKeys = searchKeys;
        this.isSearch = true;
    }

    @Override
    protected void convert(BaseAdapterHelper helper, Discuss item) {
        DiscussRoundImageView iconImageView = helper.getView(R.id.discuss_item_icon);
        iconImageView.setData(context, item.getCreator_eid(), item.getEid());
        iconImageView.setCircle();
        ImageLoaderUtil.displayAvatarImage(item.getImage(), iconImageView);
        helper.setVisible(R.id.discuss_item_top_textview, topedEnable && item.isToped());
        helper.setVisible(R.id.discuss_item_top_icon, topedEnable && isMonitor);
        helper.setText(R.id.discuss_item_title_textview, item.getName());
        TextView nameTextView = helper.getView(R.id.discuss_item_name_textview);
        // Caps the name width at the screen width minus 33dp and 130dp, leaving room for the other
        // widgets on the row.
        nameTextView.setMaxWidth(Utils.getScreenWidth(context)-Utils.dp2px(33)-Utils.dp2px(130));
        nameTextView.setText(item.getCreator_name());
        // Each "-" in the creation string becomes "/", after the "posted at" prefix.
        helper.setText(R.id.discuss_item_create_date_textview, "发帖于" + item.getCreation().replace("-", "/"));
        DiscussTypeTextView typeTextView = helper.getView(R.id.discuss_item_type_textview);
        typeTextView.setUI(item.getType(), item.hasProAnswer());
        // Integer.valueOf throws on a non-numeric type. Numbers 0 to 2 show comments, likes and
        // favourites, and 3 adds an answer count first. Any other number skips setting the count
        // text.
        if (item.getType() != null && item.getType().length() > 0) {
            switch (Integer.valueOf(item.getType())) {
                case 0:
                    helper.setText(R.id.discuss_item_count_textview, String.format(Locale.CHINA, "评论%d  |  喜欢%d  |  收藏%d", item.getSize(), item.getLiked(), item.getCared()));
                    break;
                case 1:
                    helper.setText(R.id.discuss_item_count_textview, String.format(Locale.CHINA, "评论%d  |  喜欢%d  |  收藏%d", item.getSize(), item.getLiked(), item.getCared()));
                    break;
                case 2:
                    helper.setText(R.id.discuss_item_count_textview, String.format(Locale.CHINA, "评论%d  |  喜欢%d  |  收藏%d", item.getSize(), item.getLiked(), item.getCared()));
                    break;
                case 3:
                    helper.setText(R.id.discuss_item_count_textview, String.format(Locale.CHINA, "回答%d  |  评论%d  |  喜欢%d  |  收藏%d", item.getAnswers(), item.getSize(), item.getLiked(), item.getCared()));
                    break;
            }
        }
        helper.setOnClickListener(R.id.discuss_item_top_icon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is attached to every row, but it only acts when pinning is enabled
                // and the user is a monitor.
                if (topedEnable && isMonitor) {
                    String title;
                    if (item.isToped()) {
                        title = "确定解除该帖置顶？";
                    } else if (topedSize >= 3) {
                        title = "置顶数量已满3个，确定置顶该贴，将替换最早置顶的帖子。";
                    } else {
                        title = "确定置顶该帖？";
                    }
                    // The request is sent from the negative button, labelled "confirm"; the
                    // positive button, labelled "cancel", only closes the dialog.
                    new MaterialDialog.Builder(context).title(title).positiveText("取消").negativeText("确定").onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            // Assumes the adapter was built with a BaseActivity context, and later
                            // a DiscussForumActivity, or these casts throw.
                            final BaseActivity activity = (BaseActivity) context;
                            activity.startProgressDialog();
                            // Sends the inverse of the current pinned state.
                            ApiManager.getInstance().setThreadToped(item.getEid(), item.getForum_eid(), !item.isToped(), new IFeedBack() {
                                @Override
                                public void feedBack(NetResult result) {
                                    activity.dismissProgressDialog();
                                    if (result.isSuccess()) {
                                        // isToped still holds the old state here, so the toast
                                        // names the action just performed.
                                        if (item.isToped()) {
                                            ToastUtil.showShortToast(context, "已取消置顶");
                                        } else {
                                            ToastUtil.showShortToast(context, "置顶成功");
                                        }
                                        // The local flag is flipped only on success, and then the
                                        // forum activity reloads its first page.
                                        item.setToped(!item.isToped());
                                        // 清空底部加载
                                        ((DiscussForumActivity) context).firstLoadData();
                                    } else {
                                        // On failure the pinned state is left unchanged and the
                                        // server message is shown.
                                        ToastUtil.showShortToast(context, result.getErrorMessage());
                                    }
                                }
                            });
                        }
                    }).build().show();
                }
            }
        });

        TextView bodyTextView = helper.getView(R.id.discuss_item_body_textview);
        if (isSearch) {
            bodyTextView.setVisibility(View.VISIBLE);
            // HTML tags are stripped from the body before matching so that highlight offsets refer
            // to visible text.
            String tempStr = StrUtils.delHTMLTag2(item.getBody());
            parseSearchSourse(tempStr, item, bodyTextView);
            // Re-renders the title with highlights, overriding the plain text set earlier in
            // convert.
            parseSearchSourse(item.getName(), item, helper.getView(R.id.discuss_item_title_textview));
        } else {
            bodyTextView.setVisibility(View.GONE);
        }
        helper.setVisible(R.id.discuss_item_no_more_data_layout, item.isBottom() && showNoMoreData);
    }

    /**
     * Null or empty text clears the view, and missing keys show the text as is. Otherwise, when
     * the text is longer than 20 characters and the earliest key does not start at index 0, the
     * prefix becomes "...". For example, 30 characters with a key at 12 gives "..." plus
     * characters 12 to 29. Highlight offsets are then computed on that trimmed string.
     */
    private void parseSearchSourse(String sourceStr, Discuss item, TextView setTextView) {
        if (sourceStr == null || sourceStr.length() == 0) {
            setTextView.setText("");
            return;
        }
        if (searchKeys == null || searchKeys.size() <= 0) {
            setTextView.setText(sourceStr);
            return;
        }
        // 查找关键字，并找出最开始的关键字及位置
        String tempSourceStr = new String(sourceStr);
        // A range with positive length means some key was found.
        Range firstRangeOfKey = findKeysSourseStrFirstRange(tempSourceStr);
        if (firstRangeOfKey.getLength() > 0) {
            // 进行前段删减
            int subStart = firstRangeOfKey.getStart();
            String tempSubDelStr = tempSourceStr.substring(0, subStart);
            // 词条长度不超过20，则不进行换3个点换掉内容的操作
            if (tempSourceStr.length() > 20 && tempSubDelStr.length() > 0) {
                // Only the leading prefix is swapped for the ellipsis.
                tempSourceStr = "..." + tempSourceStr.substring(subStart);
            }
        }
        // 对关键字进行颜色突出
        // 先清空原内容
        if (tempSourceStr.length()>0) {
            setTextView.setText(tempSourceStr);
        }else {
            setTextView.setText("");
        }
        setTextView.setText("");
        // The spans are built over the same trimmed string that is appended, so match indices line
        // up with the displayed text.
        SpannableString spannableString = new SpannableString(tempSourceStr);
        try {
            for (String tempKey : searchKeys) {
                // 对每个关键字进行突出显示
                highLightAllStrWithKey(tempSourceStr, tempKey, spannableString, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Appending after clearing the text leaves only the highlighted spannable in the view.
        setTextView.append(spannableString);

    }

    /**
     * Recursively colours every case-insensitive occurrence of the key. Each call searches the
     * remaining substring, and preLastIndex maps local indices back to the full string. Example
     * with "abcab" and key "ab": the first span covers 0 to 2 and the rest "cab" is searched with
     * offset 2, giving a span from 3 to 5. The next call gets "", which fails the contains check
     * and stops.
     */
    private void highLightAllStrWithKey(String tempSourceStr, String targetKey, SpannableString spannableString, int preLastIndex){
        // 先进行判断
        if (targetKey == null || targetKey.length() <= 0 || !tempSourceStr.toLowerCase().contains(targetKey.toLowerCase())) {
            return;
        }
        try {
            // 高亮字体
            int tempStart = tempSourceStr.toLowerCase().indexOf(targetKey.toLowerCase()) + preLastIndex;
            int tempEndBad = targetKey.length() + tempStart ;
            ForegroundColorSpan what = new ForegroundColorSpan(Color.RED);
            // INCLUSIVE_EXCLUSIVE colours the characters from tempStart up to, but not including,
            // tempEndBad.
            spannableString.setSpan(what, tempStart, tempEndBad, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            // 往后继续寻找
            int relativeEnd = tempEndBad - preLastIndex;
            if (tempSourceStr.length() >= relativeEnd) {
                tempSourceStr = tempSourceStr.substring(relativeEnd);
                preLastIndex = tempEndBad;
                highLightAllStrWithKey(tempSourceStr, targetKey, spannableString, preLastIndex);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 寻找最开始出现关键字的位置，用于前段的去除
    private Range findKeysSourseStrFirstRange(String sourceStr) {
        Range returnRange = new Range(0, 0);
        if (sourceStr == null || sourceStr.length() == 0) {
            return returnRange;
        }
        sourceStr = sourceStr.toLowerCase();
        Range rangeOfKeysInSourceStr = new Range(0, 0);
        Range lastRangeOfKeysInSourceStr = new Range(0, 0);
        if (searchKeys != null && searchKeys.size() > 0) {
            for (int i = 0; i < searchKeys.size(); i++) {
                if (rangeOfKeysInSourceStr.getLength() > 0) {
                    lastRangeOfKeysInSourceStr = rangeOfKeysInSourceStr;
                }
                String tempSearchKey = searchKeys.get(i);
                if (tempSearchKey != null) {
                    tempSearchKey = tempSearchKey.toLowerCase();
                    if (sourceStr.contains(tempSearchKey)) {
                        rangeOfKeysInSourceStr = new Range(0, 0);
                        rangeOfKeysInSourceStr.setStart(sourceStr.indexOf(tempSearchKey));
                        rangeOfKeysInSourceStr.setEnd(sourceStr.indexOf(tempSearchKey) + tempSearchKey.length() - 1);
                    }
                }
                if (lastRangeOfKeysInSourceStr.getLength() > 0 && lastRangeOfKeysInSourceStr.getStart() < rangeOfKeysInSourceStr.getStart()) {
                    rangeOfKeysInSourceStr = lastRangeOfKeysInSourceStr;
                }
            }
        }
        return rangeOfKeysInSourceStr;
    }
}
