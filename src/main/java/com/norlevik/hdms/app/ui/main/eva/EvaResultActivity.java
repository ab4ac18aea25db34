/*
 * Loads the summed results of one evaluation and lists its questions; tapping a row opens
 * EvaResultDetailActivity at that row. onCreate reads eid and title, then initView binds the views
 * and attaches the adapter before calling super.initView. The refreshData override requests
 * sumEva, numbers the questions, replaces the adapter contents and fills the count, score and star
 * widgets. The whole EvaResult travels to the detail screen as an intent extra.
 */
package com.norlevik.hdms.app.ui.main.eva;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.Question;
import com.norlevik.hdms.app.model.eva.EvaResult;
import com.norlevik.hdms.app.network.ApiManager;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.ui.BaseActivity;
import com.norlevik.hdms.app.ui.main.cycleeva.adapter.UnFinishedItemAdapter;
import com.norlevik.hdms.app.ui.widget.ActivityScoreWidget;
import com.norlevik.hdms.app.util.StrUtils;

import java.util.ArrayList;
import java.util.List;

public class EvaResultActivity extends BaseActivity {
    private String eid;
    private String title;
    public static final String Intent_EvaResultActivity_eid = "Intent_EvaResultActivity_eid";
    public static final String Intent_EvaResultActivity_title = "Intent_EvaResultActivity_title";

    private ListView mEvaResultListview;
    private  TextView mEvaResultDesSize;
    private TextView mEvaResultDesScore;
    private ActivityScoreWidget mEvaResultDesStar;

    private EvaResult evaResult;
    /**
     * Initial backing list of the adapter; later contents arrive through replaceAll.
     */
    private List<Question> mDataArray = new ArrayList<Question>();
    private UnFinishedItemAdapter  mAdapter;

    @Override
    protected int getLayoutResource() {
        return R.layout.eva_result_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        eid = getIntent().getStringExtra(Intent_EvaResultActivity_eid);
        title = getIntent().getStringExtra(Intent_EvaResultActivity_title);
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
        initView();
    }

    @Override
    protected void initView() {
        mEvaResultListview = (ListView) findViewById(R.id.eva_result_listview);
        mEvaResultDesSize = (TextView) findViewById(R.id.eva_result_des_size);
        mEvaResultDesScore = (TextView) findViewById(R.id.eva_result_des_score);
        mEvaResultDesStar = (ActivityScoreWidget) findViewById(R.id.eva_result_des_star);

        mAdapter = new UnFinishedItemAdapter(EvaResultActivity.this, R.layout.unfinish_item_layout, mDataArray);
        mEvaResultListview.setAdapter(mAdapter);

        mEvaResultListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(EvaResultActivity.this,EvaResultDetailActivity.class);
                intent.putExtra(EvaResultDetailActivity.Intent_EvaResultDetailActivity_eva_resultName, title);
                // The list stays empty until a load succeeds, so evaResult is set whenever a row
                // can be tapped. The row position becomes the detail screen's starting page.
                intent.putExtra(EvaResultDetailActivity.Intent_EvaResultDetailActivity_model, evaResult);
                intent.putExtra(EvaResultDetailActivity.Intent_EvaResultDetailActivity_position, position);
                startActivity(intent);
            }
        });

        super.initView();
    }

    @Override
    protected void refreshData() {
        super.refreshData();
        startProgressDialog("加载中", false);
        ApiManager.getInstance().sumEva(eid, new IFeedBack() {
            @Override
            public void feedBack(NetResult result) {
                dismissProgressDialog();

                // A failed request delivers no EvaResult; the previous result is kept in that case.
                if (!(result.getObject() instanceof EvaResult)) {
                    return;
                }
                evaResult = (EvaResult) result.getObject();
                // evaResult is replaced before this check. For a non-zero status the old rows stay
                // on screen, but taps pass the new object.
                if (evaResult.getStatus() == 0) {

                    // Questions get 0-based indexes in list order (three questions get 0, 1, 2)
                    // and are marked as evaluation questions before the adapter sees them.
                    int index = 0;
                    for (Question question : evaResult.getQuestions()) {
                        question.setIndex(index);
                        question.setEvaOrCycleEva(true);
                        index++;
                    }

                    mAdapter.replaceAll(evaResult.getQuestions());

                    mEvaResultDesSize.setText("答卷份数："+evaResult.getSize());
                    // The score shows with at most two decimals; the star widget gets twice the
                    // score, so 3.5 becomes 7.0.
                    mEvaResultDesScore.setText(""+ StrUtils.formatUpToTwoDecimals(evaResult.getScore()));
                    mEvaResultDesStar.setScore(evaResult.getScore()*2.0F);
                }

            }
        });
    }






}
