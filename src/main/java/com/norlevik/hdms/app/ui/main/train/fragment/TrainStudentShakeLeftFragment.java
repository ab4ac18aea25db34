/*
 * Shows either the prize the user has already won in one training or the first enabled gift with
 * its remaining chances, and lets the user shake the device to draw for that gift. refreshData
 * first fetches the user's shake records for eid. A record marked as won fills the won layout,
 * stops the shake detector and clears mShakeGift. With no such record, it fetches the gift list,
 * shows the first enabled gift, starts the detector and sets mShakeGift. hearShake sends a draw
 * for mShakeGift, reports the status and calls refreshData again. isShaking keeps further shakes
 * from sending a draw until three seconds after the reply, so mShakeGift, sd and isShaking link
 * the shake path to the loading path.
 */
package com.norlevik.hdms.app.ui.main.train.fragment;

import android.hardware.SensorManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.train.shake.Draw;
import com.norlevik.hdms.app.model.train.shake.DrawContainer;
import com.norlevik.hdms.app.model.train.shake.Gift;
import com.norlevik.hdms.app.model.train.shake.Gifts;
import com.norlevik.hdms.app.model.train.shake.Shakes;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.network.request.train.shake.GetMyTrainGiftShakeListRequest;
import com.norlevik.hdms.app.network.request.train.shake.GetTrainGiftListRequest;
import com.norlevik.hdms.app.network.request.train.shake.ShakeTrainGiftRequest;
import com.norlevik.hdms.app.ui.BaseFragment;
import com.norlevik.hdms.app.ui.widget.RoundImageView;
import com.norlevik.hdms.app.util.ImageLoaderUtil;
import com.norlevik.hdms.app.util.ToastUtil;
import com.squareup.seismic.ShakeDetector;

import java.util.ArrayList;
import java.util.List;

public class TrainStudentShakeLeftFragment extends BaseFragment implements ShakeDetector.Listener {

    /**
     * The training eid; onCreateView rereads it from the arguments, so it is set again after
     * recreation.
     */
    private String eid;

    private RelativeLayout trainStudentShakeUnbidLayout;
    private TextView trainStudentShakeRemains;
    private TextView trainStudentShake1Bottom;
    private TextView trainStudentShakeTitle;
    private RoundImageView trainStudentShakeAvatar;
    private RelativeLayout trainStudentShakeBidLayout;
    private RoundImageView trainStudentShakeBidAvatar;
    private TextView trainStudentShakeBidTitle;
    private TextView trainStudentShakeBid1Bottom;
    private TextView trainStudentShakeShakeRemains;

    /**
     * Holds the won draw when one is found; the gift path only empties it.
     */
    private List<Draw> mDataArray = new ArrayList<>();
    /**
     * All shake records from the latest reply, refilled on each successful load.
     */
    private List<Draw> mShakeArray = new ArrayList<>();

    /**
     * The gift a shake draws for; while null, hearShake returns at once.
     */
    private Gift mShakeGift;
    /**
     * True from the moment a shake is accepted until three seconds after its reply, success or
     * failure; shakes in between are dropped.
     */
    private boolean isShaking = false;


    /**
     * Created only while null, so repeated refreshes reuse one detector; stopped and cleared when
     * a won draw is found and in onDestroyView.
     */
    private ShakeDetector sd;

    public static TrainStudentShakeLeftFragment newInstance(String eid) {
        TrainStudentShakeLeftFragment trainStudentShakeLeftFragment =
                new TrainStudentShakeLeftFragment();
        trainStudentShakeLeftFragment.eid = eid;
        Bundle args = new Bundle();
        args.putString("eid", eid);
        trainStudentShakeLeftFragment.setArguments(args);
        return trainStudentShakeLeftFragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getArguments() != null) {
            eid = getArguments().getString("eid");
        }
        View rootView = inflater.inflate(R.layout.train_student_shake_layout, null);

