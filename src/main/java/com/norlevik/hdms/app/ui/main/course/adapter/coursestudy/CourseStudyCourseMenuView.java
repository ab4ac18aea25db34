/*
 * Shows a course's outline nodes in a non-scrolling list and reports row taps by position.
 * setTaskDetail copies the nodes and course flags from a TaskDetail into the CourseNodeAdapter and
 * refreshes it. A tap hands the tapped row index to the registered listener.
 */
package com.norlevik.hdms.app.ui.main.course.adapter.coursestudy;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.PassCheck;
import com.norlevik.hdms.app.model.TaskDetail;
import com.norlevik.hdms.app.model.store.CourseNode;
import com.norlevik.hdms.app.ui.main.task.adapter.CourseNodeAdapter;
import com.norlevik.hdms.app.ui.widget.NoScrollListView;

import java.util.ArrayList;
import java.util.List;

public class CourseStudyCourseMenuView extends LinearLayout {

    private Context mContext;
    private TaskDetail taskDetail;

    /**
     * This is the list instance the adapter was built with. setTaskDetail clears and refills it in
     * place and never reassigns it.
     */
    private List<CourseNode> nodes = new ArrayList<>();
    private CourseNodeAdapter adapter;

    private NoScrollListView listView;

    public CourseStudyCourseMenuView(Context context) {
        this(context, null);
    }

    public CourseStudyCourseMenuView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CourseStudyCourseMenuView(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;

        inflate(mContext, R.layout.course_study_course_menu_layout, this);
        adapter = new CourseNodeAdapter(mContext, R.layout.course_menu_item_layout, nodes);

        listView = (NoScrollListView) findViewById(R.id.course_study_course_menu_listview);
        listView.setAdapter(adapter);
        // Taps that arrive before setOnSelectedCourseMenuNodeListener has been called are dropped.
        // The value passed on is the row position the list view reports.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (onSelectedCourseMenuNodeListener != null) {
                    onSelectedCourseMenuNodeListener.onSelectedNode(position);
                }
            }
        });
    }


    /**
     * A null detail returns early and leaves the previous nodes on screen. The loop sets the flag
     * if any pass check's type equals EnoughLearningTimeInRoster ignoring case, and stops at the
     * first match. For example, checks typed A and enoughlearningtimeinroster give true.
     */
    public void setTaskDetail(TaskDetail taskDetail) {
        if (taskDetail == null) {
            return;
        }
        this.taskDetail = taskDetail;
        boolean enoughLearningTime = false;
        for (PassCheck p : taskDetail.getPasschecks()) {
            if (p.getType().equalsIgnoreCase("EnoughLearningTimeInRoster")) {
                enoughLearningTime = true;
                break;
            }
        }

        // Clearing before addAll makes each call replace the nodes rather than append to them.
        nodes.clear();
        nodes.addAll(taskDetail.getCourse().getNodes());
        // The adapter flags are set before replaceAll so the refresh already sees the new course
        // settings.
        adapter.setLearnInOrder(taskDetail.getCourse().isLearnInOrder());

        adapter.setClass_name(taskDetail.getCourse().getClass_name());
        adapter.setEnoughLearningTimeInRoster(enoughLearningTime);
        adapter.setShowMaster(taskDetail.getCourse().isShowMaster());
        adapter.replaceAll(nodes);
    }

    public interface OnSelectedCourseMenuNodeListener {
        public void onSelectedNode(int position);
    }

    private OnSelectedCourseMenuNodeListener onSelectedCourseMenuNodeListener;

    public void setOnSelectedCourseMenuNodeListener(OnSelectedCourseMenuNodeListener onSelectedCourseMenuNodeListener) {
        this.onSelectedCourseMenuNodeListener = onSelectedCourseMenuNodeListener;
    }
}
