/*
 * Binds per-person training statistics rows with a rank badge, a circular avatar, a name and one
 * result line. The badge is an image for ranks one to three and number text otherwise. The flag
 * set through setShowCredits switches the result line between the person's credit value and the
 * sum of offline and online time.
 */
package com.norlevik.hdms.app.ui.main.profile.adapter;

import android.content.Context;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.ui.main.profile.model.DeptInfoPersonData;
import com.norlevik.hdms.app.ui.widget.RoundImageView;
import com.norlevik.hdms.app.util.ImageLoaderUtil;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;

import java.util.List;

public class MyTrainStatisticsAdapter extends QuickAdapter<DeptInfoPersonData> {

    /**
     * False by default, so rows show the time sum until setShowCredits(true) is called.
     */
    private boolean showCredits;

    public MyTrainStatisticsAdapter(Context context, int layoutResId, List<DeptInfoPersonData> data) {
        super(context, layoutResId, data);
    }

    @Override
    protected void convert(BaseAdapterHelper helper, DeptInfoPersonData item) {
        int rank = item.getRank();
        // Both badge views have their visibility set on every bind, so a recycled row never keeps
        // the other badge. For example, rank 7 shows the text "7".
        if (rank <= 3) {
            helper.setVisible(R.id.my_train_statistics_item_rank_img, true);
            helper.setVisible(R.id.my_train_statistics_item_rank_tv, false);
            if (rank == 1) {
                // The medal drawable is fetched from resources on each bind.
                helper.setImageDrawable(R.id.my_train_statistics_item_rank_img, context.getResources().getDrawable(R.drawable.icon_v4_home_talent_rank_1));
            } else if (rank == 2) {
                helper.setImageDrawable(R.id.my_train_statistics_item_rank_img, context.getResources().getDrawable(R.drawable.icon_v4_home_talent_rank_2));
            } else if (rank == 3) {
                helper.setImageDrawable(R.id.my_train_statistics_item_rank_img, context.getResources().getDrawable(R.drawable.icon_v4_home_talent_rank_3));
            }
        } else {
            helper.setVisible(R.id.my_train_statistics_item_rank_img, false);
            helper.setVisible(R.id.my_train_statistics_item_rank_tv, true);
            helper.setText(R.id.my_train_statistics_item_rank_tv, rank + "");
        }

        RoundImageView roundImageView = helper.getView(R.id.my_train_statistics_item_icon);
        roundImageView.setCircle();
        ImageLoaderUtil.sx_displayAvatarImage(item.getImg(), roundImageView);

        helper.setText(R.id.my_train_statistics_item_name_tv, item.getName());
        if (showCredits) {
            helper.setText(R.id.my_train_statistics_item_result_tv, "学分：" + item.getCredit());
        } else {
            // The offline and online times are added, so 2 and 3 show as
            // "5".
            helper.setText(R.id.my_train_statistics_item_result_tv, "学时：" + (item.getOffline_time() + item.getOnline_time()));
        }

    }

    /**
     * Only stores the flag; rows already shown keep their text until they are bound again.
     */
    public void setShowCredits(boolean showCredits) {
        this.showCredits = showCredits;
    }
}
