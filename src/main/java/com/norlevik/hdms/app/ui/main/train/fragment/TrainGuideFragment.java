/*
 * Shows a training plan's details, namely dates, partner, target, location, comment, description
 * and objective, in a pull-to-refresh scroll view. onCreateView restores trainDetail if needed,
 * then inflates and binds the views; onActivityCreated then calls initView, which hooks the pull
 * gesture to refreshData. Each refresh fetches the plan again by its eid, replaces trainDetail
 * with the parsed answer, and on the main thread stops the spinner and rewrites the text views
 * through refreshView. The location button opens TrainLocationActivity with the training's name
 * and the plan's location and coordinate.
 */
package com.norlevik.hdms.app.ui.main.train.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.train.TrainDetail;
import com.norlevik.hdms.app.network.CoboJsonHttpResponseHandler;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.network.request.train.ViewAppliedTrainRequest;
import com.norlevik.hdms.app.ui.BaseFragment;
import com.norlevik.hdms.app.ui.main.train.TrainLocationActivity;
import com.norlevik.hdms.app.util.DateUtil;
import com.norlevik.hdms.app.util.StrUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import org.json.JSONObject;

/**
 * Shows the plan details of a training; trainDetail comes from newInstance and is kept in the
 * arguments, so a fragment recreated by the system reads it back from there.
 */
public class TrainGuideFragment extends BaseFragment {

    /**
     * Read by refreshData, refreshView and showLocation, all of which need it and its plan to be
     * non-null.
     */
    private TrainDetail trainDetail;

    private TextView trainGuideDate, trainGuideLocation, trainGuideLocationBtn, trainGuidePartner, trainGuideTarget,
            trainGuideComment, trainGuideDes, trainGuideObj;

    private PullToRefreshScrollView trainGuideScrollview;

    public static TrainGuideFragment newInstance(TrainDetail detail) {
        TrainGuideFragment fragment = new TrainGuideFragment();
        fragment.trainDetail = detail;
        Bundle args = new Bundle();
        // This key is the one onCreateView reads back; the value is the whole detail serialized as
        // JSON.
        args.putString("TrainGuideFragment_trainDetail", JSON.toJSONString(detail));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The field is kept when already set and parsed from the arguments only when it is null,
        // as after the system recreates the fragment.
        if (trainDetail == null && getArguments() != null) {
            trainDetail = JSON.parseObject(getArguments().getString("TrainGuideFragment_trainDetail"), TrainDetail.class);
        }
        // Inflated with no parent, so the returned view is not attached here.
        View v = inflater.inflate(R.layout.train_guide_basic_layout, null);
        bindView(v);
        return v;
    }

    @Override
    protected void bindView(View v) {
        trainGuideDate = v.findViewById(R.id.train_guide_date);
        trainGuideLocation = v.findViewById(R.id.train_guide_location);
        trainGuideLocationBtn = v.findViewById(R.id.train_guide_location_btn);
        trainGuidePartner = v.findViewById(R.id.train_guide_partner);
        trainGuideTarget = v.findViewById(R.id.train_guide_target);
        trainGuideComment = v.findViewById(R.id.train_guide_comment);
        trainGuideDes = v.findViewById(R.id.train_guide_des);
        trainGuideObj = v.findViewById(R.id.train_guide_obj);
        trainGuideScrollview = v.findViewById(R.id.train_guide_scrollview);

        // The button is bound here but shown or hidden only by refreshView, depending on whether
        // the plan has a coordinate.
        trainGuideLocationBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showLocation();
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView needs the scroll view that bindView has already found during onCreateView.
        initView();
    }

    @Override
    protected void initView() {
        // The listener is set before super.initView, so the pull gesture is handled from the
        // start.
        trainGuideScrollview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                refreshData();
            }
        });
        super.initView();
    }

    @Override
    protected void refreshData() {
        super.refreshData();
        // Skips the request when the views were never bound.
        if (trainGuideScrollview != null) {
            // The plan's eid comes from the detail held now, so trainDetail and its plan must be
            // non-null here.
            ViewAppliedTrainRequest request = new ViewAppliedTrainRequest(trainDetail.getPlan().getEid());
            request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
                @Override
                public void feedBack(NetResult result) {
                    // onRefreshComplete is reached in the posted runnable whether or not a
                    // body arrived, so the pull-to-refresh spinner always stops.
                    final JSONObject jsonObject = (JSONObject)result.getObject();
                    if (jsonObject != null) {
                        // The parsed answer replaces the whole detail, and refreshView and
                        // showLocation read it from then on.
                        trainDetail = JSON.parseObject(jsonObject.toString(), TrainDetail.class);
                    }
                    Looper looper = Looper.getMainLooper();
                    Handler handler = new Handler(looper);
                    // The UI work is posted to the main looper's handler, so it runs on the main
                    // thread whatever thread delivered the answer.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            trainGuideScrollview.onRefreshComplete();
                            if (jsonObject != null) {
                                refreshView();
                            }
                        }
                    });
                }
            }));
        }
    }

    private void refreshView() {
        // Begin and end are joined into one date text by DateUtil, with false as its third
        // argument.
        trainGuideDate.setText(DateUtil.parseDate(trainDetail.getPlan().getBegin(), trainDetail.getPlan().getEnd(), false));
        trainGuidePartner.setText(trainDetail.getPartner());
        trainGuideTarget.setText(trainDetail.getTarget());
        trainGuideLocation.setText(trainDetail.getPlan().getLocation());
        // Comment, description and objective go through StrUtils.delHTMLTag3 before display,
        // unlike partner, target and location.
        trainGuideComment.setText(StrUtils.delHTMLTag3(trainDetail.getPlan().getComment()));
        trainGuideDes.setText(StrUtils.delHTMLTag3(trainDetail.getPlan().getDes()));
        trainGuideObj.setText(StrUtils.delHTMLTag3(trainDetail.getPlan().getObjective()));
        // An empty or null coordinate hides the location button, since there is then nothing to
        // pass to TrainLocationActivity.
        trainGuideLocationBtn.setVisibility(TextUtils.isEmpty(trainDetail.getPlan().getCoordinate())? View.GONE : View.VISIBLE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void showLocation() {
        // Sends the training name, the plan location and the raw coordinate string as extras under
        // the keys TrainLocationActivity is given.
        Intent intent = new Intent(getActivity(), TrainLocationActivity.class);
        intent.putExtra("Intent_TrainLocationActivity_title", trainDetail.getName());
        intent.putExtra("Intent_TrainLocationActivity_location", trainDetail.getPlan().getLocation());
        intent.putExtra("Intent_TrainLocationActivity_latlon", trainDetail.getPlan().getCoordinate());
        startActivity(intent);
    }
}
