/*
 * Lists course materials by name, upload date and download count, with a delete icon that appears
 * only when the adapter is editable. Tapping the icon asks for confirmation, then deletes the
 * material through ApiManager while a progress dialog shows. Success is passed to an optional
 * listener, and the adapter leaves its own list unchanged.
 */
package com.norlevik.hdms.app.ui.main.course.adapter;

import android.content.Context;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.network.ApiManager;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.ui.BaseActivity;
import com.norlevik.hdms.app.ui.main.course.model.CourseMaterial;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;

import java.util.List;
import java.util.Locale;

public class CourseManagerMaterialAdapter extends QuickAdapter<CourseMaterial> {
    /**
     * false by default, which keeps the delete icon hidden until setEditable(true) is called and
     * the rows are bound again.
     */
    private boolean editable = false;
    private OnCourseManagerMaterialAdapterListener onCourseManagerMaterialAdapterListener;

    public CourseManagerMaterialAdapter(Context context, int layout, List<CourseMaterial> vectors) {
        super(context, layout, vectors);
    }

    @Override
    protected void convert(BaseAdapterHelper helper, final CourseMaterial item) {
        helper.setText(R.id.course_manager_material_item_title_textview, item.getName());
        // getDc goes into a %d placeholder, so it has to return an integer type; getFiledate is
        // printed as it comes.
        helper.setText(R.id.course_manager_material_item_sub_title_textview, String.format(Locale.CHINA, "上传时间:%s  |  下载次数:%d", item.getFiledate(), item.getDc()));

        // The listener is set on every bind, replacing any from a recycled view, and it captures
        // this row's item.
        helper.setOnClickListener(R.id.course_manager_material_item_delete_icon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDeleteConfirm(item);
            }
        });
        helper.setVisible(R.id.course_manager_material_item_delete_icon, editable);
    }

    /**
     * The hosting context must be a BaseActivity for the cast and showAlert to work; delete runs
     * only from the confirm button callback.
     */
    private void showDeleteConfirm(final CourseMaterial item) {
        ((BaseActivity) context).showAlert(context, "确定删除吗？", new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                delete(item);
            }
        });
    }

    /**
     * The dialog is dismissed before the result is checked, so it closes on failure too; unlike
     * node deletion, success shows no toast.
     */
    private void delete(CourseMaterial item) {
        final BaseActivity activity = (BaseActivity) context;
        activity.startProgressDialog();
        ApiManager.getInstance().deleteCourseMaterial(item.getEid(), new IFeedBack() {
            @Override
            public void feedBack(NetResult netResult) {
                activity.dismissProgressDialog();
                if (activity.checkNetWork(netResult)) {
                    if (onCourseManagerMaterialAdapterListener != null) {
                        onCourseManagerMaterialAdapterListener.onSuccessDeleteMaterial();
                    }
                }
            }
        });
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public void setOnCourseManagerMaterialAdapterListener(OnCourseManagerMaterialAdapterListener onCourseManagerMaterialAdapterListener) {
        this.onCourseManagerMaterialAdapterListener = onCourseManagerMaterialAdapterListener;
    }

    /**
     * Implemented by the host so it can reload materials after a delete succeeds.
     */
    public interface OnCourseManagerMaterialAdapterListener {
        void onSuccessDeleteMaterial();
    }
}
