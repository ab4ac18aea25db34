/*
 * Feeds a list whose row 0 is a single learning-record summary and whose remaining rows are one
 * per Phase, so each phase index is the list position minus one. Two view types keep the two
 * layouts apart when the list recycles rows, and each inflated row stores a matching holder in its
 * tag. The summary row formats the total attendance minutes as days, hours and minutes, while
 * phase rows show one of two status views chosen by the phase's numeric status.
 */
package com.norlevik.hdms.app.ui.main.live.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.livestreaming.LivePlanLearningRecord;
import com.norlevik.hdms.app.model.livestreaming.Phase;
import com.norlevik.hdms.app.ui.StateApplication;
import com.norlevik.hdms.app.ui.widget.RoundTextView;
import com.norlevik.hdms.app.util.ThemeUtil;

import java.util.ArrayList;
import java.util.List;

public class LiveDetailStudyAdapter extends BaseAdapter {


    private static final int Type_record = 0;
    private static final int Type_phase = 1;

    private Context mContext;
    /**
     * The constructor copies the given phases into this list, so later changes to the caller's
     * list do not show up here.
     */
    private List<Phase> mPhases = new ArrayList<>();
    private LivePlanLearningRecord mLearningRecord;
    private LayoutInflater inflater;

    public LiveDetailStudyAdapter(Context context, List<Phase> phases, LivePlanLearningRecord learningRecord) {
        mPhases.clear();
        mPhases.addAll(phases);
        this.mContext = context;
        this.mLearningRecord = learningRecord;
    }


    @Override
    public Object getItem(int position) {
        if (position == 0) {
            return mLearningRecord;
        } else {
            return mPhases.get(position - 1);
        }

    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public int getItemViewType(int position) {

        if (position == 0) {
            return Type_record;
        } else {
            return Type_phase;
        }
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getCount() {
        // One extra row for the learning-record summary at position 0.
        return mPhases.size() + 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Only the holder matching the row type is used; the other is set to null so both have a
        // value on every path.
        ViewRecord recordHolder;
        ViewPhase phaseHolder = null;

        int type = getItemViewType(position);

        // Because getViewTypeCount and getItemViewType are overridden, a non-null convertView is
        // always one built earlier for the same type, so the cast of its tag below matches.
        if (convertView == null) {

            inflater = LayoutInflater.from(mContext);

            if  (type == Type_record) {

                convertView = inflater.inflate(R.layout.live_study_record_layout, parent, false);
                recordHolder = new ViewRecord();
                recordHolder.firstTime = convertView.findViewById(R.id.live_study_record_first_time);
                recordHolder.lastTime = convertView.findViewById(R.id.live_study_record_last_time);
                recordHolder.totalTime = convertView.findViewById(R.id.live_study_record_total_time);
                recordHolder.attendTimes = convertView.findViewById(R.id.live_study_record_attend_times);

                convertView.setTag(recordHolder);
            } else {

                convertView = inflater.inflate(R.layout.live_study_item_layout, parent, false);
                phaseHolder = new ViewPhase();
                phaseHolder.title = convertView.findViewById(R.id.live_study_item_title);
                phaseHolder.time = convertView.findViewById(R.id.live_study_item_time);
                phaseHolder.textView = convertView.findViewById(R.id.live_study_item_state_textview);
                phaseHolder.textView2 = convertView.findViewById(R.id.live_study_item_state_textview2);
                convertView.setTag(phaseHolder);
                recordHolder = null;
            }

        } else {

            if (type == Type_record) {

                recordHolder = (ViewRecord)convertView.getTag();
            } else {

                phaseHolder = (ViewPhase)convertView.getTag();
                recordHolder = null;
            }
        }

        if (type == Type_record) {
            recordHolder.firstTime.setText("首次进入时间：" + mLearningRecord.getFirstTime());
            recordHolder.lastTime.setText("最后退出时间：" + mLearningRecord.getLastTime());
            recordHolder.totalTime.setText("参加总时间：" + minutesChangeToDayHour(mLearningRecord.getTotalTime()));
            recordHolder.attendTimes.setText("进入次数：" + String.valueOf(mLearningRecord.getAttendTimes()));
        } else {
            Phase phase = mPhases.get(position - 1);
            phaseHolder.title.setText(phase.getName());
            phaseHolder.time.setText("直播时间：" + phase.getBegin() + " " + phase.getBbh() + "-" +
                                    phase.getEeh());
            // A recycled row's RoundTextView is made circular again on each bind.
            phaseHolder.textView2.setCircle();
            // The status string is parsed as an int, so a non-numeric status throws
            // NumberFormatException.
            switch (Integer.valueOf(phase.getStatus())) {
                // Statuses 2 and 9 show the circular indicator, filled with the theme icon color
                // or with _C8C7CC; any other status shows the plain text view instead. Both views
                // have their visibility set each time so that a recycled row does not keep the
                // wrong one.
                case 2: {
                    phaseHolder.textView.setVisibility(View.GONE);
                    phaseHolder.textView2.setVisibility(View.VISIBLE);
                    phaseHolder.textView2.setBackgroundColor(ThemeUtil.iconColor());
                    break;
                }
                case 9: {
                    phaseHolder.textView.setVisibility(View.GONE);
                    phaseHolder.textView2.setVisibility(View.VISIBLE);
                    phaseHolder.textView2.setBackgroundColor(StateApplication.getContext().getResources().getColor(R.color._C8C7CC));
                    break;
                }
                default:{
                    phaseHolder.textView.setVisibility(View.VISIBLE);
                    phaseHolder.textView2.setVisibility(View.GONE);
                    break;
                }
            }
        }

        return convertView;
    }

    /**
     * Splits a minute count into days, hours and minutes; for example 1500 gives day 1, hour (1500
     * - 1440) / 60 = 1 and minute 0, producing "1天1小时0分", and 125 gives "2小时5分". Days and hours
     * are omitted only while they and all larger units are zero. Zero, or any negative value under
     * an hour, yields an empty string.
     */
    private String minutesChangeToDayHour(int minutes){
        int day = minutes/(24*60);
        int hour= (minutes - (day*60*24))/60;
        int minute=(minutes - day*24*60 - hour*60);
        String time;
        if(day == 0){
            if(hour == 0){
                if(minute > 0) {
                    time = String.valueOf(minute)+"分";
                }else {
                    time = "";
                }
            }else{
                time = String.valueOf(hour)+"小时" + String.valueOf(minute)+"分";
            }
        }else{
            time = String.valueOf(day)+"天" + String.valueOf(hour)+"小时" + String.valueOf(minute)+"分";
        }
        return time;
    }

    /**
     * Caches the four text views of the summary row so getView avoids repeated lookups.
     */
    public class ViewRecord {

        TextView firstTime;
        TextView lastTime;
        TextView totalTime;
        TextView attendTimes;
    }

    /**
     * Caches a phase row's title, time and the two alternative status views that getView toggles
     * between.
     */
    public class ViewPhase {

        TextView title;
        TextView time;
        RoundTextView textView;
        RoundTextView textView2;
    }
}
