/*
 * Renders one row per training phase for a student, with a sign-in button that is enabled only
 * when the phase is unsigned, needs sign-in, and is the plan's currently open sign-in phase.
 * Tapping the button opens a dialog that asks for a numeric code. Confirming calls sign, which
 * needs the location and address last passed to setmLoction. It sends that location with the code,
 * the plan eid and the phase eid. On success the phase object is marked signed and the row's views
 * are switched to the signed state in place.
 */
package com.norlevik.hdms.app.ui.main.train.adapter;

import android.content.Context;
import android.text.InputType;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.baidu.location.BDLocation;
import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.train.TrainDetail;
import com.norlevik.hdms.app.model.train.TrainPhase;
import com.norlevik.hdms.app.network.CoboJsonHttpResponseHandler;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.network.request.train.TrainSignRequest;
import com.norlevik.hdms.app.ui.BaseActivity;
import com.norlevik.hdms.app.ui.StateApplication;
import com.norlevik.hdms.app.ui.widget.RoundTextView;
import com.norlevik.hdms.app.util.ThemeUtil;
import com.norlevik.hdms.app.util.ToastUtil;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;

import java.util.List;

import me.drakeet.materialdialog.MaterialDialog;

public class TrainStudentSignAdapter extends QuickAdapter<TrainPhase> {

    /**
     * Shared by every row: its plan's qiandao_phase picks the one phase open for sign-in, and its
     * eid is sent with each sign request.
     */
    private TrainDetail trainDetail;
    /**
     * Stays null until setmLoction is called; while it is null, sign only shows a toast and sends
     * nothing.
     */
    private BDLocation mLoction;
    private String address;
    /**
     * Also used as the dialog's context and cast to BaseActivity in sign, so the adapter must be
     * built with a BaseActivity or that cast throws ClassCastException.
     */
    private Context mContext;

    public TrainStudentSignAdapter(Context context, int layoutResId, List<TrainPhase> data, TrainDetail trainDetail) {
        super(context, layoutResId, data);
        this.trainDetail = trainDetail;
        mContext = context;
    }

    /**
     * Stores the latest location and address as given; each later sign uses whatever pair was set
     * most recently, and passing null disables signing again.
     */
    public void setmLoction(BDLocation mLoction, String address) {
        this.mLoction = mLoction;
        this.address = address;
    }

    @Override
    protected void convert(final BaseAdapterHelper helper, final TrainPhase item) {
        // Every hyphen in the date becomes a slash before the time is appended.
        helper.setText(R.id.train_sign_student_date_label, "时间：" + item.getDate().replaceAll("-", "/") + " " + item.getTime());
        helper.setText(R.id.train_sign_student_name_label, "名称：" + item.getName());
        ThemeUtil.applyButtonColorWithStatus((RoundTextView)helper.getView(R.id.train_sign_student_submit));
        // The signed state wins over the other flags, so a signed phase is disabled even if it is
        // also the open phase.
        if (item.isHasSigned()) {
            helper.getView(R.id.train_sign_student_submit).setEnabled(false);
            helper.setText(R.id.train_sign_student_status_label, "状态：您已签到");
            helper.setTextColor(R.id.train_sign_student_status_label, StateApplication.getContext().getResources().getColor(R.color._2B6EB7));
        } else {
            if (item.isNeedQd()) {
                // Compares the phase id as text with the plan's open phase, ignoring case: id 12
                // matches "12", and any other id leaves the button disabled.
                if (trainDetail.getPlan().getQiandao_phase().equalsIgnoreCase(String.valueOf(item.getId()))) {
                    helper.getView(R.id.train_sign_student_submit).setEnabled(true);
                    helper.setText(R.id.train_sign_student_status_label, "状态：签到进行中");
                    helper.setTextColor(R.id.train_sign_student_status_label, StateApplication.getContext().getResources().getColor(R.color._009B3F));
                } else {
                    helper.getView(R.id.train_sign_student_submit).setEnabled(false);
                    helper.setText(R.id.train_sign_student_status_label, "状态：签到功能未开启");
                    helper.setTextColor(R.id.train_sign_student_status_label, StateApplication.getContext().getResources().getColor(R.color._F49E06));
                }
            } else {
                helper.getView(R.id.train_sign_student_submit).setEnabled(false);
                helper.setText(R.id.train_sign_student_status_label, "状态：无需签到");
                helper.setTextColor(R.id.train_sign_student_status_label, StateApplication.getContext().getResources().getColor(R.color._666666));
            }
        }
        // The listener is set on every bind, including disabled rows. This replaces the one left
        // on a recycled view, so the dialog always captures this row's helper and item.
        helper.setOnClickListener(R.id.train_sign_student_submit, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final MaterialDialog dialog = new MaterialDialog(mContext);
                final EditText editText = new EditText(mContext);
                editText.setText("");
                editText.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                // 8dp converted to pixels
                int padding = (int) ((8 * mContext.getResources().getDisplayMetrics().density) + 0.5f);
                // Right padding is left at zero; only the left, top and bottom get the 8dp value.
                // At density 2.0, for example, 8 × 2.0 + 0.5 = 16.5, which truncates to 16 px.
                editText.setPadding(padding, padding, 0, padding);
                editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                // Numeric input type, so the soft keyboard offers digits for the code.
                editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                editText.setTextColor(mContext.getResources().getColor(R.color.exam_choice));

                dialog.setContentView(editText);
                dialog.setPositiveButton("签到", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dismissed before sign runs, so the dialog is gone before the progress
                        // dialog appears. An empty entry is still passed on as an empty string.
                        dialog.dismiss();
                        sign(helper, item, editText.getText().toString());
                    }
                });
                dialog.setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.setTitle("请输入口令");
                dialog.show();
            }
        });

    }

    /**
     * Validates the location, shows a blocking progress dialog, and sends the sign request. The
     * callback then updates both the item model and the row's views from the reply.
     */
    private void sign(final BaseAdapterHelper helper, final TrainPhase item, String txt) {
        if (mLoction == null) {
            ToastUtil.showShortToast("获取位置信息失败，请重试");
        } else {
            System.out.println(mLoction.getAddrStr() + " " + mLoction.getLatitude() + "," + mLoction.getLongitude());
            ((BaseActivity) mContext).startProgressDialog("签到中", false);
            // Location is sent as "latitude,longitude" text, alongside the separately stored
            // address string.
            TrainSignRequest request = new TrainSignRequest(trainDetail.getPlan().getEid(), txt, mLoction.getLatitude() + "," + mLoction.getLongitude(), address, item.getEid());
            request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
                @Override
                public void feedBack(NetResult netResult) {
                    ((BaseActivity) mContext).dismissProgressDialog();
                    if (netResult.isSuccess()) {
                        // Setting the flag on the model keeps the row shown as signed when convert
                        // rebinds it later; the next three lines update the views right away
                        // without a rebind.
                        item.setHasSigned(true);
                        helper.getView(R.id.train_sign_student_submit).setEnabled(false);
                        helper.setText(R.id.train_sign_student_status_label, "状态：您已签到");
                        helper.setTextColor(R.id.train_sign_student_status_label, StateApplication.getContext().getResources().getColor(R.color._2B6EB7));
                    } else {
                        // On failure the model and button are left unchanged, so the user can tap
                        // again.
                        ToastUtil.showShortToast("签到失败，请重试");
                    }
                }
            }));
        }
    }
}
