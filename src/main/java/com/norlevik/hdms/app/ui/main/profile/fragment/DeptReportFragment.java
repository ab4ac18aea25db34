/*
 * Shows a department report menu with three entries: department info, training statistics and
 * position course statistics. Each entry opens its screen with the DeptInfoSummary that was
 * fetched once in onCreate. The request starts before any view exists, and taps are ignored until
 * a summary has arrived. When the summary lists no departments, the entries show a permission
 * toast instead of opening a screen.
 */
package com.norlevik.hdms.app.ui.main.profile.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.network.ApiManager;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.ui.BaseFragment;
import com.norlevik.hdms.app.ui.main.profile.DeptInfoActivity;
import com.norlevik.hdms.app.ui.main.profile.MyTrainStatisticsActivity;
import com.norlevik.hdms.app.ui.main.profile.PosCourseStatisticsActivity;
import com.norlevik.hdms.app.ui.main.profile.model.DeptInfoSummary;
import com.norlevik.hdms.app.util.ToastUtil;

public class DeptReportFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Stays null until a successful response arrives, and onClick ignores every tap while it is
     * null.
     */
    private DeptInfoSummary summary;
    private View rootView;
    /**
     * Set to true when the fetched summary is null or has an empty department list. It is checked
     * by each menu entry.
     */
    private boolean disable = false;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the root view is not attached by the inflater.
        rootView = inflater.inflate(R.layout.dept_report_layout,null);
        // Click listeners are attached here. Until the summary arrives, those clicks are dropped
        // by the null check in onClick.
        bindView(rootView);
        Toolbar toolbar = (Toolbar)rootView.findViewById(R.id.cobo_toolbar);
        setFragmentTitle("部门报告", toolbar);
        return rootView;
    }

    @Override
    protected void bindView(View view) {
        view.findViewById(R.id.dept_report_info_layout).setOnClickListener(this);
        view.findViewById(R.id.dept_report_train_statistics_layout).setOnClickListener(this);
        view.findViewById(R.id.dept_report_pos_statistics_layout).setOnClickListener(this);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fetching in onCreate rather than onCreateView means the request runs once per fragment
        // instance, even if the view is recreated.
        loadData();
    }

    @Override
    protected void loadData() {
        super.loadData();
        startProgressDialog();
        // Both query arguments are passed as empty strings.
        ApiManager.getInstance().getDeptInfoSummary("","", new IFeedBack() {
            @Override
            public void feedBack(NetResult netResult) {
                dismissProgressDialog();
                if (netResult.isSuccess()){
                    summary = (DeptInfoSummary)netResult.getObject();
                    // For example, a summary whose department list has size 0 sets disable to
                    // true. A failed response leaves both summary and disable at their earlier
                    // values.
                    if (summary == null || summary.getDepts() == null || summary.getDepts().size() == 0){
                        disable = true;
                    }else{
                        disable = false;
                    }
                }else{
                    // Shows the server's error message. The menu stays inert if no summary has
                    // been loaded yet.
                    ToastUtil.showErrorShortToast2(netResult.getErrorMessage());
                }

            }
        });
    }

    @Override
    public void onClick(View view) {
        // The three cases share one rule: when disable is set, show the permission toast;
        // otherwise start the screen with the summary attached as an extra.
        if (summary != null){
            switch (view.getId()){
                case R.id.dept_report_info_layout:
                    if (disable){
                        ToastUtil.showErrorShortToast("你没有权限执行该操作");
                    }else{
                        Intent intent = new Intent(getmActivity(), DeptInfoActivity.class);
                        // putExtra with a custom object requires DeptInfoSummary to be
                        // Serializable or Parcelable for this call to compile.
                        intent.putExtra("Intent_DeptInfoActivity_Summary",summary);
                        startActivity(intent);
                    }
                    break;
                case R.id.dept_report_train_statistics_layout:
                    if (disable){
                        ToastUtil.showErrorShortToast("你没有权限执行该操作");
                    }else{
                        Intent intent = new Intent(getmActivity(), MyTrainStatisticsActivity.class);
                        intent.putExtra("Intent_MyTrainStatisticsActivity_Summary",summary);
                        startActivity(intent);
                    }
                    break;
                case R.id.dept_report_pos_statistics_layout:
                    if (disable){
                        ToastUtil.showErrorShortToast("你没有权限执行该操作");
                    }else{
                        Intent intent = new Intent(getmActivity(), PosCourseStatisticsActivity.class);
                        intent.putExtra("Intent_PosCourseStatisticsActivity_Summary",summary);
                        startActivity(intent);
                    }

                    break;
                default:
                    break;
            }

        }
    }
}
