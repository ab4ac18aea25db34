/*
 * Binds a list of course materials to rows showing the material name and a right-hand button that
 * reflects how the material can be reached: previewed online, opened from a cached local file, or
 * fetched. convert chooses the button's icon and label. rightAction, run on click, takes the
 * matching route: a web view screen for online materials, FileUtil.viewFile for a cached file, or
 * the office viewer screen with download details otherwise. Both methods build the cache path the
 * same way, from the save directory, a "/cache/" folder and the MD5 of the material's edoc id, so
 * a change to one must be made in the other.
 */
package com.norlevik.hdms.app.ui.main.course.adapter.coursestudy.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.ui.main.course.model.CourseMaterial;
import com.norlevik.hdms.app.ui.main.discuss.DiscussOfficeViewActivity;
import com.norlevik.hdms.app.ui.main.home.HomePortletActivity;
import com.norlevik.hdms.app.util.FileUtil;
import com.norlevik.hdms.app.util.MD5;
import com.norlevik.hdms.app.util.StrUtils;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;

import java.io.File;
import java.util.List;

/**
 * Rows are bound through QuickAdapter, which calls convert for each shown item with a recycled
 * helper.
 */
public class CourseStudyMaterialAdapter extends QuickAdapter<CourseMaterial> {

    /**
     * The list goes to the base adapter untyped and is expected to hold CourseMaterial items.
     */
    public CourseStudyMaterialAdapter(Context context, int layoutResId, List data) {
        super(context, layoutResId, data);
    }

    @Override
    protected void convert(BaseAdapterHelper helper, final CourseMaterial material) {
        helper.setText(R.id.course_study_material_item_title_textview, material.getName());
        TextView rightBtn = helper.getView(R.id.course_study_material_item_right_btn);
        if (material.isViewOnline()) {
            Drawable previewIcon = context.getResources().getDrawable(R.drawable.icon_v4_course_material_preview);
            // setCompoundDrawables draws with the bounds already set on the drawable, so each icon
            // is first given its minimum size; without this the icon would not show.
            previewIcon.setBounds(0, 0, previewIcon.getMinimumWidth(), previewIcon.getMinimumHeight());
            rightBtn.setCompoundDrawables(previewIcon, null, null, null);
            rightBtn.setText("预览");
        } else {
            // The cached copy counts only if it exists and is a regular file, so a directory at
            // that path leads to the download state.
            String path = FileUtil.getSavePath().getAbsolutePath() + "/cache/" + MD5.md5(material.getEdocEid());
            File file = new File(path);

            if (file.exists() && file.isFile()) {
                Drawable viewIcon = context.getResources().getDrawable(R.drawable.icon_v4_course_material_view);
                viewIcon.setBounds(0, 0, viewIcon.getMinimumWidth(), viewIcon.getMinimumHeight());
                rightBtn.setCompoundDrawables(viewIcon, null, null, null);
                rightBtn.setText("打开");
            } else {
                Drawable downloadIcon = context.getResources().getDrawable(R.drawable.icon_v4_course_material_download);
                downloadIcon.setBounds(0, 0, downloadIcon.getMinimumWidth(), downloadIcon.getMinimumHeight());
                rightBtn.setCompoundDrawables(downloadIcon, null, null, null);
                rightBtn.setText("下载");
            }
        }
        // The listener is replaced on every bind because row views are reused; the material
        // captured here is the one currently shown in the row.
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rightAction(material);
            }
        });
    }

    /**
     * Decides the route again at click time instead of relying on the label, so a file cached
     * since the row was bound opens directly.
     */
    private void rightAction(CourseMaterial material) {
        try {
            if (material.isViewOnline()) {
                Intent intent = new Intent(context, HomePortletActivity.class);
                intent.putExtra("Intent_HomePortletActivity_title", material.getName());
                // The viewer screen receives the material name as its title and the PDF URL passed
                // through StrUtils.getHostString.
                intent.putExtra("Intent_HomePortletActivity_url", StrUtils.getHostString(material.getPdfUrl()));
                context.startActivity(intent);
            } else {

                String type = material.getType();
                String path = FileUtil.getSavePath().getAbsolutePath() + "/cache/" + MD5.md5(material.getEdocEid());
                File file = new File(path);

                if (file.exists() && file.isFile()) {
                    FileUtil.viewFile(type, path, "", context);
                } else {
                    Intent intent = new Intent(context, DiscussOfficeViewActivity.class);
                    intent.putExtra("Intent_DiscussOfficeViewActivity_Name", material.getName());
                    intent.putExtra("Intent_DiscussOfficeViewActivity_Durl", material.getDownload());
                    intent.putExtra("Intent_DiscussOfficeViewActivity_EdocEid", material.getEdocEid());
                    intent.putExtra("Intent_DiscussOfficeViewActivity_EdocType", material.getType());
                    context.startActivity(intent);
                }
            }
        } catch (Exception e) {
            // Any exception on the paths above falls back to the office viewer with the same four
            // extras as the no-cache branch, so a failure to open a cached file still reaches that
            // screen.
            Intent intent = new Intent(context, DiscussOfficeViewActivity.class);
            intent.putExtra("Intent_DiscussOfficeViewActivity_Name", material.getName());
            intent.putExtra("Intent_DiscussOfficeViewActivity_Durl", material.getDownload());
            intent.putExtra("Intent_DiscussOfficeViewActivity_EdocEid", material.getEdocEid());
            intent.putExtra("Intent_DiscussOfficeViewActivity_EdocType", material.getType());
            context.startActivity(intent);
        }
    }
}
