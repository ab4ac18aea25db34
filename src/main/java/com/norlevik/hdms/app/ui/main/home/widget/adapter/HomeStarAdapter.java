/*
 * Binds ranking rows, where each TopShowItem's nested items fill up to three ranked slots with
 * avatar, score, name and department. A row flagged as a month or year header shows a header band
 * with the matching title, and other rows hide the band. setInfo fills one slot from an entry and
 * clearInfo blanks one; convert picks the slot views by index and calls one of the two.
 */
package com.norlevik.hdms.app.ui.main.home.widget.adapter;

import android.content.Context;
import android.widget.TextView;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.ui.main.profile.model.TopShowItem;
import com.norlevik.hdms.app.ui.widget.RoundImageView;
import com.norlevik.hdms.app.util.ImageLoaderUtil;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;

import java.util.List;
import java.util.Locale;

public class HomeStarAdapter extends QuickAdapter<TopShowItem> {

    public HomeStarAdapter(Context context, int layoutResId, List data) {
        super(context, layoutResId, data);
    }

    @Override
    protected void convert(BaseAdapterHelper helper, TopShowItem item) {
        // If both flags are set, the year title wins because it is written second. The band is
        // shown when either flag is set.
        if (item.isMonthHeader()){
            helper.setText(R.id.home_star_item_hat_name,"本月达人秀");
        }
        if (item.isYearHeader()){
            helper.setText(R.id.home_star_item_hat_name,"本年达人秀");
        }
        helper.setVisible(R.id.home_star_item_hat_bbg,item.isMonthHeader() || item.isYearHeader());
        List<TopShowItem> topShowItems = item.getItems();
        // Entries past the third are ignored. With fewer than three, the unused slots are
        // cleared below so a recycled view shows nothing in them.
        for (int index = 0;index < topShowItems.size() ; index++){
            TopShowItem t = topShowItems.get(index);
            if (index == 0){
                setInfo(t, (RoundImageView) helper.getView(R.id.home_star_item_rank_1_icon),(TextView)helper.getView(R.id.home_star_item_rank_1_score_textview)
                        ,(TextView)helper.getView(R.id.home_star_item_rank_1_name_textview),(TextView)helper.getView(R.id.home_star_item_rank_1_dept_textview));
            }else if (index == 1){
                setInfo(t, (RoundImageView) helper.getView(R.id.home_star_item_rank_2_icon),(TextView)helper.getView(R.id.home_star_item_rank_2_score_textview)
                        ,(TextView)helper.getView(R.id.home_star_item_rank_2_name_textview),(TextView)helper.getView(R.id.home_star_item_rank_2_dept_textview));
            }else if (index == 2){
                setInfo(t, (RoundImageView) helper.getView(R.id.home_star_item_rank_3_icon),(TextView)helper.getView(R.id.home_star_item_rank_3_score_textview)
                        ,(TextView)helper.getView(R.id.home_star_item_rank_3_name_textview),(TextView)helper.getView(R.id.home_star_item_rank_3_dept_textview));
            }
        }
        // Each size test runs on its own, so one entry clears slots 2 and 3, and an empty list
        // clears all three.
        if (topShowItems.size() < 1){
            clearInfo((RoundImageView) helper.getView(R.id.home_star_item_rank_1_icon),(TextView)helper.getView(R.id.home_star_item_rank_1_score_textview)
                    ,(TextView)helper.getView(R.id.home_star_item_rank_1_name_textview),(TextView)helper.getView(R.id.home_star_item_rank_1_dept_textview));
        }
        if (topShowItems.size() < 2){
            clearInfo((RoundImageView) helper.getView(R.id.home_star_item_rank_2_icon),(TextView)helper.getView(R.id.home_star_item_rank_2_score_textview)
                    ,(TextView)helper.getView(R.id.home_star_item_rank_2_name_textview),(TextView)helper.getView(R.id.home_star_item_rank_2_dept_textview));
        }
        if (topShowItems.size() < 3){
            clearInfo((RoundImageView) helper.getView(R.id.home_star_item_rank_3_icon),(TextView)helper.getView(R.id.home_star_item_rank_3_score_textview)
                    ,(TextView)helper.getView(R.id.home_star_item_rank_3_name_textview),(TextView)helper.getView(R.id.home_star_item_rank_3_dept_textview));
        }
    }

    private void clearInfo(RoundImageView icon,TextView score,TextView name,TextView dept){
        // Removing the drawable keeps a recycled slot from showing an avatar left from another
        // row.
        icon.setImageDrawable(null);
        score.setText("");
        name.setText("");
        dept.setText("");
    }

    /**
     * Fills one slot; the icon is set to circle mode before the avatar loader fills it.
     */
    private void setInfo(TopShowItem t,RoundImageView icon,TextView score,TextView name,TextView dept){
        icon.setCircle();
        ImageLoaderUtil.sx_displayAvatarImage(t.getImage(),icon);
        String theDept = t.getDept();
        name.setText(t.getName());
        // A department longer than six characters is cut to six and followed by "...", so
        // "Engineering" becomes "Engine...". Six characters or fewer are shown unchanged.
        theDept = theDept.length() > 6 ? theDept.substring(0,6) + "...":theDept;
        dept.setText(theDept);
        // The source code is compared ignoring case. "0" or "false" shows the minutes string with
        // one suffix, "1" shows credits with another, and any other value leaves the score empty.
        // Locale.CHINA fixes the formatting locale instead of using the device default.
        if (t.getFrom().equalsIgnoreCase("0") || t.getFrom().equalsIgnoreCase("false")){
            score.setText(String.format(Locale.CHINA,"%s 学时",t.getMasterMinsStr()));
        }else if (t.getFrom().equalsIgnoreCase("1")){
            score.setText(String.format(Locale.CHINA,"%s 学分",t.getCredits()));
        }else {
            score.setText("");
        }

    }
}
