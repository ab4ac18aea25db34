/*
 * Turns the limited (muted) users into rows showing avatar, name, department and their thread,
 * answer and comment counts. Tapping a row's limit text lifts that user's limit through
 * ApiManager.limitUser with false, and on success asks the host DiscussMyLimitedActivity to
 * refresh. The row to act on passes from the click listener to cancelLimited through the shared
 * curItem field.
 */
package com.norlevik.hdms.app.ui.main.discuss.adapter;

import android.content.Context;
import android.view.View;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.network.ApiManager;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.ui.main.discuss.DiscussMyLimitedActivity;
import com.norlevik.hdms.app.ui.main.discuss.model.LimitedUser;
import com.norlevik.hdms.app.ui.widget.RoundImageView;
import com.norlevik.hdms.app.util.ImageLoaderUtil;
import com.norlevik.hdms.app.util.ToastUtil;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;

import java.util.List;
import java.util.Locale;

public class DiscussMylimitedAdapter extends QuickAdapter<LimitedUser> {

    private boolean showNoMoreData;
    /**
     * Written on every bind, so after a layout pass it holds the last bound row; the click
     * listener sets it to its own item just before cancelLimited reads it.
     */
    private LimitedUser curItem;

    public DiscussMylimitedAdapter(Context context, int layoutResId, List<LimitedUser> data) {
        super(context, layoutResId, data);
    }

    @Override
    protected void convert(BaseAdapterHelper helper, final LimitedUser item) {
        curItem = item;

        RoundImageView imageView = (RoundImageView) helper.getView(R.id.discuss_my_limited_item_icon);
        imageView.setCircle();
        ImageLoaderUtil.sx_displayAvatarImage(item.getImage(), imageView);

        helper.setText(R.id.discuss_my_limited_item_name_textview, item.getParty_name());
        helper.setText(R.id.discuss_my_limited_item_dept_textview, item.getDept());
        // Counts 3, 5 and 0 give "帖子3  |  回答5  |  评论0" (threads, answers, comments); %d needs the
        // three getters to return integer types.
        helper.setText(R.id.discuss_my_limited_item_count_textview, String.format(Locale.CHINA, "帖子%d  |  回答%d  |  评论%d", item.getThread_size(), item.getAnswer_size(), item.getMessage_size()));

        helper.setOnClickListener(R.id.discuss_my_limited_item_limit_textview, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // act on the row that was tapped, not the last one bound
                curItem = item;
                cancelLimited();
            }
        });

        helper.setVisible(R.id.discuss_my_limited_item_no_more_data_layout, item.isBottom() && this.showNoMoreData);
    }

    /**
     * Returns early if no row has been bound yet. It sends the party eid, an empty string and
     * false; on success it toasts and calls refreshData, which needs the context to be a
     * DiscussMyLimitedActivity. A failed request shows nothing, and no progress dialog is used.
     */
    private void cancelLimited() {
        if (curItem == null) {
            return;
        }
        ApiManager.getInstance().limitUser(curItem.getParty_eid(), "", false, new IFeedBack() {
            @Override
            public void feedBack(NetResult result) {
                if (result.isSuccess()) {
                    ToastUtil.showShortToast(context, "取消成功");
                    ((DiscussMyLimitedActivity) context).refreshData();
                }
            }
        });
    }

    public void setShowNoMoreData(boolean showNoMoreData) {
        this.showNoMoreData = showNoMoreData;
    }
}
