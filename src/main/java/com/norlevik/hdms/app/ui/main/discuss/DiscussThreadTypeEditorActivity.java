/*
 * Lets the user choose one of four categories for a discussion thread and saves the choice to the
 * server. The Discuss object arrives through the Intent, and its current type, if present,
 * preselects a row through changeType. changeType stores the chosen code in the type field and
 * redraws the four check icons. save sends that code, together with the thread and forum eids,
 * through setThreadType and closes the screen only when the request succeeds.
 */
package com.norlevik.hdms.app.ui.main.discuss;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.Discuss;
import com.norlevik.hdms.app.network.ApiManager;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.ui.BaseActivity;
import com.norlevik.hdms.app.util.ToastUtil;
import com.norlevik.hdms.app.util.ViewUtil;

public class DiscussThreadTypeEditorActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Extra key that holds the thread as a Serializable Discuss object.
     */
    public static final String Intent_DiscussThreadTypeEditorActivity_Discuss = "Intent_DiscussThreadTypeEditorActivity_Discuss";
    private RelativeLayout toolBar;
    private ImageView helpIcon;
    private ImageView shareIcon;
    private ImageView caseIcon;
    private ImageView ideaIcon;

    /**
     * Category code held as a string. It stays null until changeType receives a non-null value,
     * and save does nothing while it is null.
     */
    private String type;
    private Discuss discuss;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run before the shadow and changeType, because both use the views it looks
        // up.
        initView();
        ViewUtil.addBottomShadow(this, toolBar);

        discuss = (Discuss) getIntent().getSerializableExtra(Intent_DiscussThreadTypeEditorActivity_Discuss);
        // When the Intent holds no Discuss, no row is preselected and save stays inactive.
        if (discuss != null){
            //默认值
            changeType(discuss.getType());
        }

    }

    @Override
    protected void initView() {
        toolBar = findViewById(R.id.discuss_thread_type_editor_toolbar);
        helpIcon = findViewById(R.id.discuss_thread_type_editor_help_icon);
        shareIcon = findViewById(R.id.discuss_thread_type_editor_share_icon);
        caseIcon = findViewById(R.id.discuss_thread_type_editor_case_icon);
        ideaIcon = findViewById(R.id.discuss_thread_type_editor_idea_icon);

        findViewById(R.id.discuss_thread_type_editor_help_layout).setOnClickListener(this);
        findViewById(R.id.discuss_thread_type_editor_share_layout).setOnClickListener(this);
        findViewById(R.id.discuss_thread_type_editor_case_layout).setOnClickListener(this);
        findViewById(R.id.discuss_thread_type_editor_idea_layout).setOnClickListener(this);
        findViewById(R.id.discuss_thread_type_editor_save_textview).setOnClickListener(this);
        findViewById(R.id.discuss_thread_type_editor_back_view).setOnClickListener(this);
    }

    /**
     * A null code is ignored and the previous choice is kept. Otherwise every icon is first set to
     * unchecked, and then only the matching one is checked: "0" share, "1" idea, "2" case, "3"
     * help. Any other code is still stored in type but leaves all four icons unchecked.
     */
    private void changeType(String fType){

        if (fType == null) return;
        type = fType;

        helpIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_v4_check_disable));
        shareIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_v4_check_disable));
        caseIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_v4_check_disable));
        ideaIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_v4_check_disable));

        if (type.equalsIgnoreCase("0")) {
            shareIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_v4_check_able));
        }else if (type.equalsIgnoreCase("1")){
            ideaIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_v4_check_able));
        }else if (type.equalsIgnoreCase("2")){
            caseIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_v4_check_able));
        }else if (type.equalsIgnoreCase("3")){
            helpIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_v4_check_able));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.discuss_thread_type_editor_layout;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.discuss_thread_type_editor_back_view:
                back();
                break;
            case R.id.discuss_thread_type_editor_save_textview:
                save();
                break;
            // Each row passes its fixed code to changeType. The codes follow the mapping in
            // changeType, not the order of the rows on screen.
            case R.id.discuss_thread_type_editor_help_layout:
                changeType("3");
                break;
            case R.id.discuss_thread_type_editor_share_layout:
                changeType("0");
                break;
            case R.id.discuss_thread_type_editor_case_layout:
                changeType("2");

                break;
            case R.id.discuss_thread_type_editor_idea_layout:

                changeType("1");

                break;
            default:
                break;
        }
    }

    private void save(){

        // Nothing is sent without a thread or a chosen code.
        if (discuss == null || type == null) return;

        startProgressDialog();

        // type is parsed with Integer.valueOf, so it must hold a decimal integer string, or a
        // NumberFormatException is thrown. A code preset from discuss.getType is not checked
        // before this point.
        ApiManager.getInstance().setThreadType(discuss.getEid(), discuss.getForum_eid(), Integer.valueOf(type), new IFeedBack() {
            @Override
            public void feedBack(NetResult netResult) {

                dismissProgressDialog();

                // On success, a toast is shown and the screen closes. On failure, the server
                // message is shown and the screen stays open so another attempt can be made.
                if (netResult.isSuccess()){
                    ToastUtil.showShortToast(DiscussThreadTypeEditorActivity.this,"设置成功");
                    finish();
                }else{
                    ToastUtil.showShortToast(DiscussThreadTypeEditorActivity.this,netResult.getErrorMessage());

                }

            }
        });

    }

    private void back() {
        finish();
    }

}
