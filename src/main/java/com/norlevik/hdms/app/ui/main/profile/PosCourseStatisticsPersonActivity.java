/*
 * Shows one person's position-course details. The avatar and course total come from the launching
 * intent. The name and course rows come from a request keyed by the eid in that intent. initView
 * reads the extras, fills the header and attaches the adapter, then calls loadData to fetch the
 * rows when an eid is present.
 */
package com.norlevik.hdms.app.ui.main.profile;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.network.ApiManager;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.ui.BaseActivity;
import com.norlevik.hdms.app.ui.main.profile.adapter.PosCourseStatisticsPersonAdapter;
import com.norlevik.hdms.app.ui.main.profile.model.DeptInfoSetDetail;
import com.norlevik.hdms.app.ui.main.profile.model.DeptInfoSetDetailData;
import com.norlevik.hdms.app.ui.widget.RoundImageView;
import com.norlevik.hdms.app.util.ImageLoaderUtil;
import com.norlevik.hdms.app.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class PosCourseStatisticsPersonActivity extends BaseActivity {

    /**
     * Keys for the extras the statistics list puts when a row is tapped: total count, eid and
     * image.
     */
    public static final String Intent_PosCourseStatisticsPersonActivity_Total = "Intent_PosCourseStatisticsPersonActivity_Total";
    public static final String Intent_PosCourseStatisticsPersonActivity_Eid = "Intent_PosCourseStatisticsPersonActivity_Eid";
    public static final String Intent_PosCourseStatisticsPersonActivity_Img = "Intent_PosCourseStatisticsPersonActivity_Img";

    private RoundImageView icon;
    private TextView nameTv;
    private TextView totalTv;
    private ListView listView;

    private PosCourseStatisticsPersonAdapter adapter;
    private String eid;
    private String img;
    /**
     * Backing list shared with the adapter; refilled from each successful response.
     */
    private List<DeptInfoSetDetailData> data = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("详情");
        initView();
    }

    @Override
    protected void bindView() {
        icon = (RoundImageView) findViewById(R.id.pos_course_statistics_person_icon);
        nameTv = (TextView) findViewById(R.id.pos_course_statistics_person_name_tv);
        totalTv = (TextView) findViewById(R.id.pos_course_statistics_person_total_tv);
        listView = (ListView) findViewById(R.id.pos_course_statistics_person_listview);
    }

    @Override
    protected void initView() {
        // The icon is made round before any image is loaded into it.
        icon.setCircle();
        eid = getIntent().getStringExtra(Intent_PosCourseStatisticsPersonActivity_Eid);
        img = getIntent().getStringExtra(Intent_PosCourseStatisticsPersonActivity_Img);
        // Without an image extra the icon keeps its default content.
        if (img != null) {
            ImageLoaderUtil.sx_displayAvatarImage(img, icon);
        }
        // A missing total shows as 0.
        int total = getIntent().getIntExtra(Intent_PosCourseStatisticsPersonActivity_Total,0);
        String totolStr = "岗位课程总数：" + total;
        totalTv.setText(totolStr);

        adapter = new PosCourseStatisticsPersonAdapter(this, R.layout.pos_course_statistics_person_item_layout, data);
        listView.setAdapter(adapter);

        loadData();
    }

    @Override
    protected void loadData() {
        super.loadData();
        // Without an eid no request is made, so the name and the list stay empty.
        if (eid != null) {
            startProgressDialog();
            ApiManager.getInstance().getDeptInfoSetDetail(eid, new IFeedBack() {
                @Override
                public void feedBack(NetResult result) {
                    dismissProgressDialog();
                    if (result.isSuccess()) {
                        DeptInfoSetDetail obj = (DeptInfoSetDetail) result.getObject();
                        // A success with no object shows an error toast and keeps the previous
                        // rows.
                        if (obj != null) {
                            nameTv.setText(obj.getName());
                            // Rows are replaced rather than appended, so repeated loads do not
                            // duplicate them.
                            data.clear();
                            data.addAll(obj.getData());
                            adapter.replaceAll(data);
                        } else {
                            ToastUtil.showErrorShortToast("数据有误");
                        }
                    } else {
                        ToastUtil.showErrorShortToast2(result.getErrorMessage());
                    }
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.pos_course_statistics_person_layout;
    }
}
