/*
 * Shows the user's position courses. It first loads a summary of course sets, writes the totals
 * into the tip line, and requests the course list for the first set. A drop-down filter offers
 * three groups (position, learning status and course type), and on confirm the selected choices
 * become a new detail request. dictList holds all three groups and is shared by reference with the
 * lazily built FlowPopWindow. initParam adds the status and type groups, and the summary callback
 * later inserts the position group at index 0.
 */
package com.norlevik.hdms.app.ui.main.poscourses;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.network.ApiManager;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.ui.BaseFragment;
import com.norlevik.hdms.app.ui.main.course.CourseDetailActivity;
import com.norlevik.hdms.app.ui.main.coursepackage.CoursePackageDetailActivity;
import com.norlevik.hdms.app.ui.main.poscourses.adapter.PosCoursesAdapter;
import com.norlevik.hdms.app.ui.main.poscourses.model.PosCourseSet;
import com.norlevik.hdms.app.ui.main.poscourses.model.PosCourses;
import com.norlevik.hdms.app.ui.main.poscourses.model.PosCoursesDetail;
import com.norlevik.hdms.app.ui.main.poscourses.model.PosCoursesDetailData;
import com.norlevik.hdms.app.ui.widget.TagFlowPopVindow.FiltrateBean;
import com.norlevik.hdms.app.ui.widget.TagFlowPopVindow.FlowPopWindow;
import com.norlevik.hdms.app.util.ToastUtil;
import com.norlevik.hdms.app.util.ViewUtil;

import java.util.ArrayList;
import java.util.List;

///岗位课程
public class PosCoursesFragment extends BaseFragment {


    private View rootView;//根View


    private RelativeLayout topLayout;
    private TextView tipsTv;
    private ListView listView;

    private PosCoursesAdapter adapter;
    /**
     * The adapter's backing list; every detail response clears it and refills it.
     */
    private List<PosCoursesDetailData> datas = new ArrayList<>();
    /**
     * The latest summary, kept so the filter's confirm handler can map a selected position id back
     * to a set eid.
     */
    private PosCourses pcs;

