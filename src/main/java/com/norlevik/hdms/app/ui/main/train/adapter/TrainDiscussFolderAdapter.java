/*
 * Lists a training's discussion folders with their post counts. Tapping a folder opens
 * DiscussForumActivity and passes it the folder, the training id given at construction and a true
 * title flag.
 */
package com.norlevik.hdms.app.ui.main.train.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.Discuss;
import com.norlevik.hdms.app.ui.main.discuss.DiscussForumActivity;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;

import java.util.List;

public class TrainDiscussFolderAdapter extends QuickAdapter<Discuss> {

    /**
     * Training id handed to every folder's forum screen; it stays the same for the adapter's
     * lifetime.
     */
    private String train_eid;
    private Context mContext;

    public TrainDiscussFolderAdapter(Context context, int layoutResId, List<Discuss> data, String train_eid) {
        super(context, layoutResId, data);
        mContext = context;
        this.train_eid = train_eid;
    }

    @Override
    protected void convert(BaseAdapterHelper helper, final Discuss item) {
        helper.setText(R.id.train_discuss_folder_item_title, item.getName());
        // The count label is the fixed prefix followed by the folder's tsize value.
        helper.setText(R.id.train_discuss_folder_item_count, "帖子数：" + item.getTsize());
        helper.setOnClickListener(R.id.train_discuss_folders_item_content, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, DiscussForumActivity.class);
                // The Discuss model travels whole as an extra, so putExtra accepts it only because
                // it is Serializable or Parcelable.
                intent.putExtra("Intent_DiscussFolderDetailActivity_model", item);
                intent.putExtra("Intent_DiscussFolderDetailActivity_train_eid", train_eid);
                intent.putExtra("Intent_DiscussFolderDetailActivity_title", true);
                mContext.startActivity(intent);
            }
        });
    }

}