        bindView(rootView);
        return rootView;
    }

    @Override
    protected void bindView(View rootView) {
        trainStudentShakeAvatar = rootView.findViewById(R.id.train_student_shake_avatar);
        trainStudentShakeTitle = rootView.findViewById(R.id.train_student_shake_title);
        trainStudentShake1Bottom = rootView.findViewById(R.id.train_student_shake_1_bottom);
        trainStudentShakeRemains = rootView.findViewById(R.id.train_student_shake_remains);
        trainStudentShakeUnbidLayout = rootView.findViewById(R.id.train_student_shake_unbid_layout);

        trainStudentShakeBidAvatar = rootView.findViewById(R.id.train_student_shake_bid_avatar);
        trainStudentShakeBidTitle = rootView.findViewById(R.id.train_student_shake_bid_title);
        trainStudentShakeBid1Bottom = rootView.findViewById(R.id.train_student_shake_bid_1_bottom);
        trainStudentShakeShakeRemains = rootView.findViewById(R.id.train_student_shake_shake_remains);
        trainStudentShakeBidLayout = rootView.findViewById(R.id.train_student_shake_bid_layout);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    @Override
    protected void initView() {

        // Both avatars are made round before any image is loaded into them.
        trainStudentShakeAvatar.setCircle();
        trainStudentShakeBidAvatar.setCircle();

        super.initView();
    }

    @Override
    protected void refreshData() {
        super.refreshData();

        GetMyTrainGiftShakeListRequest request = new GetMyTrainGiftShakeListRequest(new IFeedBack() {
            @Override
            public void feedBack(NetResult netResult) {
                if (netResult.isSuccess()) {
                    // The request hands back a parsed Shakes object, so the result is cast rather
                    // than parsed here.
                    Shakes shakes = (Shakes) netResult.getObject();
                    mShakeArray.clear();
                    mShakeArray.addAll(shakes.getShakes());

                    boolean hasBid = false;
                    // Only the first won draw is shown; the gift list is then not requested and
                    // shaking is switched off.
                    for (Draw draw : mShakeArray) {
                        if (draw.isBid()) {
                            hasBid = true;
                            // mDataArray is reset so the won draw is its only element.
                            mDataArray.clear();
                            mDataArray.add(draw);
                            break;
                        }
                    }
                    if (hasBid) {
                        trainStudentShakeBidLayout.setVisibility(View.VISIBLE);
                        trainStudentShakeUnbidLayout.setVisibility(View.GONE);
                        // Stopping the detector ends shake events, and nulling it lets the gift
                        // path create a new one if the won state later disappears.
                        if (sd != null) {
                            sd.stop();
                            sd = null;
                        }
                        // Clearing the gift makes any shake event that still arrives return early
                        // in hearShake.
                        mShakeGift = null;

                        // Index 0 exists because hasBid is true only after the won draw was added.
                        Draw draw = mDataArray.get(0);
                        trainStudentShakeBidTitle.setText(draw.getGift().getDes());
                        trainStudentShakeBid1Bottom.setText(draw.getGift().getName());
                        ImageLoaderUtil.displayAvatarImage(draw.getGift().getImage(), trainStudentShakeBidAvatar);
                        trainStudentShakeShakeRemains.setText("中奖码：" + draw.getCode());
                    } else {
                        GetTrainGiftListRequest request = new GetTrainGiftListRequest(new IFeedBack() {
                            @Override
                            public void feedBack(NetResult netResult) {
                                if (netResult.isSuccess()) {
                                    Gifts gifts = (Gifts) netResult.getObject();
                                    mDataArray.clear();
                                    boolean isEmpty = true;
                                    // Disabled gifts are skipped and the loop stops at the first
                                    // enabled one: for gifts disabled A, enabled B, enabled C,
                                    // only B is shown and drawn for.
                                    for (Gift gift : gifts.getGifts()) {
                                        if (!gift.isEnable()) {
                                            continue;
                                        }

                                        // The layouts are switched only when an enabled gift
                                        // exists; otherwise they stay as they were and the empty
                                        // state is shown over the unbid layout.
                                        trainStudentShakeBidLayout.setVisibility(View.GONE);
                                        trainStudentShakeUnbidLayout.setVisibility(View.VISIBLE);

                                        ImageLoaderUtil.displayAvatarImage(gift.getImage(), trainStudentShakeAvatar);
                                        trainStudentShakeTitle.setText(gift.getName());
                                        trainStudentShake1Bottom.setText(gift.getDes());

                                        // Remaining chances are allowed shakes minus used shakes,
                                        // shown no lower than 0: with 3 allowed and 5 used, -2
                                        // becomes 0.
                                        int remains = gift.getShakes() - gift.getShaked();
                                        String string = "您还有<font color=#ce0000>" + (remains < 0 ? 0 : remains) + "</font>次机会";
                                        // The font tag colours the number, so the text goes
                                        // through Html.fromHtml instead of being set as plain
                                        // text.
                                        trainStudentShakeRemains.setText(Html.fromHtml(string));

                                        if (sd == null) {
                                            sd = new ShakeDetector(TrainStudentShakeLeftFragment.this);
                                            SensorManager sensorManager =
                                                    (SensorManager) getmActivity().getSystemService(getmActivity().SENSOR_SERVICE);
                                            sd.start(sensorManager);
                                        }

                                        mShakeGift = gift;
                                        isEmpty = false;

                                        break;
                                    }

                                    // Stays true when the list is empty or every gift is disabled.
                                    if (isEmpty) {
                                        showEmpty(trainStudentShakeUnbidLayout, "现在暂时没有抽奖活动.\n如果已经参与过，可以点击上方的摇奖记录查看。");
                                    } else {
                                        showContent();
                                    }
                                } else {
                                    ToastUtil.showShortToast(R.string.net_error);
                                }
                            }
                        }, eid);
                        // The gift list request starts only after the shake records came back
                        // without a won draw.
                        request.doRequest();
                    }

                } else {
                    ToastUtil.showShortToast(R.string.net_error);
                }

            }
        }, eid);
        // The shake records request starts the whole load; the gift path depends on its reply.
        request.doRequest();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stopping here keeps the detector from reporting shakes once the views it updates are
        // gone.
        if (sd != null) {
            sd.stop();
            sd = null;
        }
    }

    @Override
    public void hearShake() {
        if (mShakeGift == null) {
            return;
        }

        // A shake heard while a draw is pending or inside the three-second pause sends nothing.
        if (isShaking) {
            return;
        }
        isShaking = true;

        ShakeTrainGiftRequest request = new ShakeTrainGiftRequest(new IFeedBack() {
            @Override
            public void feedBack(NetResult netResult) {
                if (netResult.isSuccess()) {
                    DrawContainer drawContainer = (DrawContainer) netResult.getObject();

                    // Statuses 1 and 0 open a dialog, the listed negative statuses show a toast,
                    // and any other status shows nothing; refreshData still runs for every
                    // successful reply.
                    switch (drawContainer.getStatus()) {
                        case 1:
                            new MaterialDialog.Builder(getmActivity()).
                                    title("中奖啦").positiveText("确认").show();
                            break;
                        case 0:
                            new MaterialDialog.Builder(getmActivity()).
                                    title("很遗憾，您并未中奖！").
                                    content("还有" + drawContainer.getRemains() + "次摇奖机会").
                                    positiveText("确认").show();
                            break;
                        case -1:
                            ToastUtil.showShortToast("此奖品当前没有开启抽奖");
                            break;
                        case -2:
                            ToastUtil.showShortToast("此奖品当前全部抽出");
                            break;
                        case -4:
                            ToastUtil.showShortToast("此次开启期间，摇奖次数已到达");
                            break;
                        case -3:
                            ToastUtil.showShortToast("此奖品当前开启内已全部抽出");
                            break;
                    }
                    // Reloading updates the shown chances and, if a won draw is now in the
                    // records, switches to the won layout and stops the detector.
                    refreshData();
                } else {
                    ToastUtil.showShortToast(R.string.net_error);
                }

                // The pause runs after both success and failure replies, so isShaking is always
                // cleared about three seconds later, in onPostExecute on the main thread.
                AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {

                    @Override
                    protected Void doInBackground(Void... params) {
                        try {
                            Thread.sleep(3000);
                        } catch (InterruptedException e) {
                            // An interrupted sleep ends the pause early, and the flag is still
                            // cleared.
                            e.printStackTrace();
                        }
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void aVoid) {
                        super.onPostExecute(aVoid);
                        isShaking = false;
                    }
                };
                task.execute();
            }
        }, mShakeGift.getEid());
        request.doRequest();
    }
}
