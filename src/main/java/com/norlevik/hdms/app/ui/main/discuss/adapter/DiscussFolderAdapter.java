/*
 * Binds discussion forums into list rows, grouped under a header per forum name, each showing its
 * description, moderator names and post count. A tap opens DiscussForumActivity with the Discuss
 * item. A header appears when the previous item in mData has a different forum name, compared
 * case-insensitively, so each group gets a single header only when the list is ordered by forum
 * name.
 */
package com.norlevik.hdms.app.ui.main.discuss.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.Discuss;
import com.norlevik.hdms.app.model.train.DiscussMonitor;
import com.norlevik.hdms.app.ui.StateApplication;
import com.norlevik.hdms.app.ui.main.discuss.DiscussForumActivity;
import com.norlevik.hdms.app.util.StrUtils;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;

import java.util.List;
import java.util.Locale;

public class DiscussFolderAdapter extends QuickAdapter<Discuss>{
    /**
     * This is the same list passed to super and is kept to look up the previous row's forum name.
     */
    private List<Discuss> mData;
    private Context mContext;

	public DiscussFolderAdapter(Context context, int layoutResId,
			List<Discuss> data) {
		super(context, layoutResId, data);
        mData = data;
        mContext = context;
	}
	@Override
	protected void convert(BaseAdapterHelper helper,final Discuss item) {
		String forumName = "";
		// The first row compares against an empty string, so it shows a header unless its own
		// forum name is empty.
		if (helper.getPosition()>0 && !mData.isEmpty()){
            forumName = mData.get(helper.getPosition() - 1).getForumName();
		}
		if(!forumName.equalsIgnoreCase(item.getForumName())){
			helper.setVisible(R.id.discuss_folders_item_head, true);
			helper.setText(R.id.discuss_folder_head_title,item.getForumName());
		}else{
			helper.setVisible(R.id.discuss_folders_item_head, false);
		}
		helper.setText(R.id.discuss_folder_item_title,item.getName());
		if(item.getDesc().isEmpty()){
			helper.setVisible(R.id.discuss_folder_item_desc, false);
		}else{
            helper.setVisible(R.id.discuss_folder_item_desc, true);
            helper.setText(R.id.discuss_folder_item_desc,StrUtils.delHTMLTag(item.getDesc()));
		}
        StringBuilder monitorStr = new StringBuilder();
        for (DiscussMonitor discussMonitor : item.getMonitors()) {
            monitorStr.append(discussMonitor.getMonitor());
            // The separator is skipped only for the object that is the last element, a reference
            // check. Example: monitors A, B, C give "A、B、C".
            if (discussMonitor != item.getMonitors().get(item.getMonitors().size() - 1)) {
                monitorStr.append("、");
            }
        }
        monitorStr = new StringBuilder("话题管理员：" + monitorStr.toString());
		// Example: monitors A and B with 12 posts give "话题管理员：A、B  |  帖子：12".
		helper.setText(R.id.discuss_folder_item_detail, String.format(Locale.CHINA,"%s  |  帖子：%d", monitorStr, item.getTsize()));
		helper.setOnClickListener(R.id.discuss_folders_item_content, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The intent is built with the application context but started from the adapter's
				// context.
				Intent intent = new Intent(StateApplication.getContext(), DiscussForumActivity.class);
				 intent.putExtra("Intent_DiscussFolderDetailActivity_model", item);
				 mContext.startActivity(intent);
				}
		});
	}

}
