/*
 * Binds each live-stream plan to a list row: it picks the group header and status labels from the
 * plan's section and row, then fills in the cover image, name and a time-range string. Section 0
 * is live now, 1 is starting soon and 2 has ended. A header shows only on a section's first row,
 * so each group gets a single heading. getTime slices fixed character positions out of the begin
 * and end strings to build the time text.
 */
package com.norlevik.hdms.app.ui.main.livestreamandplayer.Adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.livestreaming.Plan;
import com.norlevik.hdms.app.ui.widget.RoundTextView;
import com.norlevik.hdms.app.util.ImageLoaderUtil;
import com.norlevik.hdms.app.util.StrUtils;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.ta.utdid2.android.utils.StringUtils;

import java.util.List;

public class LiveAdapter extends QuickAdapter<Plan> {
    public LiveAdapter(Context context, int layoutResId, List<Plan> data) {
        super(context, layoutResId, data);
    }

    @Override
    protected void convert(BaseAdapterHelper helper, Plan item) {
        //获取状态标签
        RoundTextView states = helper.getView(R.id.live_item_states);

        // Each branch sets the header and both status labels, because a recycled row view keeps
        // whatever visibility it had before. A section value other than 0, 1 or 2 changes none of
        // them.
        if(item.getSection()==0){

            //直播中
            if (item.getRow() == 0) {
                helper.setVisible(R.id.live_item_section_layout,true);
                helper.setText(R.id.live_item_section,"直播中");
            } else {
                helper.setVisible(R.id.live_item_section_layout,false);
            }

            helper.setVisible(R.id.live_item_states,true);
            helper.setVisible(R.id.live_item_states2,false);
        }else if(item.getSection()==1){
            //即将开始
            if (item.getRow()== 0) {
                helper.setVisible(R.id.live_item_section_layout,true);
                helper.setText(R.id.live_item_section,"即将开始");

            } else {
                helper.setVisible(R.id.live_item_section_layout,false);
            }

            // INVISIBLE keeps the first tag's space in the layout while the second label is shown
            // in its place.
            states.setVisibility(View.INVISIBLE);
            helper.setVisible(R.id.live_item_states2,true);
        }else if(item.getSection()==2){
            //已经结束
            if (item.getRow() == 0) {
                helper.setVisible(R.id.live_item_section_layout,true);
                helper.setText(R.id.live_item_section,"已经结束");

            } else {
                helper.setVisible(R.id.live_item_section_layout,false);
            }

            states.setVisibility(View.INVISIBLE);
            helper.setVisible(R.id.live_item_states2,true);
        }





        // The cover path goes through StrUtils.getHostImg first, and live_detail_default is passed
        // as the fallback drawable.
        ImageLoaderUtil.displayImage(StrUtils.getHostImg(item.getCoverImage()),
                (ImageView) helper.getView(R.id.live_item_image),R.drawable.live_detail_default);
        helper.setText(R.id.live_item_name, item.getName());

        helper.setText(R.id.live_item_time, getTime(item));
    }

    /**
     * Expects strings shaped like "yyyy-MM-dd HH:mm…". Characters 0-10 are the date and 11-16 are
     * HH:mm. A plan from 09:00 to 11:30 on one day gives "yyyy-MM-dd 09:00-11:30". When the days
     * differ, the result is the begin date, a dash and the end's MM-dd.
     */
    private String getTime(Plan item) {
        String time="";

        String beginDate="";
        String endDate="";
        String beginHM="";
        String endHM="";
        String endHD="";

        // A value that is empty or shorter than 16 characters leaves its parts as empty strings.
        // If both are missing, the empty dates compare equal and the result is " -".
        if(!StringUtils.isEmpty(item.getBegin())&&item.getBegin().length() >= 16) {
            String tempBegin = item.getBegin();
            beginDate = tempBegin.substring(0, 10);
            beginHM = tempBegin.substring(11, 16);
        }

        if(!StringUtils.isEmpty(item.getEnd())&&item.getEnd().length() >= 16) {
            String tempEnd = item.getEnd();

            endDate = tempEnd.substring(0, 10);
            endHM = tempEnd.substring(11, 16);
            // Month and day only (characters 5-10), used solely in the multi-day format.
            endHD = tempEnd.substring(5, 10);
        }

        if (beginDate.equalsIgnoreCase(endDate)) {
            time=beginDate + " " + beginHM + "-" + endHM;
        } else {
            time=beginDate + "-" + endHD;
        }

        return time;
    }




}
