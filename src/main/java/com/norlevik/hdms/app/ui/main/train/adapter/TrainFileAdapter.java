/*
 * Lists training files with name, size and an icon picked from the file's type, and handles the
 * open button. Files flagged viewable online open in HomePortletActivity at the PDF URL passed
 * through StrUtils.getHostString. Other files go to FileUtil.viewFile with their download URL and
 * name.
 */
package com.norlevik.hdms.app.ui.main.train.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.train.TrainFile;
import com.norlevik.hdms.app.ui.main.home.HomePortletActivity;
import com.norlevik.hdms.app.util.FileUtil;
import com.norlevik.hdms.app.util.StrUtils;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;

import java.util.List;

public class TrainFileAdapter extends QuickAdapter<TrainFile> {

    /**
     * Kept for the click handler, which starts activities and file viewing with it.
     */
    private Context context;

    public TrainFileAdapter(Context context, int layoutResId, List<TrainFile> data) {
        super(context, layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(final BaseAdapterHelper helper, final TrainFile item) {
        helper.setText(R.id.train_file_name, item.getName());
        helper.setText(R.id.train_file_size, item.getSize());
        // Type is compared case-insensitively against nine fixed names; for example "video"
        // selects img_v3_media. getType must be non-null. A type outside the list sets no icon, so
        // a reused row keeps the one it had.
        if (item.getType().equalsIgnoreCase("IMAGE")) {
            helper.setImageResource(R.id.train_file_img, R.drawable.img_v3_image);
        } else if (item.getType().equalsIgnoreCase("AUDIO")) {
            helper.setImageResource(R.id.train_file_img, R.drawable.img_v3_audio);
        } else if (item.getType().equalsIgnoreCase("VIDEO")) {
            helper.setImageResource(R.id.train_file_img, R.drawable.img_v3_media);
        } else if (item.getType().equalsIgnoreCase("OFFICE")) {
            helper.setImageResource(R.id.train_file_img, R.drawable.img_v3_office);
        } else if (item.getType().equalsIgnoreCase("ZIP")) {
            helper.setImageResource(R.id.train_file_img, R.drawable.img_v3_zip);
        } else if (item.getType().equalsIgnoreCase("TXT")) {
            helper.setImageResource(R.id.train_file_img, R.drawable.img_v3_txt);
        } else if (item.getType().equalsIgnoreCase("PPT")) {
            helper.setImageResource(R.id.train_file_img, R.drawable.img_v3_ppt);
        } else if (item.getType().equalsIgnoreCase("EXCEL")) {
            helper.setImageResource(R.id.train_file_img, R.drawable.img_v3_excel);
        } else if (item.getType().equalsIgnoreCase("WORD")) {
            helper.setImageResource(R.id.train_file_img, R.drawable.img_v3_word);
        }
        // The listener captures this row's item, so each bind installs a new listener for the file
        // now in the row.
        helper.setOnClickListener(R.id.train_file_join, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The online flag alone decides the path: getPdfUrl is used only when it is true,
                // and getDurl only when it is false.
                if (item.isViewOnline()) {
                    Intent intent = new Intent(context, HomePortletActivity.class);
                    intent.putExtra("Intent_HomePortletActivity_title", item.getName());
                    intent.putExtra("Intent_HomePortletActivity_url", StrUtils.getHostString(item.getPdfUrl()));
                    context.startActivity(intent);
                } else {
                    FileUtil.viewFile(context, item.getDurl(), item.getName());
                }
            }
        });
    }
}
