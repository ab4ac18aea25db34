/*
 * Binds TrainStudent rows with a circular avatar, a name, an organisation, and phone and email
 * buttons that start the intents from IntentUtils. When isApplingData is set, the name carries a
 * red status suffix from getStatusLabel. In the student view, both buttons are shown only if
 * setPlan has supplied a plan whose view_othersinfo or monitor flag is true. Outside the student
 * view, both buttons are shown, and each one's enabled state follows whether the mobile number or
 * email is empty.
 */
package com.norlevik.hdms.app.ui.main.train.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.train.TrainPlan;
import com.norlevik.hdms.app.model.train.TrainStudent;
import com.norlevik.hdms.app.ui.widget.RoundImageView;
import com.norlevik.hdms.app.util.ImageLoaderUtil;
import com.norlevik.hdms.app.util.IntentUtils;
import com.norlevik.hdms.app.util.ThemeUtil;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;

import java.util.List;
import java.util.Locale;

public class TrainStudentAdapter extends QuickAdapter<TrainStudent> {

    private Context mContext;
    private boolean isStudentView;
    /**
     * Stays false unless the five-argument constructor is used.
     */
    private boolean isApplingData;
    /**
     * Null until setPlan is called, and while it is null the student view hides both contact
     * buttons.
     */
    private TrainPlan plan;

    public TrainStudentAdapter(Context context, int layoutResId, List<TrainStudent> data, boolean isStudentView) {
        super(context, layoutResId, data);
        mContext = context;
        this.isStudentView = isStudentView;
    }
    public TrainStudentAdapter(Context context, int layoutResId, List<TrainStudent> data, boolean isStudentView, boolean isApplingData) {
        super(context, layoutResId, data);
        mContext = context;
        this.isStudentView = isStudentView;
        this.isApplingData = isApplingData;
    }

    @Override
    protected void convert(BaseAdapterHelper helper, final TrainStudent item) {
        ImageLoaderUtil.displayImage(item.getImage(), (ImageView) helper.getView(R.id.train_student_item_avatar));
        ((RoundImageView)helper.getView(R.id.train_student_item_avatar)).setCircle();

        if (isApplingData) {
            // Builds HTML so that only the suffix is coloured: name "A" with status "B" becomes
            // A<font color=#ea6c6c> (B)</font>, which Html.fromHtml then turns into styled text.
            String string = item.getName() + "<font color=#ea6c6c>" + String.format(Locale.CHINA, " (%s)", item.getStatusLabel()) + "</font>";
            ((TextView)helper.getView(R.id.train_student_item_name)).setText(Html.fromHtml(string));
        } else {
            helper.setText(R.id.train_student_item_name, item.getName());
        }

        helper.setText(R.id.train_student_item_org, item.getOrg());
        // The email button's enabled state is set in every mode and set again in the non-student
        // branch. The phone button's enabled state is set only in that branch.
        helper.getView(R.id.train_student_item_email).setEnabled(!TextUtils.isEmpty(item.getEmail()));

        if (isStudentView) {

            // Both buttons are hidden when no plan is set, or when the plan has neither
            // view_othersinfo nor monitor. Either flag alone shows both.
            if (plan == null || (!plan.isView_othersinfo() && !plan.isMonitor())) {
                helper.setVisible(R.id.train_student_item_email, false);
                helper.setVisible(R.id.train_student_item_phone, false);
            } else {
                helper.setVisible(R.id.train_student_item_email, true);
                helper.setVisible(R.id.train_student_item_phone, true);
            }

        } else {

            helper.setVisible(R.id.train_student_item_email, true);
            helper.setVisible(R.id.train_student_item_phone, true);

            ThemeUtil.setButtonDisableDrawable((TextView)helper.getView(R.id.train_student_item_phone), R.drawable.icon_v3_phone, R.drawable.icon_v3_phone_disable);
            ThemeUtil.setButtonDisableDrawable((TextView)helper.getView(R.id.train_student_item_email), R.drawable.icon_v3_email, R.drawable.icon_v3_email_disable);

            if (TextUtils.isEmpty(item.getMobile())) {
                helper.getView(R.id.train_student_item_phone).setEnabled(false);
            } else {
                helper.getView(R.id.train_student_item_phone).setEnabled(true);
            }
            if (TextUtils.isEmpty(item.getEmail())) {
                helper.getView(R.id.train_student_item_email).setEnabled(false);
            } else {
                helper.getView(R.id.train_student_item_email).setEnabled(true);
            }
        }

            // Listeners are bound in every mode and capture this row's item, so a recycled view
            // always acts on the student it currently shows.
            helper.setOnClickListener(R.id.train_student_item_phone, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = IntentUtils.callPhone(item.getMobile());
                    mContext.startActivity(intent);
                }
            });
            helper.setOnClickListener(R.id.train_student_item_email, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                             Intent intent = IntentUtils.sendEmail(item.getEmail(), "", "");
                mContext.startActivity(intent);

                }
            });


    }

    /**
     * Only stores the plan; rows already bound keep their button visibility until they are bound
     * again.
     */
    public void setPlan(TrainPlan plan) {
        this.plan = plan;
    }
}
