/*
 * Shows a searchable list of tasks passed in through the intent and opens the matching detail
 * screen when a result is tapped. onCreate reads the full task list into mTmpDataList, adds a
 * search view to the toolbar and then calls initView, which binds mDataList to a MyTaskAdapter and
 * sets up the click routing. Submitting a query stores it in keyWord and calls refreshData.
 * refreshData refills mDataList with the matching tasks, hands them to the adapter and switches
 * between the empty and content states. Nothing is listed before the first submit, because
 * mDataList starts empty.
 */
package com.norlevik.hdms.app.ui.main.task;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.Task;
import com.norlevik.hdms.app.ui.BaseActivity;
import com.norlevik.hdms.app.ui.main.course.CourseDetailActivity;
import com.norlevik.hdms.app.ui.main.cycleeva.CycleEvaDetailActivity;
import com.norlevik.hdms.app.ui.main.eplan.EPlanDetailActivity;
import com.norlevik.hdms.app.ui.main.eva.EvaDetailActivity;
import com.norlevik.hdms.app.ui.main.exam.ExamDetailActivity;
import com.norlevik.hdms.app.ui.main.task.adapter.MyTaskAdapter;
import com.norlevik.hdms.app.ui.main.train.TrainDetailActivity;
import com.norlevik.hdms.app.ui.widget.HikingSearchView;
import com.zhy.base.loadandretry.LoadingAndRetryManager;

import java.util.ArrayList;

public class TaskSearchActivity extends BaseActivity {
    /**
     * Extra key under which the caller passes the ArrayList of Task objects to search; onCreate
     * reads it with getSerializableExtra.
     */
    public static final String Intent_TaskSearchActivity_DataArray = "Intent_TaskSearchActivity_DataArray";

    private Toolbar coboToolbar;
    private ListView taskSearchListview;


    protected MyTaskAdapter mTaskAdapter;
    /**
     * Filtered tasks currently shown. The click handler indexes into this list by row position, so
     * it must stay in step with what the adapter shows.
     */
    protected ArrayList<Task> mDataList = new ArrayList<>();
    /**
     * Full, unfiltered list from the intent. Each search filters this list again, so one query
     * never narrows the results of a later one.
     */
    protected ArrayList<Task> mTmpDataList = new ArrayList<>();

    private String keyWord;


    private HikingSearchView mSearchView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        coboToolbar = findViewById(R.id.cobo_toolbar);
        taskSearchListview = findViewById(R.id.task_search_listview);

        this.mTmpDataList = (ArrayList<Task>) getIntent().getSerializableExtra(Intent_TaskSearchActivity_DataArray);

        // The search view is added to the toolbar at runtime
        mSearchView = new HikingSearchView(this);
        mSearchView.setQueryHint("请输入任务的名称...");
        mSearchView.setIconifiedByDefault(true);
        // Expands the view at once even though it is iconified by default, so the query field is
        // open as soon as the screen appears.
        mSearchView.onActionViewExpanded();
        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Filtering runs only on submit; returning true marks the submit as handled here.
                keyWord = query;
                refreshData();
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {

                // Typing alone does not filter; returning false leaves the text change to the
                // search view's default handling.
                return false;
            }
        });
        coboToolbar.addView(mSearchView);

        // Runs last, after the list view has been looked up, because initView attaches the adapter
        // and the click listener to it.
        initView();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.task_search_layout;
    }

    @Override
    protected void initView() {
        // The status is an empty string, so the adapter's check for "valid" never matches and no
        // big-exam tip appears in search results.
        mTaskAdapter = new MyTaskAdapter(this, R.layout.my_task_item_layout, mDataList, "");
        taskSearchListview.setAdapter(mTaskAdapter);
        taskSearchListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Task requestTask = mDataList.get(position);
                // Routes by link type, compared ignoring case. A type with no branch here does
                // nothing on tap. Example: linktype "Exam" opens ExamDetailActivity, and the
                // BigExam flag is added only when papertype is 1.
                if (requestTask.getLinktype().equalsIgnoreCase("exam")) {
                    Intent intent = new Intent(TaskSearchActivity.this, ExamDetailActivity.class);
                    intent.putExtra("Intent_ExamDetailActivity_title", requestTask.getName());
                    intent.putExtra("Intent_ExamDetailActivity_eid", requestTask.getEid());
                    intent.putExtra("Intent_ExamDetailActivity_Task", requestTask);
                    if (requestTask.getPapertype() == 1) {
                        intent.putExtra("Intent_ExamDetailActivity_BigExam", true);
                    }
                    startActivity(intent);
                } else if (requestTask.getLinktype().equalsIgnoreCase("cycleeva")) {
                    Intent intent = new Intent(TaskSearchActivity.this, CycleEvaDetailActivity.class);
                    intent.putExtra("Intent_CycleEvaDetailActivity_title", requestTask.getName());
                    intent.putExtra("Intent_CycleEvaDetailActivity_eid", requestTask.getEid());
                    startActivity(intent);
                } else if (requestTask.getLinktype().equalsIgnoreCase("selective_roster") || requestTask.getLinktype().equalsIgnoreCase("compulsory_roster") || requestTask.getLinktype().equalsIgnoreCase("roster")) {
                    Intent intent = new Intent(TaskSearchActivity.this, CourseDetailActivity.class);
                    intent.putExtra("Intent_CourseDetailActivity_RosterId", requestTask.getEid());
                    intent.putExtra("Intent_CourseDetailActivity_Type", 3);
                    startActivity(intent);
                } else if (requestTask.getLinktype().equalsIgnoreCase("eva")) {
                    Intent intent = new Intent(TaskSearchActivity.this, EvaDetailActivity.class);
                    intent.putExtra("Intent_EvaDetailActivity_title", requestTask.getName());
                    intent.putExtra("Intent_EvaDetailActivity_eid", requestTask.getEid());
                    startActivity(intent);
                } else if (requestTask.getLinktype().equalsIgnoreCase("training")) {
                    Intent intent = new Intent(TaskSearchActivity.this, TrainDetailActivity.class);
                    intent.putExtra("Intent_TrainDetailActivity_name", requestTask.getName());
                    intent.putExtra("Intent_TrainDetailActivity_eid", requestTask.getEid());
                    intent.putExtra("Intent_TrainDetailActivity_open", true);
                    startActivity(intent);
                } else if (requestTask.getLinktype().equalsIgnoreCase("eplan")) {
                    Intent intent = new Intent(TaskSearchActivity.this, EPlanDetailActivity.class);
                    intent.putExtra("Intent_EPlanDetailActivity_title", requestTask.getName());
                    intent.putExtra("Intent_EPlanDetailActivity_eid", requestTask.getEid());
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void refreshData() {
        super.refreshData();
        // Cleared before refilling so results from the previous query do not linger.
        mDataList.clear();
        for (Task task : mTmpDataList) {
            // Case-sensitive substring match on the task name. With keyword "Exam", "Safety Exam"
            // matches but "safety exam" does not.
            if (task.getName().contains(keyWord)) {
                mDataList.add(task);
            }
        }
        mTaskAdapter.replaceAll(mDataList);
        // An empty result builds a new LoadingAndRetryManager on the list view and shows its empty
        // state. A non-empty result reuses the inherited manager to show the content.
        if (mDataList.isEmpty()) {
            mLoadingAndRetryManager = new LoadingAndRetryManager(taskSearchListview, null);
            mLoadingAndRetryManager.showEmpty();
        } else {
            mLoadingAndRetryManager.showContent();
        }
    }
}
