package com.norlevik.hdms.app.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.db.ProfileDaoImpl;
import com.norlevik.hdms.app.model.ImageData;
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
import com.norlevik.hdms.app.util.FileUtil;
import com.norlevik.hdms.app.util.ImageLoaderUtil;
import com.norlevik.hdms.app.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Personal settings after the first login: an avatar (one of the built-in ones), a nickname and
 * the tags the user likes. Confirming uploads the avatar, saves the profile and the tags, and then
 * opens the home view; skipping opens it at once.
 */
public class ConfirmUserInfoActivity extends BaseActivity implements View.OnClickListener {

    public static final String Intent_ConfirmUserInfoActivity_Title = "Intent_ConfirmUserInfoActivity_Title";
    private static final int RequestCode_DefaultUserAvatar = 16;

    private ImageView avatarImageView;
    private EditText nicknameEditText;
    private FlowTagLayout tagLayout;
    private ConfirmTagAdapter tagAdapter;
    private List<UserTag> tags = new ArrayList<>();

    private Profile profile;
    private String avatarPath;

    @Override
    protected int getLayoutResource() {
        return R.layout.confirm_user_info_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra(Intent_ConfirmUserInfoActivity_Title);
        setTitle(TextUtils.isEmpty(title) ? "个性化设置" : title);
        initView();
    }

    @Override
    protected void bindView() {
        avatarImageView = (ImageView) findViewById(R.id.confirm_user_info_avatar_imageview);
        nicknameEditText = (EditText) findViewById(R.id.confirm_user_info_nickname_edittext);
        tagLayout = (FlowTagLayout) findViewById(R.id.confirm_user_info_tag_layout);
        avatarImageView.setOnClickListener(this);
        findViewById(R.id.confirm_user_info_confirm_textview).setOnClickListener(this);
        findViewById(R.id.confirm_user_info_skip_textview).setOnClickListener(this);
    }

    @Override
    protected void initView() {
        profile = ProfileDaoImpl.getInstance().queryByEid(StateApplication.getUserEid());
        if (profile != null) {
            ImageLoaderUtil.displayAvatarImage(profile.getImg(), avatarImageView);
            nicknameEditText.setText(profile.getNickname());
        }
        tagAdapter = new ConfirmTagAdapter(this);
        tagLayout.setTagCheckedMode(FlowTagLayout.FLOW_TAG_CHECKED_MULTI);
        tagLayout.setAdapter(tagAdapter);
        tagLayout.setOnTagSelectListener(new OnTagSelectListener() {
            @Override
            public void onItemSelect(FlowTagLayout parent, int position, List<Integer> selectedList) {
                UserTag item = tags.get(position);
                item.setCHECKED(!item.isCHECKED());
            }
        });
        super.initView();
    }

    @Override
    protected void refreshData() {
        super.refreshData();
        ApiManager.getInstance().getTags(new IFeedBack() {
            @Override
            public void feedBack(NetResult netResult) {
                if (netResult.isSuccess() && netResult.getObject() instanceof List) {
                    tags = (List<UserTag>) netResult.getObject();
                    tagAdapter.onlyAddAll(tags);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.confirm_user_info_avatar_imageview:
                startActivityForResult(new Intent(this, DefaultUserAvatarActivity.class), RequestCode_DefaultUserAvatar);
                break;
            case R.id.confirm_user_info_confirm_textview:
                confirm();
                break;
            case R.id.confirm_user_info_skip_textview:
                showHomeView();
                break;
        }
    }

    /**
     * Uploads the chosen avatar first, when there is one, since the profile takes its image id.
     */
    private void confirm() {
        startProgressDialog("更新用户信息", false);
        if (TextUtils.isEmpty(avatarPath)) {
            saveProfile("");
            return;
        }
        ApiManager.getInstance().uploadImageFile(avatarPath, new IFeedBack() {
            @Override
            public void feedBack(NetResult netResult) {
                FileUtil.removeFile(avatarPath);
                avatarPath = null;
                if (netResult.isSuccess() && netResult.getObject() instanceof ImageData) {
                    saveProfile(((ImageData) netResult.getObject()).getId());
                } else {
                    dismissProgressDialog();
                    ToastUtil.showErrorShortToast("上传头像失败,请重新再试");
                }
            }
        });
    }

    private void saveProfile(String imageId) {
        String eid = profile != null ? profile.getEid() : StateApplication.getUserEid();
        ApiManager.getInstance().updateProfileInfo(eid, "", "", "", 0, nicknameEditText.getText().toString(), imageId, "", new IFeedBack() {
            @Override
            public void feedBack(NetResult netResult) {
                if (checkNetWork(netResult)) {
                    saveTags();
                } else {
                    dismissProgressDialog();
                }
            }
        });
    }

    /**
     * The checked tag ids are joined with ":", as MyTagsActivity saves them.
     */
    private void saveTags() {
        String eids = "";
        for (UserTag item : tags) {
            if (item.isCHECKED()) {
                eids += eids.isEmpty() ? item.getID() : ":" + item.getID();
            }
        }
        if (eids.isEmpty()) {
            dismissProgressDialog();
            showHomeView();
            return;
        }
        ApiManager.getInstance().saveTags(eids, new IFeedBack() {
            @Override
            public void feedBack(NetResult netResult) {
                dismissProgressDialog();
                if (checkNetWork(netResult)) {
                    showHomeView();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == RequestCode_DefaultUserAvatar && data != null) {
            avatarPath = data.getStringExtra(DefaultUserAvatarActivity.Intent_ConfirmUserInfoActivity_ImageUrl);
            ImageLoaderUtil.displayImage("file://" + avatarPath, avatarImageView);
        }
    }
}
