/*
 * Lets the user view and change their preferred tags. refreshData loads the local profile and
 * fetches the tag list from the server. Tags the server marks as checked are collected into
 * selectedTagItemsID, and the tags are shown in a multi-select flow layout. Each tap toggles a tag
 * and rebuilds the selected-ID list, which also decides whether the confirm button is enabled.
 * Confirm joins the IDs with ":" and saves them, closing the screen only when the save succeeds.
 */
package com.norlevik.hdms.app.ui.main.profile;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.db.ProfileDaoImpl;
import com.norlevik.hdms.app.model.Profile;
import com.norlevik.hdms.app.network.ApiManager;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.ui.BaseActivity;
import com.norlevik.hdms.app.ui.StateApplication;
import com.norlevik.hdms.app.ui.login.adapter.ConfirmTagAdapter;
import com.norlevik.hdms.app.ui.login.model.UserTag;
import com.norlevik.hdms.app.ui.widget.mulChoiceTag.FlowTagLayout;
import com.norlevik.hdms.app.ui.widget.mulChoiceTag.OnTagSelectListener;
import com.norlevik.hdms.app.util.ButtonUtil;
import com.norlevik.hdms.app.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class MyTagsActivity extends BaseActivity {

    private RelativeLayout tagTopView;
    private FlowTagLayout tagLayout;//自定义多选标签
    private ConfirmTagAdapter tagAdapter;//标签适配器
    /**
     * Tags shown in the layout; replaced as a whole by the server response, and indexed by the
     * position the select listener reports.
     */
    private List<UserTag> tags = new ArrayList<>();
    /**
     * IDs of the currently checked tags, kept free of duplicates by a contains check before each
     * add; ConfirmAction relies on that order and uniqueness.
     */
    private List<String> selectedTagItemsID = new ArrayList<>();// 存已选标签的ID
    private TextView confirmBtn;

    /**
     * Stored by the public setter; the callback interface is declared at the end of the class.
     */
    private OnMyTagsFinishCallRefreshListener onMyTagsFinishCallRefreshListener;

    private Profile mProfile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("你喜欢的标签");

        tagTopView = findViewById(R.id.my_tag_topview);
        tagLayout =  findViewById(R.id.my_tagview);

        confirmBtn = findViewById(R.id.my_tag_user_confirm_btn);

        findViewById(R.id.my_tag_user_confirm_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConfirmAction();
            }
        });

        initView();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.my_tags_layout;
    }

    @Override
    protected void initView() {
        super.initView();
        tagAdapter = new ConfirmTagAdapter(this);
        tagLayout.setTagCheckedMode(FlowTagLayout.FLOW_TAG_CHECKED_MULTI); // 设置选中模式 多选模式
        tagLayout.setAdapter(tagAdapter);
        tagLayout.setOnTagSelectListener(new OnTagSelectListener() {
            @Override
            public void onItemSelect(FlowTagLayout parent, int positon, List<Integer> selectedList) {
                // Rebuilt from scratch on each tap so deselected tags drop out instead of
                // lingering.
                selectedTagItemsID.clear();//点一次就清一次
                UserTag item = tags.get(positon);
                if (item != null) {
                    // Toggles the model flag of the tapped tag, so the filter below can tell
                    // checked items from unchecked ones.
                    item.setCHECKED(!item.isCHECKED());//反选
                }
                if (selectedList != null && selectedList.size() > 0) {
                    for (int i : selectedList) {
                        UserTag selectedItem = (UserTag) parent.getAdapter().getItem(i);
                        // Only items whose model flag is checked are kept, even when the layout
                        // lists them as selected.
                        if (selectedItem.isCHECKED() && !selectedTagItemsID.contains(selectedItem.getID())) {
                            selectedTagItemsID.add(selectedItem.getID());
                        }
                    }
                }
                tagAdapter.notifyDataSetChanged();
                // Re-evaluated after every tap so the button is enabled exactly while at least one
                // tag is selected.
                checkConfirmBtnState();
            }
        });

    }

    @Override
    protected void refreshData() {
        super.refreshData();
        // Loads the current user's stored profile from the local database by user eid.
        mProfile = ProfileDaoImpl.getInstance().queryByEid(StateApplication.getUserEid());
        startProgressDialog("", false);
        ApiManager.getInstance().getTags(new IFeedBack() {
            @Override
            public void feedBack(NetResult netResult) {
                dismissProgressDialog();
                if (netResult.isSuccess()) {
                    try {
                        // The response object is cast unchecked to a list of UserTag; a failed
                        // cast is caught below.
                        tags = (List<UserTag>) netResult.getObject();
                        if (tags == null || tags.size() <= 0) {
                            ToastUtil.showErrorShortToast("暂无标签");
                        } else {
                            tagTopView.setVisibility(View.VISIBLE);
                            tagLayout.setVisibility(View.VISIBLE);
                            for (UserTag item : tags) {
                                // Seeds the selection with tags the server already marks as
                                // checked, so the button reflects saved choices before any tap.
                                if (item.isCHECKED() && !selectedTagItemsID.contains(item.getID())) {
                                    selectedTagItemsID.add(item.getID());//把已选定的标签ID放到新的数组中..
                                }
                            }
                            tagAdapter.onlyAddAll(tags);
                        }
                        // Runs after both the empty and the non-empty case, so the button state
                        // always matches the loaded selection.
                        checkConfirmBtnState();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {

                    ToastUtil.showNetErrorShortToast();

                }
            }
        });
    }

    //点击“确定”按钮调取接口保存更改
    private void ConfirmAction() {
        String eids = "";
        if (selectedTagItemsID.size() > 0) {
            for (String eid : selectedTagItemsID) {
                eids += eid;
                // Adds a separator after every ID except the last; indexOf gives the true position
                // because the list holds no duplicates. For example, IDs 3, 8 and 12 become
                // "3:8:12".
                if (selectedTagItemsID.indexOf(eid) != selectedTagItemsID.size() - 1) {
                    eids += ":";
                }
            }
        }
        // With nothing selected no request is sent, so a tap has no effect.
        if (!eids.isEmpty()) {
            startProgressDialog("", false);
            ApiManager.getInstance().saveTags(eids, new IFeedBack() {
                @Override
                public void feedBack(NetResult netResult) {
                    dismissProgressDialog();
                    if (netResult.isSuccess()) {
                        ToastUtil.showShortToast("保存成功");
                        // The screen closes only on success; on failure it stays open with the
                        // selection intact so the user can retry.
                        finish();
                    } else {
                        ToastUtil.showShortToast("保存失败");
                    }
                }
            });
        }
    }

    public void setOnMyTagsFinishCallRefreshListener(OnMyTagsFinishCallRefreshListener onMyTagsFinishCallRefreshListener) {
        this.onMyTagsFinishCallRefreshListener = onMyTagsFinishCallRefreshListener;
    }

    private void checkConfirmBtnState() {
        // Passes true only when at least one tag ID is selected.
        ButtonUtil.setInputButtonStateNormal(confirmBtn, selectedTagItemsID.size() > 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Callback with a single onRefresh method, set through setOnMyTagsFinishCallRefreshListener.
     */
    public interface OnMyTagsFinishCallRefreshListener {
        void onRefresh();
    }

}
