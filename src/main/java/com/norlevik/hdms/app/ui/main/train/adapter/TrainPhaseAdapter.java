/*
 * Shows each TrainPhase of a training plan as a row with its date and time, its name and a grid of
 * the plan's teachers who are named in that phase. Tapping a teacher opens TrainTeacherActivity
 * with the teacher, the whole TrainDetail and the isOpen flag. Tapping the phase name does nothing
 * unless isOpen is true. In that case it either fetches the plan's discussion list and opens a
 * Discuss in DiscussForumActivity, or, when the phase has no forum eid, opens TrainDiscussActivity
 * with the phase's name and eid.
 */
package com.norlevik.hdms.app.ui.main.train.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.Discuss;
import com.norlevik.hdms.app.model.Forum;
import com.norlevik.hdms.app.model.train.TrainDetail;
import com.norlevik.hdms.app.model.train.TrainPhase;
import com.norlevik.hdms.app.model.train.TrainTeacher;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.network.request.train.GetTrainDiscussListRequest;
import com.norlevik.hdms.app.ui.BaseActivity;
import com.norlevik.hdms.app.ui.main.discuss.DiscussForumActivity;
import com.norlevik.hdms.app.ui.main.train.TrainDiscussActivity;
import com.norlevik.hdms.app.ui.main.train.TrainTeacherActivity;
import com.norlevik.hdms.app.ui.widget.NoScrollGridView;
import com.norlevik.hdms.app.util.ToastUtil;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class TrainPhaseAdapter extends QuickAdapter<TrainPhase> {

    private Context mContext;
    /**
     * Shared plan details: its plan supplies the teacher list used for matching and the eid sent
     * with the discussion request.
     */
    private TrainDetail trainDetail;
    /**
     * Gates the phase-name click and is passed on to the teacher screen as an extra.
     */
    private boolean isOpen;

    public TrainPhaseAdapter(Context context, int layoutResId, List<TrainPhase> data, TrainDetail trainDetail, boolean isOpen) {
        super(context, layoutResId, data);
        mContext = context;
        this.trainDetail = trainDetail;
        this.isOpen = isOpen;
    }

    @Override
    protected void convert(final BaseAdapterHelper helper, final TrainPhase item) {
        helper.setText(R.id.train_phase_item_date, "时间："+item.getDate() + " " + item.getTime());
        helper.setText(R.id.train_phase_item_name_label, item.getName());

        NoScrollGridView noScrollGridView = (NoScrollGridView)helper.getView(R.id.train_phase_item_teacher_gridview);

        // Built fresh on each bind and captured by the grid's click listener, so a grid position
        // indexes straight into this list.
        final List<TrainTeacher> mDataArray = new ArrayList<>();

        // Keep the plan's teachers whose names appear in this phase's comma-separated teacher list
        String[] teachers = item.getTeacher().split(",");
        // Matching is exact per token, ignoring case only. Spaces after commas therefore prevent a
        // match: for "A, B" the second token is " B", so a teacher named "B" is not added. A
        // teacher is added once per matching token, so a name repeated in the phase's list appears
        // twice in the grid.
        for (TrainTeacher trainTeacher: trainDetail.getPlan().getTeachers()) {

            for (String teacher: teachers) {
                if (trainTeacher.getName().equalsIgnoreCase(teacher)) {
                    mDataArray.add(trainTeacher);
                }
            }
        }

        // A new child adapter is set on every bind, because the teacher subset differs from phase
        // to phase.
        TrainPhaseTeacherAdapter adapter = new TrainPhaseTeacherAdapter(mContext, R.layout
                .user_avatar_layout,
                mDataArray);
        noScrollGridView.setAdapter(adapter);
        noScrollGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mContext, TrainTeacherActivity.class);
                intent.putExtra("Intent_TrainTeacherActivity_teacher", mDataArray.get(position));
                intent.putExtra("Intent_TrainTeacherActivity_train", trainDetail);
                intent.putExtra("Intent_TrainTeacherActivity_open", isOpen);
                mContext.startActivity(intent);
            }
        });


        helper.setOnClickListener(R.id.train_phase_item_name_label, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (isOpen) {
                    if (!TextUtils.isEmpty(item.getForum_eid())) {
                        // The cast requires the context given at construction to be a
                        // BaseActivity; any other context throws ClassCastException when the name
                        // is tapped.
                        final BaseActivity baseActivity = (BaseActivity) mContext;
                        baseActivity.startProgressDialog("加载中", false);
                        // Read at click time and captured for the callback. This is the row's
                        // position in the phase list, and it is later used as the index into the
                        // first forum's Discuss list, so phase 0 opens discussion 0.
                        final int position = helper.getPosition();
                        // The request is keyed by the plan's eid, not by the phase's forum eid;
                        // the forum eid only decides which branch runs.
                        GetTrainDiscussListRequest request = new GetTrainDiscussListRequest(trainDetail.getPlan().getEid(), new IFeedBack() {
                            @Override
                            public void feedBack(NetResult result) {
                                // Dismissed first so the dialog closes on every outcome, including
                                // the early returns below.
                                baseActivity.dismissProgressDialog();
                                if (result.isSuccess()) {
                                    List<Forum> forums = (List<Forum>) result.getObject();

                                    // An empty forum list ends the callback silently, with no
                                    // toast, as does a position past the end of the discussion
                                    // list below.
                                    if (forums.isEmpty()) {
                                        return;
                                    }
                                    Forum forum = forums.get(0);

                                    List<Discuss> models = forum.getForums();

                                    if (position >= models.size()) {
                                        return;
                                    }
                                    Discuss model = models.get(position);

                                    Intent intent = new Intent(mContext, DiscussForumActivity.class);
                                    intent.putExtra("Intent_DiscussFolderDetailActivity_model", model);
                                    intent.putExtra("Intent_DiscussFolderDetailActivity_title", true);
                                    mContext.startActivity(intent);

                                } else {
                                    ToastUtil.showShortToast(R.string.net_error);
                                }
                            }
                        });
                        request.doRequest();

                    } else {
                        // With no forum eid, opens the phase's own discussion screen, keyed by the
                        // phase eid, without any network call.
                        Intent intent = new Intent(mContext, TrainDiscussActivity.class);
                        intent.putExtra("Intent_TrainDiscussActivity_name", item.getName());
                        intent.putExtra("Intent_TrainDiscussActivity_eid", item.getEid());
                        mContext.startActivity(intent);
                    }
                }
            }
        });


    }
}