    public PosCoursesFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.pos_courses_layout, null);
        bindView(rootView);
        Toolbar toolbar = rootView.findViewById(R.id.cobo_toolbar);
        setFragmentTitle("我的岗位课程", toolbar, true);
        return rootView;
    }

    @Override
    protected void bindView(View parent) {
        topLayout = parent.findViewById(R.id.pos_courses_top_layout);
        tipsTv = parent.findViewById(R.id.pos_courses_tips_tv);
        listView = parent.findViewById(R.id.pos_courses_listview);

        parent.findViewById(R.id.pos_courses_sort_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sort();
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initParam runs before initView, because initView calls loadData and the asynchronous
        // callback inserts the position group ahead of the groups initParam adds.
        ViewUtil.addBottomShadow(getmActivity(), topLayout);
        initParam();
        initView();
    }

    @Override
    protected void initView() {
        adapter = new PosCoursesAdapter(getmActivity(), R.layout.pos_courses_item_layout, datas);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PosCoursesDetailData data = datas.get(position);
                if (data != null) {

                    // The type is compared to "coursePackage" ignoring case; any other type is
                    // treated as a single course and opens course detail with extra type 1.
                    if (data.getType().equalsIgnoreCase("coursePackage")) { //课程打包
                        Intent intent = new Intent(getmActivity(), CoursePackageDetailActivity.class);
                        intent.putExtra("Intent_CoursePackageDetailActivity_Eid", data.getEid());
                        startActivity(intent);

                    } else {//单课程
                        Intent intent = new Intent(getmActivity(), CourseDetailActivity.class);
                        intent.putExtra("Intent_CourseDetailActivity_CourseId", data.getEid());
                        intent.putExtra("Intent_CourseDetailActivity_Type", 1);
                        startActivity(intent);
                    }
                }
            }
        });
        loadData();
    }

    @Override
    protected void loadData() {
        super.loadData();
        startProgressDialog();
        ApiManager.getInstance().getPosCoursesSummary(new IFeedBack() {
            @Override
            public void feedBack(NetResult netResult) {
                dismissProgressDialog();
                if (netResult.isSuccess()) {
                    pcs = (PosCourses) netResult.getObject();
                    if (pcs != null) {

                        // These summary totals are shown at first and are replaced by the detail
                        // totals once getPosCourseDetail answers.
                        tipsTv.setText("课程总数 " + pcs.getTotal() + "     已完成 " + pcs.getPassed());
                        // With at least one set, the top bar is shown and the first set is loaded
                        // with type 0 and status 0, meaning all courses in any state.
                        if (pcs.getSets().size() > 0) {
                            topLayout.setVisibility(View.VISIBLE);
                            showContent();
                            PosCourseSet set = pcs.getSets().get(0);
                            getPosCourseDetail(set.getEid(), 0, 0);

                            //填充岗位
                            int total = pcs.getSets().size();
                            String[] posArr = new String[total];
                            int index = 0;
                            for (PosCourseSet posCourseSet : pcs.getSets()) {
                                // Each label is the set name plus its size in brackets, for
                                // example a set of size 4 shows "(4)" after its name.
                                posArr[index] = posCourseSet.getName() + " (" + posCourseSet.getSize() + ")";
                                index++;
                            }

                            FiltrateBean fb2 = new FiltrateBean();
                            fb2.setTypeName("选择岗位类型");
                            List<FiltrateBean.Children> datas = new ArrayList<>();
                            int i = 0;
                            for (String str : posArr) {
                                FiltrateBean.Children cd1 = new FiltrateBean.Children();
                                cd1.setValue(str);
                                // The child id equals the set's index in pcs.getSets(), which the
                                // confirm handler relies on. The first child is preselected to
                                // match the set loaded above.
                                cd1.setId(i);
                                datas.add(cd1);
                                if (i == 0) {
                                    cd1.setSelected(true);
                                }
                                i++;
                            }
                            fb2.setChildren(datas);

                            // Index 0 places the position group before the status and type groups
                            // that initParam already added.
                            dictList.add(0, fb2);
                        } else {
                            // With no sets, the top bar is hidden and the list shows its empty
                            // state.
                            topLayout.setVisibility(View.GONE);
                            showEmpty(listView);
                        }

                    }
                } else {
                    ToastUtil.showErrorShortToast2(netResult.getErrorMessage());
                }
            }
        });
    }

    /**
     * Initialised at construction, so both initParam and the network callback can add to it
     * whichever runs first.
     */
    private List<FiltrateBean> dictList = new ArrayList<>();

    /***
     * 获取岗位课程详情
     * @param pos_eid 岗位eid
     * @param type 0-全部,1-必修,2-选修
     * @param status 学习状态
     */
    private void getPosCourseDetail(String pos_eid, int type, int status) {

        startProgressDialog();
        ApiManager.getInstance().getPosCoursesDetail(pos_eid, type, status, new IFeedBack() {
            @Override
            public void feedBack(NetResult netResult) {
                dismissProgressDialog();
                if (netResult.isSuccess()) {
                    PosCoursesDetail detail = (PosCoursesDetail) netResult.getObject();
                    if (detail != null) {
                        // The list is cleared first so a new filter replaces the old rows instead
                        // of appending. The tips sum getTotal_com with getTotal_sel and
                        // getPass_com with getPass_sel; for example, 3 plus 2 gives a total of 5.
                        datas.clear();
                        tipsTv.setText(String.format("课程总数 %d     已完成 %d", detail.getTotal_com() + detail.getTotal_sel(), detail.getPass_com() + detail.getPass_sel()));
                        datas.addAll(detail.getData());

                        // An empty result shows the empty state and skips updating the adapter.
                        if (datas.isEmpty()) {
                            showEmpty(listView);
                        } else {
                            showContent();
                            adapter.replaceAll(datas);
                        }

                    }
                } else {
                    ToastUtil.showErrorShortToast2(netResult.getErrorMessage());
                }

            }
        });
    }


    private FlowPopWindow flowPopWindow;

    private void sort() {

        // The filter window drops down directly beneath the top bar.
        getFlowPopWindow().showAsDropDown(topLayout);
    }

    public FlowPopWindow getFlowPopWindow() {
        // Built once and reused, so selections stay in the Children objects of dictList between
        // openings and are read back from there on confirm.
        if (flowPopWindow == null) {
            flowPopWindow = new FlowPopWindow(getmActivity(), dictList);
            flowPopWindow.setOnConfirmClickListener(new FlowPopWindow.OnConfirmClickListener() {
                @Override
                public void onConfirmClick() {

                    // Type and status default to 0 (all) unless their group has a selected child.
                    // pos_eid keeps its initial value if no position group exists yet.
                    String pos_eid = "";
                    int type = 0;
                    int status = 0;
                    for (FiltrateBean fb : dictList) {
                        List<FiltrateBean.Children> childrenList = fb.getChildren();
                        for (int i = 0; i < childrenList.size(); i++) {
                            FiltrateBean.Children child = childrenList.get(i);
                            if (child.isSelected()) {

                                // Groups are identified by their title text, so these strings must
                                // match exactly the ones set in initParam and loadData.
                                if (fb.getTypeName().equalsIgnoreCase("选择岗位类型")) {
                                    int id = child.getId();
                                    // The child id is used directly as an index into the summary's
                                    // set list.
                                    pos_eid = pcs.getSets().get(id).getEid();
                                } else if (fb.getTypeName().equalsIgnoreCase("选择学习状态")) {
                                    // The status ids come from array positions 0 to 3, but 1 and 2
                                    // are swapped before sending. So "未开始" (id 1) sends 2, "学习中"
                                    // (id 2) sends 1, and 0 and 3 are sent unchanged.
                                    status = child.getId();
                                    if (status == 1) {
                                        status = 2;
                                    } else if (status == 2) {
                                        status = 1;
                                    }
                                } else if (fb.getTypeName().equalsIgnoreCase("选择课程类型")) {
                                    // The course type id is sent as is: 0 all, 1 compulsory, 2
                                    // elective, matching the javadoc of getPosCourseDetail.
                                    type = child.getId();
                                }

                            }
                        }

                    }

                    // If one group had several selected children, the last one in list order would
                    // win.
                    getPosCourseDetail(pos_eid, type, status);
                }
            });
        }

        return flowPopWindow;
    }


    private void initParam() {

        // Each option's id is its index in these arrays, and option 0 starts selected.
        String[] statusParams = {"全部", "未开始", "学习中", "已完成"};
        String[] typeParams = {"全部", "必修", "选修"};

        FiltrateBean fb1 = new FiltrateBean();
        fb1.setTypeName("选择学习状态");
        List<FiltrateBean.Children> datas = new ArrayList<>();
        int i = 0;
        for (String str : statusParams) {
            FiltrateBean.Children cd1 = new FiltrateBean.Children();
            cd1.setValue(str);
            cd1.setId(i);
            datas.add(cd1);
            if (i == 0) {
                cd1.setSelected(true);
            }
            i++;
        }
        fb1.setChildren(datas);


        FiltrateBean fb2 = new FiltrateBean();
        fb2.setTypeName("选择课程类型");
        List<FiltrateBean.Children> datas1 = new ArrayList<>();
        int j = 0;
        for (String str : typeParams) {
            FiltrateBean.Children cd1 = new FiltrateBean.Children();
            cd1.setValue(str);
            cd1.setId(j);
            datas1.add(cd1);
            if (j == 0) {
                cd1.setSelected(true);
            }
            j++;
        }
        fb2.setChildren(datas1);


        // The status group is added before the type group; the position group is later put in
        // front of both.
        dictList.add(fb1);
        dictList.add(fb2);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
