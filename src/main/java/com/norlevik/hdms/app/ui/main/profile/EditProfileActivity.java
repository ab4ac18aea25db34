/*
 * Lets the signed-in user view and change their profile: avatar, name, nickname, gender, phone and
 * a free-text description. It also links out to tag, account binding, security and invoice
 * screens. refreshData loads the Profile row for the current eid from the local database into the
 * item rows, and the text shown in those rows then acts as the working copy of the edits. Each
 * edit path writes into a row or into imageData and then calls save(); the paths are a text editor
 * started for a result, the gender dialog, or an avatar upload. save() sends every field to the
 * server and, on success, copies the values into mProfile and syncs it back to the database.
 */
package com.norlevik.hdms.app.ui.main.profile;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.avast.android.dialogs.fragment.SimpleDialogFragment;
import com.avast.android.dialogs.iface.ISimpleDialogListener;
import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.db.ProfileDaoImpl;
import com.norlevik.hdms.app.model.ImageData;
import com.norlevik.hdms.app.model.Profile;
import com.norlevik.hdms.app.network.ApiManager;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.ui.StateApplication;
import com.norlevik.hdms.app.ui.login.ChooseCourseTagsActivity;
import com.norlevik.hdms.app.ui.login.DefaultUserAvatarActivity;
import com.norlevik.hdms.app.ui.widget.CustomItemLayout;
import com.norlevik.hdms.app.ui.widget.RoundImageView;
import com.norlevik.hdms.app.util.FileUtil;
import com.norlevik.hdms.app.util.ImageLoaderUtil;
import com.norlevik.hdms.app.util.ImageUtilActivity;
import com.norlevik.hdms.app.util.OnGetImagePathListener;
import com.norlevik.hdms.app.util.ToastUtil;

/**
 * Implements the listener interfaces so one instance handles row clicks, the avatar source
 * dialog's buttons and the picked image path.
 */
public class EditProfileActivity extends ImageUtilActivity implements View.OnClickListener,ISimpleDialogListener,OnGetImagePathListener{

    /**
     * Request codes for EditInfoActivity. They must stay consecutive from UserName to Desc,
     * because onActivityResult accepts only codes in that range. Mobile and Email never start an
     * editor here, and their result cases change no row.
     */
    public static final int RequestCode_EditInfo_UserName = 1;
    public static final int RequestCode_EditInfo_NickName = 2;
    public static final int RequestCode_EditInfo_Mobile = 3;
    public static final int RequestCode_EditInfo_Phone = 4;
    public static final int RequestCode_EditInfo_Email = 5;
    public static final int RequestCode_EditInfo_Desc = 6;
    /**
     * This is the code for DefaultUserAvatarActivity.
     */
    public static final int Request_Code_default = 16;

    private RoundImageView editUserAvatar;
    private RelativeLayout editUserAvatarLinearlayout;
    private CustomItemLayout editUserUsernameLayout;
    private CustomItemLayout editUserNicknameLayout;
    private CustomItemLayout editUserGenderLayout;
    private CustomItemLayout editUserPhoneLayout;
    private CustomItemLayout editUserUseridLayout;
    private CustomItemLayout editUserDeptLayout;
    private CustomItemLayout editUserOptLayout;
    private CustomItemLayout editUserDescLayout;

    /**
     * Profile of the current user as last read from the database, and updated in place after a
     * successful save. It is null when no row exists, which makes save() stop with a failure
     * toast.
     */
    private Profile mProfile;
    /**
     * Result of the latest successful avatar upload. It stays set afterwards, so every later
     * save() resends its id; while it is null, an empty string is sent as the image id.
     */
    private ImageData imageData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("修改个人信息");

        setListener(this);

