/*
 * Feeds a list whose first row is a learning-record summary and whose remaining rows are the
 * plan's phases. Two view types let ListView recycle each layout separately, and each type caches
 * its child views in a holder stored as the view tag. Position 0 maps to the record; position n
 * maps to phase n-1. Total attendance minutes are formatted into day, hour and minute text.
 */
package com.norlevik.hdms.app.ui.main.livestreamandplayer.Adapter;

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

/**
 * 直播间学习记录以及分期信息适配器界面
 */

public class LiveDetailStudyAdapter extends BaseAdapter {

    /**
     * Filled by copying the constructor's list, so later changes to the caller's list are not seen
     * here.
     */
    private List<Phase> mPhases=new ArrayList<>();
    //学习记录对象
    private LivePlanLearningRecord mLearningRecord;
    //布局加载工具
    private LayoutInflater inflater;
    private Context mContext;


    /**
     * Position 0 uses Type_record; every other position uses Type_phase.
     */
    private static final int Type_record=0;
    private static final int Type_phase=1;

    /**
     * The inflater is not set here; getView creates it the first time it must inflate a row.
     */
    public LiveDetailStudyAdapter(Context context, List<Phase> phases, LivePlanLearningRecord record){
        mPhases.clear();
        mPhases.addAll(phases);
        mContext=context;
        mLearningRecord=record;
    }


    @Override
    public Object getItem(int position) {
        // Shifted by one because position 0 holds the record, so phase i sits at position i+1.
        if(position==0){
            return mLearningRecord;
        }else{
            return mPhases.get(position-1);
        }
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public int getCount() {
        // The extra row is the record, so an empty phase list still gives one row.
        return mPhases.size()+1;
    }

    @Override
    public int getViewTypeCount() {
        // Declaring two types makes ListView pass back only a convertView of the same type, which
        // the tag casts in getView rely on.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return position==0?Type_record:Type_phase;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        int type=getItemViewType(position);
        ViewRecord viewRecord=null;
        ViewPhase viewPhase=null;

        if(convertView==null){

            inflater= LayoutInflater.from(mContext);

            if(type==Type_record){
                convertView=inflater.inflate(R.layout.live_study_record_layout, parent, false);
                viewRecord=new ViewRecord();

                viewRecord.firstTime=(TextView)convertView.findViewById(R.id.live_study_record_first_time);
                viewRecord.lastTime=(TextView)convertView.findViewById(R.id.live_study_record_last_time);
                viewRecord.totalTime=(TextView)convertView.findViewById(R.id.live_study_record_total_time);
                viewRecord.attendTimes=(TextView)convertView.findViewById(R.id.live_study_record_attend_times);
                convertView.setTag(viewRecord);
            }else{
                convertView=inflater.inflate(R.layout.live_study_item_layout, parent, false);
                viewPhase=new ViewPhase();
                viewPhase.title=(TextView)convertView.findViewById(R.id.live_study_item_title);
                viewPhase.time=(TextView)convertView.findViewById(R.id.live_study_item_time);
                viewPhase.textView=(RoundTextView)convertView.findViewById(R.id.live_study_item_state_textview);
                viewPhase.textView2=(RoundTextView)convertView.findViewById(R.id.live_study_item_state_textview2);
                convertView.setTag(viewPhase);
            }


        }else {
            // The cast is safe only because recycling matches view types; a mismatched tag would
            // throw ClassCastException.
            if(type==Type_record){
                viewRecord=(ViewRecord)convertView.getTag();
            }else{
                viewPhase=(ViewPhase)convertView.getTag();
            }
        }

        if(type==Type_record){
            viewRecord.firstTime.setText("首次进入时间："+mLearningRecord.getFirstTime());
            viewRecord.lastTime.setText("最后退出时间："+mLearningRecord.getLastTime());
            // Total time arrives in minutes and is turned into day/hour/minute text.
            viewRecord.totalTime.setText("参加总时间："+minutesChangeToDayHour(mLearningRecord.getTotalTime()));
            viewRecord.attendTimes.setText("进入次数："+String.valueOf(mLearningRecord.getAttendTimes()));

        }else{

            Phase phase=mPhases.get(position-1);
            viewPhase.title.setText(phase.getName());
            viewPhase.time.setText("直播时间："+phase.getBegin()+" "+phase.getBbh()+"-"+phase.getEeh());
            // The circle shape is applied on every bind, whether the view is new or recycled.
            viewPhase.textView2.setCircle();

            // The status string is parsed with Integer.valueOf, so a non-numeric status throws
            // NumberFormatException. Statuses 2 and 9 show the circular marker (theme icon colour
            // for 2, the _C8C7CC colour for 9). Any other status shows the first label instead.
            switch (Integer.valueOf(phase.getStatus())){
                case 2:
                    viewPhase.textView.setVisibility(View.GONE);
                    viewPhase.textView2.setVisibility(View.VISIBLE);
                    viewPhase.textView2.setBackgroundColor(ThemeUtil.iconColor());
                    break;
                case 9:
                    viewPhase.textView.setVisibility(View.GONE);
                    viewPhase.textView2.setVisibility(View.VISIBLE);
                    viewPhase.textView2.setBackgroundColor(StateApplication.getContext().getResources().getColor(R.color._C8C7CC));
                    break;
                default:
                    viewPhase.textView.setVisibility(View.VISIBLE);
                    viewPhase.textView2.setVisibility(View.GONE);
                    break;
            }

        }

        return convertView;
    }

    /**
     * View holders kept in the row's tag so findViewById runs only when a row is inflated.
     */
    public class ViewRecord{
        TextView firstTime;
        TextView lastTime;
        TextView totalTime;
        TextView attendTimes;
    }

    public class ViewPhase{
        TextView title;
        TextView time;
        RoundTextView textView;
        RoundTextView textView2;
    }

    /**
     * Splits minutes into whole days, hours and leftover minutes. For example, 1500 gives day 1,
     * hour (1500-1440)/60 = 1 and m 0, so the text is "1天1小时0分". For 90 it gives "1小时30分". Zero,
     * or any value whose hour and day are both 0 and whose minutes are not positive, returns "".
     */
    private String minutesChangeToDayHour(int minutes){
        String result="";

        int day=minutes/(24*60);
        int hour=(minutes-day*60*24)/60;
        int m=minutes-day*24*60-hour*60;

        if(day==0){
            if(hour==0){
                if(m>0){
                    result=String.valueOf(m)+"分";
                }
            }else{
                result=String.valueOf(hour)+"小时"+String.valueOf(m)+"分";
            }
        }else{
            result=String.valueOf(day)+"天"+String.valueOf(hour)+"小时"+String.valueOf(m)+"分";
        }

        return result;
    }
}
