/*
 * Shows and edits the metadata of one document version (file, title, type, description, preview
 * choice, provider and cover image) and saves it to the server. initView reads the launch extras
 * into an EdocVersion, and every editor then writes into that one object: child screens answer
 * through onActivityResult, the preview choice comes from an action sheet, and a picked image goes
 * through onGetImagePath, which uploads it before setIcon stores the URL. The version's status
 * decides whether the page opens editable and which bottom buttons show, and the editable flag
 * then gates every row and the cover picker. save can first ask the server for a revision id;
 * saveRequest then sends the whole model and, depending on how the page was launched, finishes or
 * opens the manager screen.
 */
package com.norlevik.hdms.app.ui.main.edoc;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.avast.android.dialogs.fragment.SimpleDialogFragment;
import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.ImageData;
import com.norlevik.hdms.app.model.ThemeConfigs;
import com.norlevik.hdms.app.model.ThemeConfigsSingleton;
import com.norlevik.hdms.app.model.edoc.EdocProvider;
import com.norlevik.hdms.app.model.edoc.EdocVersion;
import com.norlevik.hdms.app.network.ApiManager;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.ui.main.album.AlbumActivity;
import com.norlevik.hdms.app.ui.main.course.CoursePersonSearchActivity;
import com.norlevik.hdms.app.ui.main.course.constant.CoursePersonSearchType;
import com.norlevik.hdms.app.ui.main.edoc.event.EDataCreateFinishEvent;
import com.norlevik.hdms.app.ui.main.edoc.event.EDataManagerVersionRefreshEvent;
import com.norlevik.hdms.app.ui.main.profile.EditInfoActivity;
import com.norlevik.hdms.app.ui.widget.DefaultItemLayout;
import com.norlevik.hdms.app.ui.widget.TTActionSheet;
import com.norlevik.hdms.app.util.FileUtil;
import com.norlevik.hdms.app.util.ImageLoaderUtil;
import com.norlevik.hdms.app.util.ImageUtilActivity;
import com.norlevik.hdms.app.util.ImageViewUtil;
import com.norlevik.hdms.app.util.OnGetImagePathListener;
import com.norlevik.hdms.app.util.ToastUtil;
import com.norlevik.hdms.app.util.Utils;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 * 【编辑/修订/打回/创建】
 * EDataEditInfoActivity
 */

public class EDataEditInfoActivity extends ImageUtilActivity implements OnGetImagePathListener {

    /**
     * Extra keys read in initView. The EdocVersion key is also the key under which the file screen
     * must return its updated version to onActivityResult.
     */
    public static final String Intent_EDataEditInfoActivity_EdocVersion = "Intent_EDataEditInfoActivity_EdocVersion";//version对象
    public static final String Intent_EDataEditInfoActivity_BaseEid = "Intent_EDataEditInfoActivity_BaseEid";//base_eid
    public static final String Intent_EDataEditInfoActivity_IsEdit = "Intent_EDataEditInfoActivity_IsEdit";//是否是编辑
    public static final String Intent_EDataEditInfoActivity_FromManagerActivity = "Intent_EDataEditInfoActivity_FromManagerActivity";//是否来自档案管理页
    /**
     * Read into flag and passed unchanged as the flag argument of saveEData.
     */
    public static final String Intent_EDataEditInfoActivity_Flag = "Intent_EDataEditInfoActivity_Flag";//标示创建 用来创建完成时跳转

    private ImageView blurIcon;//模糊背景
    private ImageView thumIconBBg;//缩略图的透明背景
    private ImageView thumIcon;//缩略图
    private TextView changeIconLabel;//change Icon（Plus）

    private ImageView previewArrow;//箭头
    private TextView previewTextview;//预览

    private DefaultItemLayout folderLayout;//文件
    private DefaultItemLayout titleLayout;//标题
    private DefaultItemLayout typeLayout;//类型
    private DefaultItemLayout desLayout;//描述
    private RelativeLayout previewLayout;//预览
    private DefaultItemLayout providerLayout;//提供人