        initView();
    }

    @Override
    protected void bindView() {
        editUserAvatar = (RoundImageView) findViewById(R.id.edit_user_avatar);
        editUserAvatarLinearlayout = (RelativeLayout) findViewById(R.id.edit_user_avatar_linearlayout);
        editUserUsernameLayout = (CustomItemLayout)findViewById(R.id.edit_user_username_layout);
        editUserNicknameLayout = (CustomItemLayout)findViewById(R.id.edit_user_nickname_layout);
        editUserGenderLayout =  (CustomItemLayout)findViewById(R.id.edit_user_gender_layout);
        editUserPhoneLayout = (CustomItemLayout)findViewById(R.id.edit_user_phone_layout);
        editUserUseridLayout = (CustomItemLayout)findViewById(R.id.edit_user_userid_layout);
        editUserDeptLayout = (CustomItemLayout)findViewById(R.id.edit_user_dept_layout);
        editUserOptLayout = (CustomItemLayout)findViewById(R.id.edit_user_opt_layout);
        editUserDescLayout = (CustomItemLayout) findViewById(R.id.edit_user_desc_layout);

        // Every row gets this activity as its click listener, including the user id, department
        // and position rows, whose onClick cases do nothing. Those rows show values but cannot be
        // edited.
        editUserAvatar.setOnClickListener(this);
        editUserAvatarLinearlayout.setOnClickListener(this);
        editUserUsernameLayout.setOnClickListener(this);
        editUserNicknameLayout.setOnClickListener(this);
        editUserGenderLayout.setOnClickListener(this);
        editUserPhoneLayout.setOnClickListener(this);
        editUserUseridLayout.setOnClickListener(this);
        editUserDeptLayout.setOnClickListener(this);
        editUserOptLayout.setOnClickListener(this);

        editUserDescLayout.setOnClickListener(this);

        // These four rows have no fields; each is looked up only to attach the click handler.
        findViewById(R.id.edit_user_account_security_layout).setOnClickListener(this);
        findViewById(R.id.edit_user_account_bind_layout).setOnClickListener(this);
        findViewById(R.id.edit_user_tags_layout).setOnClickListener(this);
        findViewById(R.id.edit_user_invoice_layout).setOnClickListener(this);
    }

    @Override
    protected void initView() {
        // Styles the avatar as a centre-cropped circle before the base initView runs.
        editUserAvatar.setCircle();
        editUserAvatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
        super.initView();
    }

    /**
     * Reloads from the local DB by the current user's eid. If there is no row, the fields keep
     * their layout text and mProfile stays null, and save() then only reports a failure.
     */
    @Override
    protected void refreshData() {
        super.refreshData();
        mProfile = ProfileDaoImpl.getInstance().queryByEid(StateApplication.getUserEid());

        if (mProfile != null) {
            editUserUsernameLayout.getCustomItemDetailTextview().setText(mProfile.getName());
            editUserNicknameLayout.getCustomItemDetailTextview().setText(mProfile.getNickname());
            // Gender 1 shows the male label, and any other value, including 0, shows the female
            // label. save() maps the labels back to 1 and 2, so a stored 0 is sent as 2 on the
            // next save.
            editUserGenderLayout.getCustomItemDetailTextview().setText(mProfile.getGender() == 1 ? "男" : "女");
            editUserPhoneLayout.getCustomItemDetailTextview().setText(mProfile.getPhone());
            editUserUseridLayout.getCustomItemDetailTextview().setText(mProfile.getEmpserial());
            editUserDeptLayout.getCustomItemDetailTextview().setText(mProfile.getDept());
            editUserOptLayout.getCustomItemDetailTextview().setText(mProfile.getPos());
            ImageLoaderUtil.displayAvatarImage(mProfile.getImg(), editUserAvatar);

            // Arrow visibility and enabled state follow the same changeable flags, so a locked
            // nickname, name or phone row shows no arrow and no longer fires onClick.
            editUserNicknameLayout.getCustomItemArrow().setVisibility(mProfile.isNickname_changeable() ? View.VISIBLE : View.GONE);
            editUserUsernameLayout.getCustomItemArrow().setVisibility(mProfile.isName_changeable() ? View.VISIBLE : View.GONE);
            editUserPhoneLayout.getCustomItemArrow().setVisibility(mProfile.isPhone_changeable() ? View.VISIBLE : View.GONE);

            editUserNicknameLayout.setEnabled(mProfile.isNickname_changeable());
            editUserUsernameLayout.setEnabled(mProfile.isName_changeable());
            editUserPhoneLayout.setEnabled(mProfile.isPhone_changeable());

            // The description has no changeable flag and stays editable.
            editUserDescLayout.getCustomItemDetailTextview().setText(mProfile.getDesc());
        }
    }

    @Override
    public void onClick(View v) {
        // Text rows open EditInfoActivity with the row's current text. Each row's request code is
        // used both as the activity result code and as an extra.
        switch (v.getId()) {
            case R.id.edit_user_avatar:
            case R.id.edit_user_avatar_linearlayout:
                // Asks for the avatar source. Request code 200 ties the three button callbacks
                // below to this dialog: positive opens the gallery, negative the camera, and
                // neutral the built-in avatar list.
                SimpleDialogFragment.createBuilder(this, getSupportFragmentManager())
                        .setTitle("提示")
                        .setMessage("选择照片来源")
                        .setPositiveButtonText("手机相册")
                        .setNegativeButtonText("照相")
                        .setNeutralButtonText("系统头像")
                        .setRequestCode(200)
                        .show();
                break;
            case R.id.edit_user_username_layout:
                startActivityForResult(new Intent(EditProfileActivity.this, EditInfoActivity.class)
                        .putExtra("Intent_EditInfoActivity_item", editUserUsernameLayout.getCustomItemDetailTextview().getText())
                        .putExtra("Intent_EditInfoActivity_RequestCode", RequestCode_EditInfo_UserName),
                        RequestCode_EditInfo_UserName);
                break;
            case R.id.edit_user_nickname_layout:
                startActivityForResult(new Intent(EditProfileActivity.this, EditInfoActivity.class)
                        .putExtra("Intent_EditInfoActivity_item", editUserNicknameLayout.getCustomItemDetailTextview().getText())
                        .putExtra("Intent_EditInfoActivity_RequestCode", RequestCode_EditInfo_NickName),
                        RequestCode_EditInfo_NickName);
                break;
            case R.id.edit_user_gender_layout:
                // A choice is applied at once: the row text is replaced, the dialog closes and
                // save() runs. The confirm button has no listener, so on its own it only closes
                // the dialog.
                final String[] choices = {"男","女"};
                AlertDialog.Builder builder = new AlertDialog.Builder(this,R.style.Cobo_Dialog_Alert_Light);
                builder.setTitle("修改性别");
                // Preselects index 0 when the row text contains the male label, otherwise index 1.
                builder.setSingleChoiceItems(choices, editUserGenderLayout.getCustomItemDetailTextview().getText().toString().contains("男") ? 0 : 1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int position) {

                        editUserGenderLayout.getCustomItemDetailTextview().setText(choices[position]);
                        dialogInterface.dismiss();

                        save();
                    }
                });
                builder.setPositiveButton("确定",null);
                builder.show();
                break;
            case R.id.edit_user_phone_layout:
                startActivityForResult(new Intent(EditProfileActivity.this, EditInfoActivity.class)
                        .putExtra("Intent_EditInfoActivity_item", editUserPhoneLayout.getCustomItemDetailTextview().getText())
                        .putExtra("Intent_EditInfoActivity_RequestCode", RequestCode_EditInfo_Phone),
                        RequestCode_EditInfo_Phone);
                break;
            // User id, department and position are display-only here.
            case R.id.edit_user_userid_layout:
                break;
            case R.id.edit_user_dept_layout:
                break;
            case R.id.edit_user_opt_layout:

                break;
            case R.id.edit_user_tags_layout:
                showCourseTags();
                break;
            case R.id.edit_user_account_bind_layout:
                startActivity(new Intent(this,AccountBindActivity.class));
                break;
            case R.id.edit_user_account_security_layout:
                startActivity(new Intent(this,AccountSecurityActivity.class));
                break;
            case R.id.edit_user_invoice_layout:
                showInvoiceInfo();
                break;
            case R.id.edit_user_desc_layout:
                // Unlike the other text rows, the description editor also receives type, limit,
                // limit display, title and hint extras.
                Intent intent = new Intent(EditProfileActivity.this, EditInfoActivity.class);
                intent.putExtra("Intent_EditInfoActivity_item", editUserDescLayout.getCustomItemDetailTextview().getText());
                intent.putExtra("Intent_EditInfoActivity_RequestCode", RequestCode_EditInfo_Desc);
                intent.putExtra("Intent_EditInfoActivity_Type", 1);
                intent.putExtra("Intent_EditInfoActivity_Limit", -1);
                intent.putExtra("Intent_EditInfoActivity_ShowLimit",false);
                intent.putExtra("Intent_EditInfoActivity_Title", "编辑个人信息");
                intent.putExtra("Intent_EditInfoActivity_Hint", "| 简单介绍下自己吧~");

                startActivityForResult(intent,
                        RequestCode_EditInfo_Desc);
                break;
        }
    }

    @Override
    public void onPositiveButtonClicked(int requestCode) {
        super.onPositiveButtonClicked(requestCode);
        // Code 200 is the avatar source dialog. Circle support is turned on before the gallery
        // starts, the same as for the camera path below.
        if (requestCode == 200) {
            //手机相册
            setCircleSupport(true);
            doPickPhotoFromGallery();
        }
    }

    @Override
    public void onNegativeButtonClicked(int requestCode) {
        if (requestCode == 200) {
            //相机
            setCircleSupport(true);
            doTakePhoto();
        }
    }

    @Override
    public void onNeutralButtonClicked(int requestCode) {
        if (requestCode == 200) {
            // The built-in avatar screen returns under Request_Code_default. onActivityResult
            // hands its image URL extra straight to onGetImagePath, so it goes through the same
            // upload as a picked photo.
            startActivityForResult(new Intent(this, DefaultUserAvatarActivity.class),Request_Code_default);
        }
    }

    @Override
    public void onGetImagePath(String path, Object object) {

    }
    @Override
    public void onGetImagePath(final String path) {
        // A null or empty path ends here with a toast, and there is no upload or save.
        if (TextUtils.isEmpty(path)) {
            ToastUtil.showShortToast("选择图片失败");
            return;
        }

        // Shows the chosen file at once as a preview while the upload runs.
        ImageLoaderUtil.displayImage("file://" + path, editUserAvatar);

        startProgressDialog("上传头像",false);

        ApiManager.getInstance().uploadImageFile(path, new IFeedBack() {
            @Override
            public void feedBack(NetResult netResult) {
                // The path is passed to FileUtil.removeFile before the result is checked, on
                // success and failure alike.
                FileUtil.removeFile(path);//上传后删除本地图片文件

                dismissProgressDialog();
                // Success needs both a successful result and an ImageData object. The server's
                // download URI then replaces the local preview, and save() sends the new image id
                // with all other fields.
                if (netResult.isSuccess() && netResult.getObject() instanceof ImageData) {
                    imageData = (ImageData)netResult.getObject();

                    ImageLoaderUtil.displayImage(imageData.getDownloadUri(), editUserAvatar);

                    save();
                }
                else {
                    // On failure the local preview stays in the avatar view; nothing is saved, and
                    // mProfile keeps its old image.
                    SimpleDialogFragment.createBuilder(EditProfileActivity.this, getSupportFragmentManager())
                            .setTitle("提示")
                            .setMessage("上传头像失败,请重新再试")
                            .setNegativeButtonText("确认")
                            .show();
                }
            }
        });
    }

    private void showCourseTags() {
        startActivity(new Intent(this, ChooseCourseTagsActivity.class).putExtra("Intent_ChooseCourseTagsActivity_Flag", false));
    }

    private void showInvoiceInfo() {
        startActivity(new Intent(this, InvoiceInfoManagerActivity.class));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK is handled, so a cancelled editor or avatar screen leaves everything
        // unchanged.
        if (resultCode == RESULT_OK) {
            // Checked before the range test, because 16 lies outside 1..6.
            if (requestCode == Request_Code_default) {
                onGetImagePath(data.getStringExtra("Intent_ConfirmUserInfoActivity_ImageUrl"));
                return;
            }
            // Any other code is ignored here once super has seen it.
            if (requestCode < RequestCode_EditInfo_UserName || requestCode > RequestCode_EditInfo_Desc) {
                return;
            }

            String item = data.getStringExtra("Intent_EditInfoActivity_item");
            // An empty result is dropped without saving, so a field cannot be cleared through the
            // editor.
            if (TextUtils.isEmpty(item)) {
                return;
            }

            switch (requestCode) {
                case RequestCode_EditInfo_UserName:
                    editUserUsernameLayout.getCustomItemDetailTextview().setText(item);
                    break;
                case RequestCode_EditInfo_NickName:
                    editUserNicknameLayout.getCustomItemDetailTextview().setText(item);
                    break;
                case RequestCode_EditInfo_Mobile:

                    break;
                case RequestCode_EditInfo_Phone:
                    editUserPhoneLayout.getCustomItemDetailTextview().setText(item);
                    break;
                case RequestCode_EditInfo_Email:

                    break;
                case RequestCode_EditInfo_Desc:
                    editUserDescLayout.getCustomItemDetailTextview().setText(item);
                    break;
            }
            // Every accepted edit triggers a full save of all fields.
            save();

        }
    }

    /**
     * Builds one update request from the rows' displayed text rather than from mProfile, so only
     * what a row shows reaches the server.
     */
    private void save() {

        final int gender;
        // Text containing the male label gives 1; otherwise text containing the female label gives
        // 2, checked in that order. Any other text stops with an error dialog before any request.
        if (editUserGenderLayout.getCustomItemDetailTextview().getText().toString().contains("男")) {
            gender = 1;
        }
        else if (editUserGenderLayout.getCustomItemDetailTextview().getText().toString().contains("女")) {
            gender = 2;
        }
        else {
            //性别输入不为男 也不为女 退出
            SimpleDialogFragment.createBuilder(this, getSupportFragmentManager())
                    .setTitle("提示")
                    .setMessage("性别格式错误")
                    .setNegativeButtonText("确定")
                    .show();
            return;
        }

        // Checked after gender, so unreadable gender text shows its dialog even when there is no
        // profile.
        if (mProfile == null) {
            ToastUtil.showShortToast("更新用户信息失败");
            return;
        }
        startProgressDialog("更新用户信息", false);
        ApiManager.getInstance().updateProfileInfo(
                mProfile.getEid(),
                editUserUsernameLayout.getCustomItemDetailTextview().getText().toString(),
                gender,
                editUserNicknameLayout.getCustomItemDetailTextview().getText().toString(),

                imageData == null ? "" : imageData.getId(),
                "",
                editUserPhoneLayout.getCustomItemDetailTextview().getText().toString(),
                editUserDescLayout.getCustomItemDetailTextview().getText().toString(),
                new IFeedBack() {
                    @Override
                    public void feedBack(NetResult netResult) {
                        dismissProgressDialog();
                        // mProfile and the database change only after the server accepts. A failed
                        // save leaves the stored profile untouched, while the rows keep the edited
                        // text.
                        if (netResult.isSuccess()) {
                            mProfile.setName(editUserUsernameLayout.getCustomItemDetailTextview().getText().toString());
                            mProfile.setGender(gender);
                            // The stored image is replaced only when an upload has succeeded.
                            if (imageData != null)
                                mProfile.setImg(imageData.getDownloadUri());

                            mProfile.setNickname(editUserNicknameLayout.getCustomItemDetailTextview().getText().toString());
                            mProfile.setPhone(editUserPhoneLayout.getCustomItemDetailTextview().getText().toString());
                            mProfile.setDesc(editUserDescLayout.getCustomItemDetailTextview().getText().toString());
                            // Writes the updated profile back through the DAO, so a later
                            // refreshData reads the saved values.
                            ProfileDaoImpl.getInstance().sync(mProfile);

                            ToastUtil.showShortToast("更新用户信息完成");
                        }
                        else {
                            ToastUtil.showShortToast("更新用户信息失败");
                        }
                    }
                });
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.edit_userinfo_layout;
    }
}
