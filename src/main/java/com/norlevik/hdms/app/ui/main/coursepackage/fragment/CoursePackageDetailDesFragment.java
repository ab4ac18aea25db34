/*
 * Shows the description tab of a course package: total minutes, release times, the learned and
 * latest version numbers and an HTML body, plus a sync text that appears when an upgrade is
 * offered. The package can arrive through setCoursePackage before or after the views exist, so
 * both that method and onActivityCreated call setUI, which does nothing until the views and the
 * package are both present. Tapping sync either asks for confirmation and calls the host
 * activity's updateVersion with "2", or hands the upgrade to a listener, falling back to the
 * activity.
 */
package com.norlevik.hdms.app.ui.main.coursepackage.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.coursepackage.CoursePackage;
import com.norlevik.hdms.app.ui.BaseFragment;
import com.norlevik.hdms.app.ui.main.coursepackage.CoursePackageDetailActivity;
import com.norlevik.hdms.app.ui.widget.HtmlBodyLayout;

import java.util.Locale;

public class CoursePackageDetailDesFragment extends BaseFragment {

    /**
     * Latest package passed to setCoursePackage; null until then, and a null argument never
     * replaces it.
     */
    private CoursePackage coursePackage;

    private TextView totalTextView,versionTextView,syncTextView;
    private TextView firstReleaseTextView;
    private TextView latestReleaseTextView;

    private HtmlBodyLayout bodyLayout;

    private OnCoursePackageUpdateVersionListener onCoursePackageUpdateVersionListener;

    public interface OnCoursePackageUpdateVersionListener {
        /**
         * 升级版本
         */
        void onUpdateVersion();
    }

    /**
     * The listener is kept only in a field, not in arguments, so a fragment rebuilt by the system
     * after process death falls back to its activity when that implements it.
     */
    public static CoursePackageDetailDesFragment newInstance(OnCoursePackageUpdateVersionListener onCoursePackageUpdateVersionListener) {
        CoursePackageDetailDesFragment fragment = new CoursePackageDetailDesFragment();
        fragment.onCoursePackageUpdateVersionListener = onCoursePackageUpdateVersionListener;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflated without a parent, so the root's layout parameters are not resolved against a
        // container.
        View view = inflater.inflate(R.layout.coursepackage_detail_des_layout, null);
        bindView(view);
        return view;
    }

    @Override
    protected void bindView(View view) {

        totalTextView = view.findViewById(R.id.coursepackage_detail_des_total);
        versionTextView = view.findViewById(R.id.coursepackage_detail_des_version);
        firstReleaseTextView = view.findViewById(R.id.coursepackage_detail_des_first_release);
        latestReleaseTextView = view.findViewById(R.id.coursepackage_detail_des_latest_release);
        syncTextView = view.findViewById(R.id.coursepackage_detail_des_sync);

        bodyLayout = view.findViewById(R.id.coursepackage_detail_des_body_layout);

        syncTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sync();
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Covers the case where setCoursePackage ran before the views were bound.
        setUI();
    }

    public void setCoursePackage(CoursePackage coursePackage) {
        if (coursePackage == null) {
            return;
        }
        this.coursePackage = coursePackage;

        setUI();
    }

    private void setUI() {
        // Returns early when called before bindView or before a package arrives; whichever of the
        // two calls comes later fills the views.
        if (totalTextView == null || versionTextView == null || bodyLayout == null || coursePackage == null) {
            return;
        }
        totalTextView.setText(String.format(Locale.CHINA, "总学时:%s分钟", coursePackage.getMasterMins()));
        firstReleaseTextView.setText(String.format(Locale.CHINA, "首次发布时间:%s", coursePackage.getFirstRelease()));
        latestReleaseTextView.setText(String.format(Locale.CHINA, "最后发布时间:%s", coursePackage.getLatestRelease()));
        // A learn version of -1 shows only the latest version and hides sync, whatever the status.
        if (coursePackage.getLearnVersion() == -1) {
            versionTextView.setText(String.format(Locale.CHINA, "最新版本:%d", coursePackage.getCurrentVersion()));
            syncTextView.setVisibility(View.GONE);
        } else {
            versionTextView.setText(String.format(Locale.CHINA, "当前学习版本:%d   |   最新版本:%d", coursePackage.getLearnVersion(), coursePackage.getCurrentVersion()));
            // Sync shows only when a newer version is available, the learned version differs from
            // the current one, and the status is none of 3, 4, -1, 1 or -20, the same set the
            // study tab's unBegin treats as not begun. Example: learn 2, current 3, status 2 and
            // latest available shows it; status 4 hides it.
            if (coursePackage.isLatestVersionAvailable() && coursePackage.getLearnVersion() != coursePackage.getCurrentVersion() && coursePackage.getStatus() != 3 && coursePackage.getStatus() != 4 && coursePackage.getStatus() != -1 && coursePackage.getStatus() != 1 && coursePackage.getStatus() != -20) {
                syncTextView.setVisibility(View.VISIBLE);
            } else {
                syncTextView.setVisibility(View.GONE);
            }
        }

        bodyLayout.setBody(coursePackage.getDesArr(), coursePackage.getDesImageArr());
    }

    private void sync() {
        // Packages that need recalculation warn that pass status may change, and the upgrade runs
        // only if the user confirms; the host must then be a CoursePackageDetailActivity, since
        // the callback casts to it unchecked.
        if (coursePackage.isNeedReCalculate()) {
            getmActivity().showAlert(getmActivity(), "升级此方案后要求按新版重新计算是否通过，若您此前已通过方案，由于内容变化，通过状态可能改变。确定更新吗？", new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    ((CoursePackageDetailActivity)getmActivity()).updateVersion("2");
                }
            });
        } else {
            // The listener from newInstance wins; otherwise the activity is used if it implements
            // the interface, and if neither exists the tap does nothing.
            OnCoursePackageUpdateVersionListener listener = onCoursePackageUpdateVersionListener;
            if (listener == null && getActivity() instanceof OnCoursePackageUpdateVersionListener) {
                listener = (OnCoursePackageUpdateVersionListener) getActivity();
            }
            if (listener != null) {
                listener.onUpdateVersion();
            }
        }
    }
}