    private LinearLayout bottomLayout;//底部布局
    private TextView cancelTextView;//取消
    private TextView saveTextView;//保存
    private TextView editTextView;//编辑

    /**
     * Working model for the page. It is never null after initView, because a missing extra is
     * replaced by a new EdocVersion; all editors write into it and saveRequest reads from it.
     */
    private EdocVersion edocVersion;

    /**
     * Id of the incoming version, taken once in initView. save sends it as is unless a revision id
     * is fetched first.
     */
    private String eid;

    private String base_eid;//edata的eid
    private boolean isEdit;
    private boolean fromManagerActivity;//是否来自档案管理页
    private boolean flag;

    /**
     * These codes let onActivityResult tell which child screen answered. There is no code for the
     * type row because that row has no editor.
     */
    public static final int RequestCode_EDataEditInfoActivity_Icon = 700;
    public static final int RequestCode_EDataEditInfoActivity_Folder = 701;
    public static final int RequestCode_EDataEditInfoActivity_Title = 702;
    public static final int RequestCode_EDataEditInfoActivity_Des = 704;
    public static final int RequestCode_EDataEditInfoActivity_Provider = 706;

    /**
     * Starts true and is changed only by setEditable. didSelectedLayout and setupIcon return at
     * once while it is false.
     */
    private boolean editable = true;//是否可以被编辑


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registers this activity as the image helper's OnGetImagePathListener, which is where
        // onGetImagePath comes from.
        setListener(this);  //图片裁剪工具

