/*
 * Binds each Instructor to a list row: avatar, name, department, grade, score, course, duration
 * and student counts, plus a one-line resume. Counts above 1000 are shown as the text "1000+".
 * Tapping the resume forwards the full resume to the registered OnShowMoreClickListen, and a
 * footer view is shown under the row flagged as last while showNoMoreData is on.
 */
package com.norlevik.hdms.app.ui.main.instructor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.ui.main.home.model.Instructor;
import com.norlevik.hdms.app.ui.widget.RoundImageView;
import com.norlevik.hdms.app.util.ImageLoaderUtil;
import com.norlevik.hdms.app.util.StrUtils;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;

import java.util.List;

public class InstructorAdapter extends QuickAdapter<Instructor> {

    private ViewGroup showAllTextSupView;
    /**
     * Set by the activity once all items are loaded; combined with each item's isLast flag in
     * convert.
     */
    private boolean showNoMoreData;
    private Context mContext;
    private OnShowMoreClickListen onShowMoreClickListen;

    public InstructorAdapter(Context context, int layoutResId, List data) {
        super(context, layoutResId, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseAdapterHelper helper, final Instructor item) {

        RoundImageView avatarImage = helper.getView(R.id.instructor_item_icon);
        avatarImage.setCircle();
        ImageLoaderUtil.sx_displayAvatarImage(item.getImage(), avatarImage);
        helper.setText(R.id.instructor_item_name, item.getName());
        helper.setText(R.id.instructor_item_dept, item.getDept());

        helper.setText(R.id.instructor_item_type, item.getGrade());
        helper.setText(R.id.instructor_item_score, StrUtils.stringStandardByFloat(item.getScore()));
        helper.setText(R.id.instructor_item_course, String.valueOf(item.getCourses()));

        // The test is strictly greater than 1000, so 1000 shows "1000" and 1001 shows "1000+".
        if (item.getCourses() > 1000) {
            helper.setText(R.id.instructor_item_course, "1000+");
        } else {
            helper.setText(R.id.instructor_item_course, String.valueOf(item.getCourses()));
        }
        if (item.getDuration() > 1000) {
            helper.setText(R.id.instructor_item_duration, "1000+");
        } else {
            // A duration at or below the cap is formatted through stringStandardByFloat and
            // suffixed with h.
            helper.setText(R.id.instructor_item_duration, StrUtils.stringStandardByFloat(item.getDuration()) + "h");
        }
        if (item.getStudents() > 1000) {
            helper.setText(R.id.instructor_item_students, "1000+");
        } else {
            helper.setText(R.id.instructor_item_students, String.valueOf(item.getStudents()));
        }

        final TextView itemResumeTextView = helper.getView(R.id.instructor_item_resume);
        // A null or empty resume takes the else branch; a listener is still attached there, but it
        // passes showEnable false.
        if (item.getResume() != null && !item.getResume().equalsIgnoreCase("")) {
            itemResumeTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onShowMoreClickListen.onShowMore(mContext, true, "讲师简介", item.getResume());
                }
            });
            // The row shows the resume with HTML tags removed by delHTMLTag3, while the click
            // passes the unstripped text.
            itemResumeTextView.setText("简介：" + StrUtils.delHTMLTag3(item.getResume()));
        } else {
            itemResumeTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onShowMoreClickListen.onShowMore(mContext, false, "讲师简介", item.getResume());
                }
            });
            itemResumeTextView.setText("简介：-");
        }
        // Evaluated on each bind, so a change to showNoMoreData shows up the next time the last
        // row is bound.
        helper.setVisible(R.id.instructor_item_no_more_data_bbg, item.isLast() && showNoMoreData);
    }

    public void setShowAllTextSupView(ViewGroup showAllTextSupView) {
        this.showAllTextSupView = showAllTextSupView;
    }

    public void setShowNoMoreData(boolean showNoMoreData) {
        this.showNoMoreData = showNoMoreData;
    }

    /**
     * Callback for resume taps; showEnable tells the receiver whether there is a resume worth
     * displaying.
     */
    public interface OnShowMoreClickListen {
        void onShowMore(Context context, boolean showEnable, String expandTitle, String contentMsg);
    }

    public void setOnShowMoreClickListen(OnShowMoreClickListen onShowMoreClickListen) {
        this.onShowMoreClickListen = onShowMoreClickListen;
    }

}
