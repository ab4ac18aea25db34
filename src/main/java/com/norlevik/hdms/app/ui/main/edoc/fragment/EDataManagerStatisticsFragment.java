/*
 * Fetches usage figures for one document and shows them in four text views. loadData requests the
 * report for eid through viewEDataReport. When checkNetWork accepts the result, it writes the
 * visited, download, liked and cared counts as text. setEid has to be called before loadData runs;
 * with no id, nothing is requested.
 */
package com.norlevik.hdms.app.ui.main.edoc.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.edoc.EDocReport;
import com.norlevik.hdms.app.network.ApiManager;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.ui.BaseFragment;
import com.norlevik.hdms.app.util.StrUtils;

/**
 * 电子文档统计
 */

public class EDataManagerStatisticsFragment extends BaseFragment {

    private View rootView;

    private Context context;

    //综合
    private TextView totalTextView;

    //下载
    private TextView downloadTextView;

    //点赞
    private TextView likeTextView;

    //收藏
    private TextView careTextView;

    /**
     * Id of the document whose report is loaded; a null or empty value skips the request.
     */
    private String eid;

    public static EDataManagerStatisticsFragment create(Context context){
        EDataManagerStatisticsFragment fragment = new EDataManagerStatisticsFragment();
        fragment.context = context;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only bindView runs here; the text views stay as inflated until the report arrives.
        rootView = inflater.inflate(R.layout.edata_manager_statistics_layout, null);
        bindView(rootView);
        return rootView;
    }

    @Override
    protected void bindView(View rootView) {
        totalTextView = (TextView) rootView.findViewById(R.id.edata_manager_statistics_total_textview);
        downloadTextView = (TextView) rootView.findViewById(R.id.edata_manager_statistics_download_textview);
        likeTextView = (TextView) rootView.findViewById(R.id.edata_manager_statistics_like_textview);
        careTextView = (TextView) rootView.findViewById(R.id.edata_manager_statistics_care_textview);
    }


    /**
     * Only defers to BaseFragment and adds no behavior of its own.
     */
    @Override
    public void shouldLoadData() {
        super.shouldLoadData();
    }

    @Override
    protected void loadData() {
        if (StrUtils.isNotEmpty(eid)){
            // No progress dialog is shown for this request, so the counts simply appear when it
            // returns.
            ApiManager.getInstance().viewEDataReport(eid, new IFeedBack() {
                @Override
                public void feedBack(NetResult netResult) {
                    if (checkNetWork(netResult)){
                        EDocReport report = (EDocReport) netResult.getObject();

                        // visited fills the overall count, dc the download count, liked the like
                        // count and cared the favourite count; String.valueOf turns each one into
                        // text.
                        totalTextView.setText(String.valueOf(report.getVisited()));
                        downloadTextView.setText(String.valueOf(report.getDc()));
                        likeTextView.setText(String.valueOf(report.getLiked()));
                        careTextView.setText(String.valueOf(report.getCared()));
                    }
                }
            });

        }
    }

    public void setEid(String eid) {
        this.eid = eid;
    }
}