        // initView uses the view fields set in bindView, so those must already be bound when it
        // runs.
        initView();
    }


    @Override
    protected int getLayoutResource() {
        return R.layout.edata_edit_info_layout;
    }


    /**
     * Looks up the views and wires their clicks. Each row passes a fixed index to
     * didSelectedLayout. The type row gets no listener, so index 2 never reaches that method.
     */
    @Override
    protected void bindView() {

        blurIcon = (ImageView) findViewById(R.id.edata_edit_info_blur_icon);
        thumIconBBg = (ImageView) findViewById(R.id.edata_edit_info_thum_icon_bbg);
        thumIcon = (ImageView) findViewById(R.id.edata_edit_info_thum_icon);
        changeIconLabel = (TextView) findViewById(R.id.edata_edit_info_change_icon_label);

        blurIcon = (ImageView) findViewById(R.id.edata_edit_info_blur_icon);
        thumIconBBg = (ImageView) findViewById(R.id.edata_edit_info_thum_icon_bbg);
        thumIcon = (ImageView) findViewById(R.id.edata_edit_info_thum_icon);
        changeIconLabel = (TextView) findViewById(R.id.edata_edit_info_change_icon_label);

        previewTextview = (TextView) findViewById(R.id.edata_edit_info_preview_textview);
        previewArrow = (ImageView) findViewById(R.id.edata_edit_info_preview_arrow);

        folderLayout = (DefaultItemLayout) findViewById(R.id.edata_edit_info_folder_layout);
        titleLayout = (DefaultItemLayout) findViewById(R.id.edata_edit_info_title_layout);
        typeLayout = (DefaultItemLayout) findViewById(R.id.edata_edit_info_type_layout);
        desLayout = (DefaultItemLayout) findViewById(R.id.edata_edit_info_des_layout);
        previewLayout = (RelativeLayout) findViewById(R.id.edata_edit_info_preview_layout);
        providerLayout = (DefaultItemLayout) findViewById(R.id.edata_edit_info_provider_layout);

        bottomLayout = (LinearLayout) findViewById(R.id.edata_edit_info_bottom_layout);
        cancelTextView = (TextView) findViewById(R.id.edata_edit_info_cancel_textview);
        saveTextView = (TextView) findViewById(R.id.edata_edit_info_save_textview);
        editTextView = (TextView) findViewById(R.id.edata_edit_info_edit_textview);

        folderLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                didSelectedLayout(0);
            }
        });
        titleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                didSelectedLayout(1);
            }
        });
        desLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                didSelectedLayout(3);
            }
        });
        previewLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                didSelectedLayout(4);
            }
        });
        providerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                didSelectedLayout(5);
            }
        });

        // All three cover views open the same picker, so a tap works whether a thumbnail is
        // showing or only the translucent placeholder.
        thumIconBBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setupIcon();
            }
        });
        thumIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setupIcon();
            }
        });
        changeIconLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setupIcon();
            }
        });
        cancelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes the page without calling save.
                finish();
            }
        });
        saveTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                save();
            }
        });
        // Switching from read-only to editing changes only the local flag and the buttons; nothing
        // is sent until save runs.
        editTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setEditable(true);
                cancelTextView.setVisibility(View.VISIBLE);
                saveTextView.setVisibility(View.VISIBLE);
                editTextView.setVisibility(View.GONE);
            }
        });

    }

    @Override
    protected void initView() {

        // The type row only displays the file type; its arrow stays hidden and setEditable never
        // shows it again.
        folderLayout.setTitleText("文件");
        titleLayout.setTitleText("标题");
        typeLayout.setTitleText("文档类型");
        typeLayout.setArrowHidden(true);
        desLayout.setTitleText("说明");
        desLayout.setSubTitleHint("您可以对文档做简要说明");
        providerLayout.setTitleText("文档提供人");
        providerLayout.setSubTitleText("");

        // Missing boolean extras default to false, so a bare launch counts as a new document
        // created outside the manager page.
        isEdit = getIntent().getBooleanExtra(Intent_EDataEditInfoActivity_IsEdit, false);
        flag = getIntent().getBooleanExtra(Intent_EDataEditInfoActivity_Flag, false);
        fromManagerActivity = getIntent().getBooleanExtra(Intent_EDataEditInfoActivity_FromManagerActivity, false);
        base_eid = getIntent().getStringExtra(Intent_EDataEditInfoActivity_BaseEid);
        edocVersion = (EdocVersion) getIntent().getSerializableExtra(Intent_EDataEditInfoActivity_EdocVersion);
        // An empty EdocVersion stands in for a missing extra, so the getters below always have a
        // model to read.
        if (edocVersion == null) {
            edocVersion = new EdocVersion();
        }

        eid = edocVersion.getEid();
        if (isEdit) {
            setTitle(edocVersion.getName());
        } else {
            setTitle("创建文档");
        }

        ThemeConfigs themeConfigs = ThemeConfigsSingleton.getInstance().getThemeConfigs();
        // The preview row shows only when theme configs exist, they do not allow PDF preview, and
        // the file type is PPT, PDF or WORD in any letter case. For example, type "pdf" with
        // preview allowed hides the row. This is decided once here, so a file type changed later
        // in onActivityResult does not update it.
        if (themeConfigs != null && !themeConfigs.isAllowPdfPreview()
                && ("PPT".equalsIgnoreCase(edocVersion.getFileType())
                || "PDF".equalsIgnoreCase(edocVersion.getFileType())
                || "WORD".equalsIgnoreCase(edocVersion.getFileType()))) {
            previewLayout.setVisibility(View.VISIBLE);
        } else {
            previewLayout.setVisibility(View.GONE);
        }

        initIcon();
        initData();

    }

    /**
     * Copies the model into the rows and picks the button layout by status. getProvider() and
     * getDes() are dereferenced without a check, so both must be non-null.
     */
    private void initData() {
        if (edocVersion != null) {
            folderLayout.setSubTitleText(edocVersion.getFileName());
            titleLayout.setSubTitleText(edocVersion.getName());
            typeLayout.setSubTitleText(edocVersion.getFileType());
            providerLayout.setSubTitleText(edocVersion.getProvider().getName());
            // The label is the inverse of the flag: isPreview() true shows "否" and false shows
            // "是". This matches the action sheet in didSelectedLayout, where picking "否" sets
            // preview to true.
            previewTextview.setText(edocVersion.isPreview()?"否":"是");
            // An empty description shows the hint in the lighter 999999 colour instead of the
            // darker 333333 used for real text.
            if (edocVersion.getDes().length() > 0) {
                desLayout.setSubTitleText(edocVersion.getDes());
                desLayout.setSubTitleTextColor(getResources().getColor(R.color._333333));
            } else {
                desLayout.setSubTitleText("您可以对文档做简要说明");
                desLayout.setSubTitleTextColor(getResources().getColor(R.color._999999));
            }

            // Status 2000 makes the page read-only with the bottom bar hidden. Statuses 1000 and
            // 1001 open it editable with cancel and save. Status 2020 opens it read-only with only
            // the edit button, and tapping that button switches to the 1000/1001 layout. Any other
            // status shows the bottom bar, leaves editable unchanged and keeps the buttons as the
            // layout declares them.
            if(edocVersion.getStatus() == 2000){
                setEditable(false);
                bottomLayout.setVisibility(View.GONE);
            }else {
                bottomLayout.setVisibility(View.VISIBLE);
                if(edocVersion.getStatus() == 1001 || edocVersion.getStatus() == 1000){
                    setEditable(true);
                    cancelTextView.setVisibility(View.VISIBLE);
                    saveTextView.setVisibility(View.VISIBLE);
                    editTextView.setVisibility(View.GONE);
                }else if(edocVersion.getStatus() == 2020){
                    setEditable(false);
                    cancelTextView.setVisibility(View.GONE);
                    saveTextView.setVisibility(View.GONE);
                    editTextView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Records the flag and shows or hides the arrows on the folder, title, description and
     * provider rows and the preview arrow.
     */
    public void setEditable(boolean  editable){
        this.editable = editable;
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) previewTextview.getLayoutParams();
        if(editable){
            folderLayout.setArrowHidden(false);
            titleLayout.setArrowHidden(false);
            desLayout.setArrowHidden(false);
            providerLayout.setArrowHidden(false);
            previewArrow.setVisibility(View.VISIBLE);
            lp.rightMargin = (int) getResources().getDimension(R.dimen.size_46px);
        }else {
            folderLayout.setArrowHidden(true);
            titleLayout.setArrowHidden(true);
            desLayout.setArrowHidden(true);
            providerLayout.setArrowHidden(true);
            previewArrow.setVisibility(View.GONE);
            lp.rightMargin = (int) getResources().getDimension(R.dimen.margin_normal_v4_1);
        }
        previewTextview.setLayoutParams(lp);
    }

    /**
     * Maps a row index to its editor and does nothing while not editable. Indices 0, 1, 3 and 5
     * open screens whose answers arrive in onActivityResult, and 4 opens an action sheet in place.
     * Any other index matches no case and does nothing.
     */
    private void didSelectedLayout(int index) {
        if (!editable){
            return;
        }
        switch (index) {
            case 0: {//文件
                Intent intent = new Intent(this, EDataCreateViewActivity.class);
                intent.putExtra("Intent_EDataCreateViewActivity_EdocVersion", edocVersion);
                // The file screen opens view-only for status 2020. Because this method returns
                // early while not editable, that only happens after the edit button has been
                // pressed.
                intent.putExtra("Intent_EDataCreateViewActivity_OnlyView", edocVersion.getStatus() == 2020);
                startActivityForResult(intent, RequestCode_EDataEditInfoActivity_Folder);
                break;
            }
            case 1: {//标题
                Intent intent = new Intent(this, EditInfoActivity.class);
                intent.putExtra("Intent_EditInfoActivity_Title", "标题");
                intent.putExtra("Intent_EditInfoActivity_item", edocVersion.getName());
                startActivityForResult(intent, RequestCode_EDataEditInfoActivity_Title);
                break;
            }
            case 3: {//说明
                Intent intent = new Intent(this, EditInfoActivity.class);
                intent.putExtra("Intent_EditInfoActivity_item", edocVersion.getDes());
                intent.putExtra("Intent_EditInfoActivity_Title", "说明");
                // Only the description sends Intent_EditInfoActivity_Type; the title editor is
                // opened without it.
                intent.putExtra("Intent_EditInfoActivity_Type", 1);
                startActivityForResult(intent, RequestCode_EDataEditInfoActivity_Des);
                break;
            }
            case 4: {//预览
                // The titles are added in index order, so the sheet's which indexes them directly:
                // 0 is "是" and 1 is "否".
                final List<String> titles = new ArrayList<>();
                titles.add("是");
                titles.add("否");
                new TTActionSheet(this).builder().setCancelable(true).setCanceledOnTouchOutside(true)
                        .setTitles(titles, new TTActionSheet.OnTitleClickListener() {
                            @Override
                            public void onTitleClick(int which) {
                                // which == 1 ("否") is stored as preview true, the same inverted
                                // mapping that initData uses for display.
                                edocVersion.setPreview(which == 1);
                                previewTextview.setText(titles.get(which));
                            }
                        }).show();
                break;
            }
            case 5: {//提供人
                Intent intent = new Intent(this, CoursePersonSearchActivity.class);
                intent.putExtra("Intent_CoursePersonSearchActivity_Type", CoursePersonSearchType.Provider);
                startActivityForResult(intent, RequestCode_EDataEditInfoActivity_Provider);
                break;
            }
        }
    }


    /**
     * Sets the blurred header's height to half the screen width with a right shift; for example,
     * 1080 px wide gives 540 px. It then shows the stored image, or the default one if the image
     * is empty.
     */
    private void initIcon() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) blurIcon.getLayoutParams();
        layoutParams.height = Utils.getScreenWidth(this) >> 1;
        blurIcon.setLayoutParams(layoutParams);

        setIcon(edocVersion.getImage());
    }

    /**
     * Resets the image helper through setObject(0) and setDefalutScale() before offering three
     * sources. The positive button opens AlbumActivity, whose chosen URL comes back to
     * onActivityResult. The negative and neutral buttons turn on scale support and hand over to
     * the inherited gallery and camera pickers.
     */
    private void setupIcon(){
        if (!editable){
            return;
        }
        setObject(0);
        setDefalutScale();
        new MaterialDialog.Builder(this).title("提示").content("选择照片来源")
                .positiveText("从图库选择").onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                dialog.dismiss();
                Intent intent = new Intent(EDataEditInfoActivity.this, AlbumActivity.class);
                startActivityForResult(intent, RequestCode_EDataEditInfoActivity_Icon);
            }

        }).negativeText("从相册选择").onNegative(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                dialog.dismiss();
                setScaleSupport(true);
                doPickPhotoFromGallery();

            }
        }).neutralText("拍摄封面").onNeutral(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                dialog.dismiss();
                setScaleSupport(true);
                doTakePhoto();
            }
        }).show();
    }

    /**
     * For a non-empty icon, the image is loaded into the header and blurred only once loading
     * completes with a bitmap; a failed or cancelled load leaves the header unblurred. The icon is
     * also recorded in edocVersion so saveRequest sends it. A null or empty icon shows the
     * placeholder and a blurred default drawable, and leaves edocVersion's image unchanged.
     */
    private void setIcon(String icon){
        if (icon != null && icon.length() > 0) {
            ImageLoaderUtil.sx_displayImage(icon, blurIcon, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {}
                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {}

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    ImageViewUtil.addBlur(EDataEditInfoActivity.this, blurIcon, loadedImage);
                }
                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                }
            });
            edocVersion.setImage(icon);
            changeIconLabel.setVisibility(View.VISIBLE);
            thumIcon.setVisibility(View.VISIBLE);

            // Alpha 120 out of 255 makes the label background about 47% opaque, so the thumbnail
            // shows through it.
            changeIconLabel.getBackground().setAlpha(120);

            ImageLoaderUtil.sx_displayImage(icon, thumIcon);

        } else {
            thumIconBBg.setVisibility(View.VISIBLE);
            // Alpha 80 out of 255 makes the placeholder background about 31% opaque.
            thumIconBBg.getBackground().setAlpha(80);
            changeIconLabel.setVisibility(View.GONE);
            thumIcon.setVisibility(View.GONE);

            blurIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_v4_default_edata));
            ImageViewUtil.addBlur(this, blurIcon, R.drawable.icon_v4_default_edata);
        }
    }

    private void save(){
        // Only a launch from the manager page with a non-empty base_eid asks the server for a
        // revision first. In that case the id it returns, not eid, is the one saved, and if
        // checkNetWork rejects the result nothing is saved.
        if(fromManagerActivity && base_eid != null && base_eid.length() > 0){//从档案管理跳转过来 创建修订 需要返回【修订】后的eid
            startProgressDialog();
            ApiManager.getInstance().revisionEData(base_eid, new IFeedBack() {
                @Override
                public void feedBack(NetResult result) {
                    // This progress dialog is closed before saveRequest opens its own, so each of
                    // the two requests shows one.
                    dismissProgressDialog();
                    if(checkNetWork(result)){
                        String newEid = (String) result.getObject();
                        saveRequest(newEid);
                    }
                }
            });
        }else {
            saveRequest(eid);
        }

    }

    /**
     * Sends every model field together with fEid and flag. getProvider().getEid() is read without
     * a check, so the provider must be non-null. On success, the next step depends on isEdit and
     * fromManagerActivity.
     */
    private void saveRequest(String fEid){//这边传eid 是根据 这个文件的eid

        startProgressDialog();
        ApiManager.getInstance().saveEData(fEid, edocVersion.getName(), edocVersion.getFileType(),
                edocVersion.isPreview(), edocVersion.getDes(), edocVersion.getProvider().getEid(),
                edocVersion.getImage(), edocVersion.getEdataId(), flag, new IFeedBack() {
            @Override
            public void feedBack(NetResult result) {
                dismissProgressDialog();
                if (checkNetWork(result)) {

                    // Editing posts a refresh for the manager page and finishes.
                    if(isEdit){//再编辑 或者 档案管理打回 -> 编辑页面过来的编辑
                        EventBus.getDefault().post(new EDataManagerVersionRefreshEvent());// 通知档案管理页刷新
                        finish();
                    }else {//创建
                        if(fromManagerActivity){//档案管理页[创建，修订] 从档案管理列表页过来的 新增
                            // Creating from the manager page posts both events, one to close its
                            // overlay and one to refresh it, and then finishes.
                            EventBus.getDefault().post(new EDataCreateFinishEvent());//通知档案管理列表页 关闭 页面（覆盖层）
                            EventBus.getDefault().post(new EDataManagerVersionRefreshEvent());// 通知档案管理页刷新
                            finish();
                        }else {//后台知识文档管理页跳转过来的
                            // Otherwise it opens EDataManagerActivity for the id returned by the
                            // server. This page is not finished on this path, so it stays
                            // underneath.
                            String newEid = (String) result.getObject();
                            Intent intent = new Intent(EDataEditInfoActivity.this, EDataManagerActivity.class);
                            intent.putExtra("Intent_EDataManagerActivity_Eid", newEid);
                            startActivity(intent);
                        }
                    }
                }
            }
        });
    }

    /**
     * An empty value shows a toast and stops. Otherwise the value is uploaded as a file, removed
     * through FileUtil as soon as the upload answers, whatever the outcome, and on success the
     * returned download URI becomes the cover through setIcon.
     */
    @Override
    public void onGetImagePath(final String rfid) {
        if (TextUtils.isEmpty(rfid)) {
            ToastUtil.showShortToast("选择图片失败");
            return;
        }
        ApiManager.getInstance().uploadImageFile(rfid, new IFeedBack() {
            @Override
            public void feedBack(NetResult result) {
                FileUtil.removeFile(rfid);
                dismissProgressDialog();

                // Success needs both isSuccess() and an ImageData payload. A success flag with any
                // other payload, including null, shows the failure dialog instead.
                if (result.isSuccess() && result.getObject() instanceof ImageData) {
                    ImageData imageData = (ImageData) result.getObject();
                    if (imageData != null) {
                        setIcon(imageData.getDownloadUri());
                    }
                } else {
                    SimpleDialogFragment.createBuilder(EDataEditInfoActivity.this, getSupportFragmentManager())
                            .setTitle("提示").setMessage("上传失败,请重新再试").setNegativeButtonText("确认").show();
                }
            }
        });
    }

    @Override
    public void onGetImagePath(String path, Object object) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results without data are ignored for every request code.
        if(resultCode == Activity.RESULT_OK && data != null){
            if (requestCode == RequestCode_EDataEditInfoActivity_Icon) {
                String item = data.getStringExtra("Intent_AlbumActivity_Item");
                // An empty album item is ignored. The extra must be present, because isEmpty is
                // called on it directly.
                if (!item.isEmpty()) {
                    setIcon(item);
                }
            } else if (requestCode == RequestCode_EDataEditInfoActivity_Folder) {
                // The file screen returns its version under this activity's own EdocVersion key.
                // Only the file name, type, title and edata id are copied.
                EdocVersion version = (EdocVersion) data.getSerializableExtra(Intent_EDataEditInfoActivity_EdocVersion);
                if(version != null){
                    folderLayout.setSubTitleText(version.getFileName());
                    titleLayout.setSubTitleText(version.getName());

                    edocVersion.setFileName(version.getFileName());
                    edocVersion.setFileType(version.getFileType());
                    edocVersion.setName(version.getName());
                    // The download path is rebuilt from the returned eid and type; for example,
                    // eid "abc" with type "pdf" gives "/dl?rfid=abc&.pdf".
                    edocVersion.setDurl(String.format(Locale.CHINA, "/dl?rfid=%s&.%s", version.getEid(), version.getFileType()));
                    edocVersion.setEdataId(version.getEdataId());
                }
            } else if (requestCode == RequestCode_EDataEditInfoActivity_Title) {
                String item = data.getStringExtra("Intent_EditInfoActivity_item");
                // An empty title is ignored, so the title cannot be cleared from here.
                if (!item.isEmpty()) {
                    titleLayout.setSubTitleText(item);
                    edocVersion.setName(item);
                }
            } else if (requestCode == RequestCode_EDataEditInfoActivity_Des) {
                String item = data.getStringExtra("Intent_EditInfoActivity_item");
                // An empty description is ignored as well. The subtitle colour chosen in initData
                // is not changed here.
                if (!item.isEmpty()) {
                    desLayout.setSubTitleText(item);
                    edocVersion.setDes(item);
                }
            } else if (requestCode == RequestCode_EDataEditInfoActivity_Provider) {
                String name = data.getStringExtra("Intent_CoursePersonSearchActivity_Person_Name");
                // This local eid is the chosen person's id and shadows the field eid, which still
                // holds the document id used by save. Name and id are applied without an empty
                // check, and the existing provider object is updated in place and set back.
                String eid = data.getStringExtra("Intent_CoursePersonSearchActivity_Person_Eid");
                providerLayout.setSubTitleText(name);
                EdocProvider provider = edocVersion.getProvider();
                provider.setEid(eid);
                provider.setName(name);
                edocVersion.setProvider(provider);
            }
        }
    }

}
