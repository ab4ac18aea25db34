/*
 * Shows the user's task list in a one-page ViewPager, with a header of filter controls above it.
 * The header choices for status, compulsory and task type are written straight into fields of the
 * attached MyTaskFFragment, and each choice then calls firstLoadData to reload the list. The
 * starting compulsory value comes from ThemeConfigs, or is 1 when there is none. The search icon
 * opens MyTaskSearchActivity. Each resume, when a network is available, the first stored Record is
 * sent through RosterHttpManager. onCreateView must bind the header views before onActivityCreated
 * sets their labels, and setupTag must fill dictList before the sort popup is opened.
 */
package com.norlevik.hdms.app.ui.main.task;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.db.RecordDaoImpl;
import com.norlevik.hdms.app.model.ThemeConfigs;
import com.norlevik.hdms.app.model.course.Record;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.network.manager.RosterHttpManager;
import com.norlevik.hdms.app.ui.BaseFragment;
import com.norlevik.hdms.app.ui.widget.TTActionSheet;
import com.norlevik.hdms.app.ui.widget.TagFlowPopVindow.FiltrateBean;
import com.norlevik.hdms.app.ui.widget.TagFlowPopVindow.FlowPopWindow;
import com.norlevik.hdms.app.util.NetworkUtils;
import com.norlevik.hdms.app.util.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public class MyTaskFragment extends BaseFragment {

    private View rootView;
    private LinearLayout bottomBackground;
    private RelativeLayout topLayout;
    private TextView statusTextView;
    private TextView requiredTextView;
    private MyTaskFFragment myTaskFFragment;

    private ViewPager mViewPager;
    @SuppressWarnings("rawtypes")
    private FragmentPagerAdapter mFragmentAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view is kept in rootView because onResume looks up the toolbar through it again on
        // every resume.
        rootView = inflater.inflate(R.layout.my_task_layout, null);
        bindView(rootView);
        setFragmentTitle("我的任务", (Toolbar) rootView.findViewById(R.id.cobo_toolbar));
        return rootView;
    }

    @Override
    protected void bindView(View view) {
        bottomBackground = (LinearLayout) view.findViewById(R.id.my_task_bbg);
        topLayout = (RelativeLayout) view.findViewById(R.id.my_task_top_layout);
        statusTextView = (TextView) view.findViewById(R.id.my_task_status_textview);
        requiredTextView = (TextView) view.findViewById(R.id.my_task_required_textview);

        view.findViewById(R.id.my_task_sort_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sort();
            }
        });

        view.findViewById(R.id.my_task_search_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });

        view.findViewById(R.id.my_task_status_textview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                statusAction();
            }
        });

        view.findViewById(R.id.my_task_required_textview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requiredAction();
            }
        });
    }

    @SuppressWarnings("rawtypes")
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setToolbar((Toolbar) findViewById(R.id.cobo_toolbar));
        // The pager is looked up through the activity, not rootView, so this only works once the
        // fragment's view is attached to the activity's hierarchy, which holds by
        // onActivityCreated.
        mViewPager = (ViewPager) getActivity().findViewById(R.id.task_view_pager);

        // Starts on the "valid" status with isSearch false, which matches the status index 0
        // choice in statusAction.
        myTaskFFragment = MyTaskFFragment.newInstance("valid", false);
        ThemeConfigs themeConfigs = ThemeConfigs.getThemeConfigs();
        if (themeConfigs != null) {
            // Label and code are chosen separately: 0 shows the all label, 2 the elective label,
            // and any other value the required label. The raw value is still copied below, so a
            // default of 5 shows the required label but sets compulsory to 5.
            if (themeConfigs.getCompulsoryDefault() == 0) {
                requiredTextView.setText("全部");
            } else if (themeConfigs.getCompulsoryDefault() == 2) {
                requiredTextView.setText("选修");
            } else {
                requiredTextView.setText("必修");
            }
            myTaskFFragment.compulsory = themeConfigs.getCompulsoryDefault();
        } else {
            // With no theme configs the list starts on 1, the same code the required choice sets
            // in requiredAction.
            myTaskFFragment.compulsory = 1;
        }
        // The pager has exactly one page, and instantiateItem keeps the field on the child that is
        // actually attached, so the filter handlers below act on the fragment that is shown.
        mFragmentAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int i) {
                return myTaskFFragment;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                Object item = super.instantiateItem(container, position);
                myTaskFFragment = (MyTaskFFragment) item;
                return item;
            }

            @Override
            public int getCount() {
                return 1;
            }
        };
        mViewPager.setAdapter(mFragmentAdapter);

        LinearLayout layout = (LinearLayout) findViewById(R.id.my_task_top_bbg);
        ViewUtil.addBottomShadow(getActivity(), layout);

        // Runs once per onActivityCreated and appends one group to dictList, which sort() later
        // hands to the popup.
        setupTag();
    }

    /**
     * Holds the single filter group built by setupTag. The same objects are read back in the
     * confirm handler of sort().
     */
    private List<FiltrateBean> dictList = new ArrayList<>();
    /**
     * names and types are parallel arrays, paired by position: a child with id i shows names[i]
     * and maps to types[i]. For example, id 3 gives "exam". Both arrays must keep the same length
     * and order.
     */
    private String[] names = new String[]{"全部类型", "在线课程", "课程方案", "考试", "直播",
            "360评估", "调查评估", "学习任务", "线下培训", "投票", "作业", "训练营"};
    private String[] types = new String[]{"", "roster", "coursePackage", "exam", "liveplan",
            "cycleeva", "eva", "eplan", "training", "vote", "homework", "trainingCamp"};

    /**
     * Builds one group whose children get ids 0 to 11, equal to their array index, so the id can
     * index types directly. Child 0 starts selected, and it pairs with an empty type string.
     */
    private void setupTag() {
        FiltrateBean bean = new FiltrateBean();
        bean.setTypeName("选择类型");
        List<FiltrateBean.Children> list = new ArrayList<FiltrateBean.Children>();
        int index = 0;
        for (String name : names) {
            FiltrateBean.Children children = new FiltrateBean.Children();
            children.setValue(name);
            children.setId(index);
            list.add(children);
            if (index == 0) {
                children.setSelected(true);
            }
            index++;
        }
        bean.setChildren(list);
        dictList.add(bean);
    }

    private void sort() {

        FlowPopWindow flowPopWindow = new FlowPopWindow(getmActivity(), dictList);
        flowPopWindow.setOnConfirmClickListener(new FlowPopWindow.OnConfirmClickListener() {
            @Override
            public void onConfirmClick() {
                // Every child is scanned and each selected one overwrites type, so with two
                // selected the later one wins. With none selected, type keeps its previous value,
                // which is null before the first confirm.
                for (FiltrateBean filtrateBean : dictList) {
                    List<FiltrateBean.Children> children = filtrateBean.getChildren();
                    for (int i = 0; i < children.size(); i++) {
                        FiltrateBean.Children children1 = children.get(i);
                        if (children1.isSelected()) {
                            int id = children1.getId();
                            type = types[id];
                            children1.getValue();
                        }
                    }
                }
                // The filter change only applies if a list fragment is attached. sortType is set
                // before firstLoadData so the reload uses it.
                if (myTaskFFragment != null) {
                    myTaskFFragment.sortType = type;
                    myTaskFFragment.firstLoadData();
                }
            }
        });
        flowPopWindow.showAsDropDown(topLayout);
    }

    /**
     * The last confirmed type string, shared between the confirm handler and the list fragment.
     */
    private String type;

    private void search() {
        getmActivity().startActivity(new Intent(getmActivity(), MyTaskSearchActivity.class));
    }

    /**
     * Sheet index maps to a status and an empty-view code: 0 gives "valid" and 1, 1 gives "done"
     * and 2, 2 gives an empty status and 3. The fields are set before firstLoadData so the reload
     * sees them.
     */
    private void statusAction() {
        List<String> titles = new ArrayList<>();
        titles.add("待完成");
        titles.add("已完成");
        titles.add("全部");
        new TTActionSheet(getmActivity())
                .builder()
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .setTitles(titles, new TTActionSheet.OnTitleClickListener() {
                    @Override
                    public void onTitleClick(int index) {
                        if (index == 0) {
                            statusTextView.setText("待完成");
                            myTaskFFragment.status = "valid";
                            myTaskFFragment.emptyViewType = 1;
                            myTaskFFragment.firstLoadData();
                        } else if (index == 1) {
                            statusTextView.setText("已完成");
                            myTaskFFragment.status = "done";
                            myTaskFFragment.emptyViewType = 2;
                            myTaskFFragment.firstLoadData();
                        } else if (index == 2) {
                            statusTextView.setText("全部");
                            myTaskFFragment.status = "";
                            myTaskFFragment.emptyViewType = 3;
                            myTaskFFragment.firstLoadData();
                        }
                    }
                }).show();
    }


    /**
     * The sheet order differs from the codes it sets: index 0 (required) sets 1, index 1
     * (elective) sets 2, and index 2 (all) sets 0.
     */
    private void requiredAction() {

        List<String> titles = new ArrayList<>();
        titles.add("必修");
        titles.add("选修");
        titles.add("全部");

        new TTActionSheet(getmActivity())
                .builder()
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .setTitles(titles, new TTActionSheet.OnTitleClickListener() {
                    @Override
                    public void onTitleClick(int index) {
                        if (index == 0) {
                            requiredTextView.setText("必修");
                            myTaskFFragment.compulsory = 1;
                            myTaskFFragment.firstLoadData();
                        } else if (index == 1) {
                            requiredTextView.setText("选修");
                            myTaskFFragment.compulsory = 2;
                            myTaskFFragment.firstLoadData();
                        } else if (index == 2) {
                            requiredTextView.setText("全部");
                            myTaskFFragment.compulsory = 0;
                            myTaskFFragment.firstLoadData();
                        }
                    }
                }).show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the sync and the unread count refresh again each time the
        // fragment comes back into view.
        syncRecord();
        refreshUnReadMsgCount((Toolbar) rootView.findViewById(R.id.cobo_toolbar));
    }

    /**
     * Does nothing when offline or when no records are stored. Otherwise only records.get(0) is
     * sent per call, and the callback takes no action on the result.
     */
    private void syncRecord() {
        if (NetworkUtils.isNetWorkAvailable(getActivity())) {
            List<Record> records = RecordDaoImpl.getInstance().findAll();
            if (!records.isEmpty()) {
                new RosterHttpManager().syncQuitOffLineRosterRequest(records.get(0), new IFeedBack() {
                    @Override
                    public void feedBack(NetResult netResult) {

                    }
                });
            }

        }
    }

}
