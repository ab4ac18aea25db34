/*
 * Shows one uploaded document version by name and lets the user open it or replace it. initView
 * reads the EdocVersion from the intent and uses the only-view flag to decide whether the
 * re-upload button shows. Opening uses the download URL when there is one, and otherwise the eid
 * and file type. Re-uploading starts EDataCreateActivity for a result; a returned version replaces
 * the shown one and is passed back to this activity's caller before it closes.
 */
package com.norlevik.hdms.app.ui.main.edoc;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.edoc.EdocVersion;
import com.norlevik.hdms.app.ui.BaseActivity;
import com.norlevik.hdms.app.util.FileUtil;

public class EDataCreateViewActivity extends BaseActivity {

    /**
     * onActivityResult does not compare the request code, so it acts on any RESULT_OK reply that
     * carries a version.
     */
    public static final int RequestCode_EDataCreateViewActivity_ReUpload = 7771;
    public static final String Intent_EDataCreateViewActivity_EdocVersion = "Intent_EDataCreateViewActivity_EdocVersion";
    public static final String Intent_EDataCreateViewActivity_OnlyView = "Intent_EDataCreateViewActivity_OnlyView";

    private EdocVersion edocVersion;
    private boolean onlyView;
    private TextView nameTextView;

    private TextView openTextView;
    private TextView reUploadTextView;

    @Override
    protected int getLayoutResource() {
        return R.layout.edata_create_view_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle("上传文档");

        initView();
    }

    @Override
    protected void bindView() {
        nameTextView = (TextView) findViewById(R.id.edata_create_view_name_textview);
        openTextView = (TextView) findViewById(R.id.edata_create_view_open_textview);
        reUploadTextView = (TextView) findViewById(R.id.edata_create_view_re_upload_textview);

        openTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A non-empty download URL wins; with a null or empty URL the file is found by its
                // eid and file type.
                if (edocVersion.getDurl()!=null&&edocVersion.getDurl().length()>0) {
                    FileUtil.viewFile(EDataCreateViewActivity.this, edocVersion.getDurl(), edocVersion.getFileName());
                } else {
                    FileUtil.viewFile(EDataCreateViewActivity.this, edocVersion.getEid(), edocVersion.getFileType(), edocVersion.getFileName());
                }
            }
        });

        reUploadTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(EDataCreateViewActivity.this, EDataCreateActivity.class);
                // The re-upload screen has to reply with the new version under this activity's own
                // EdocVersion key, because that is the key onActivityResult reads.
                intent.putExtra("Intent_EDataCreateActivity_ReUpload",true);
                startActivityForResult(intent,RequestCode_EDataCreateViewActivity_ReUpload);
            }
        });
    }

    @Override
    protected void initView() {
        edocVersion = (EdocVersion)getIntent().getSerializableExtra(Intent_EDataCreateViewActivity_EdocVersion);

        nameTextView.setText(edocVersion.getFileName());

        onlyView = getIntent().getBooleanExtra(Intent_EDataCreateViewActivity_OnlyView,false);

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)openTextView.getLayoutParams();

        // While re-upload is hidden the open button gets weight 2; when re-upload is shown it gets
        // weight 1 beside it.
        if (onlyView) {
            reUploadTextView.setVisibility(View.GONE);
            layoutParams.weight = 2;
        } else {
            reUploadTextView.setVisibility(View.VISIBLE);
            layoutParams.weight = 1;
        }

        // The params are set back on the view so the changed weight is applied.
        openTextView.setLayoutParams(layoutParams);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled reply, or one with no data, leaves the screen unchanged.
        if (resultCode == RESULT_OK && data != null) {
            EdocVersion resultEdoc = (EdocVersion)data.getSerializableExtra(Intent_EDataCreateViewActivity_EdocVersion);
            if (resultEdoc != null) {
                edocVersion = resultEdoc;

                nameTextView.setText(resultEdoc.getFileName());

                // The caller gets the new version under a key named for EDataEditInfoActivity
                // rather than this activity's key, and this screen then closes straight away.
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("Intent_EDataEditInfoActivity_EdocVersion", edocVersion);
                intent.putExtras(bundle);
                setResult(RESULT_OK,intent);

                finish();
            }
        }

    }
}
