/*
 * Release settings screen for a discussion thread. It takes a Discuss, the thread's eid and an
 * optional parent forum eid, loads the forum folder tree, and lets the user pick a sub-forum in a
 * two-level picker. loadData fills three lists that share one index, and selectForum maps the
 * picker indexes back into forumFolder to get the chosen eid. eparent_id, the parent sent to the
 * server, can come from the passed Discuss, from a forumEid match, from the picker, or from a
 * default in save. save and release both call ApiManager.saveThread; they differ in the publish
 * flag and in the screen opened on success.
 */
package com.norlevik.hdms.app.ui.main.discuss;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.Discuss;
import com.norlevik.hdms.app.model.Forum;
import com.norlevik.hdms.app.network.ApiManager;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.ui.BaseActivity;
import com.norlevik.hdms.app.ui.main.profile.MyCreateActivity;
import com.norlevik.hdms.app.ui.widget.RoundTextView;
import com.norlevik.hdms.app.util.ButtonUtil;
import com.norlevik.hdms.app.util.PickerViewUtil;
import com.norlevik.hdms.app.util.ToastUtil;
import com.norlevik.hdms.app.util.ViewUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 圈子-发布设置页面
 */
public class DiscussReleaseActivity extends BaseActivity {

    //传入一个Discuss与一个父级圈子eid
    public static final String Intent_DiscussReleaseActivity_Discuss = "Intent_DiscussReleaseActivity_Discuss";
    public static final String Intent_DiscussReleaseActivity_forumEid = "Intent_DiscussReleaseActivity_forumEid";
    /**
     * Key for the thread's eid, passed unchanged to saveThread and replaced by the server's eid
     * after a release.
     */
    public static final String Intent_DiscussReleaseActivity_Eid = "Intent_DiscussReleaseActivity_Eid";

    private Discuss discuss; //要操作的Discuss
    private String forumEid; //父级圈子文件夹eid

    /**
     * Parent forum eid sent with saveThread; stays null until one of the sources above sets it.
     */
    private String eparent_id; //保存Discuss时的父级圈子eid
    private String eid; //Discuss的eid

    /**
     * Mirrors the switch through its listener and is sent as the attachment-visibility flag.
     */
    private boolean attVisible; //附件是否展示
    /**
     * The three lists are kept index-aligned: folder i in forumFolder has name
     * forumFolderNames.get(i) and sub-forum names forumNames.get(i).
     */
    private List<Forum> forumFolder = new ArrayList<>(); //父级圈子分类组成的集合
    private List<String> forumFolderNames = new ArrayList<>(); //父级圈子分类的名称
    private ArrayList<ArrayList<String>> forumNames = new ArrayList<>(); //各父级圈子分类下级名称组成的集合

    private TextView forumTextView;
    private RoundTextView releaseTextView;
    private Switch aSwitch;

    @Override
    protected int getLayoutResource() {
        return R.layout.discuss_release_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle("发布设置");

        forumTextView = (TextView) findViewById(R.id.discuss_release_forum_textview);
        releaseTextView = (RoundTextView) findViewById(R.id.discuss_release_release_textview);
        aSwitch = (Switch) findViewById(R.id.discuss_release_switch);

        findViewById(R.id.discuss_release_select_forum_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectForum();
            }
        });
        findViewById(R.id.discuss_release_save_textview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        findViewById(R.id.discuss_release_release_textview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                release();
            }
        });

        discuss = (Discuss) getIntent().getSerializableExtra(Intent_DiscussReleaseActivity_Discuss);
        eid = getIntent().getStringExtra(Intent_DiscussReleaseActivity_Eid);
        forumEid = getIntent().getStringExtra(Intent_DiscussReleaseActivity_forumEid);
        if (forumEid == null) {
            forumEid = "";
        }

        // The release button starts in its inactive state and is switched on once a forum is
        // known.
        ButtonUtil.setInputButtonStateNormal(releaseTextView, false);

        aSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                attVisible = isChecked;
            }
        });

        initView();
    }

    @Override
    protected void initView() {
        // Preselects the forum already stored on the passed Discuss, including its attachment
        // switch state.
        if (discuss != null) {
            //设置默认选中的
            forumTextView.setText(discuss.getForum_name());
            forumTextView.setTextColor(getResources().getColor(R.color._333333));
            ViewUtil.setInputButtonState(releaseTextView, true);
            aSwitch.setChecked(discuss.isAttVisible());
            eparent_id = discuss.getForum_eid();
        }
        super.initView();
    }

    @Override
    protected void loadData() {
        super.loadData();

        // The dialog is dismissed first in the callback, so it closes on both success and failure.
        startProgressDialog();

        ApiManager.getInstance().getDiscussFolderList(new IFeedBack() {
            @Override
            public void feedBack(NetResult result) {
                dismissProgressDialog();
                if (result.isSuccess()) {
                    List<Forum> forums = (List<Forum>) result.getObject();
                    for (Forum forum : forums) {
                        //判断是否有下级文件夹
                        if (forum.getForums().size() <= 0) {
                            continue;
                        }
                        forumFolder.add(forum);
                        //获取父目录的名称
                        forumFolderNames.add(forum.getName());
                        //获取父目录下级的名称
                        ArrayList<String> folderNames = new ArrayList<>();
                        List<Discuss> discusses = forum.getForums();
                        for (Discuss subForum : discusses) {
                            folderNames.add(subForum.getName());
                            // The match is case-insensitive. When it hits, the label, button state
                            // and eparent_id are replaced by that sub-forum, overriding any value
                            // set earlier from the Discuss.
                            if (forumEid != null && forumEid.length() > 0 && forumEid.equalsIgnoreCase(subForum.getEid())) {
                                forumTextView.setText(subForum.getName());
                                forumTextView.setTextColor(getResources().getColor(R.color._333333));
                                ButtonUtil.setInputButtonStateNormal(releaseTextView, true);
                                eparent_id = subForum.getEid();
                            }
                        }
                        forumNames.add(folderNames);
                    }
                }
            }
        });
    }

    private void selectForum() {
        // Does nothing until loadData has produced at least one folder, so taps before the list
        // arrives are ignored.
        if (forumFolderNames == null || forumFolderNames.size() <= 0 || forumNames == null) {
            return;
        }
        PickerViewUtil.showLinkageDoubleNOptions(this,
                "",
                "确定",
                forumFolderNames,
                forumNames,
                new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        // options1 picks the folder and option2 the sub-forum; for example 1 and 0
                        // give the first sub-forum of the second kept folder. options3 is ignored
                        // for this two-level picker.
                        forumTextView.setText(forumNames.get(options1).get(option2));
                        forumTextView.setTextColor(getResources().getColor(R.color._333333));
                        ButtonUtil.setInputButtonStateNormal(releaseTextView, true);
                        if (forumFolder != null && forumFolder.size() > 0) {
                            // Because the lists share indexes, the same pair looks up the Discuss
                            // whose eid becomes the parent.
                            Discuss discuss = forumFolder.get(options1).getForums().get(option2);
                            eparent_id = discuss.getEid();
                        }
                    }
                });
    }

    private void save() {
        // If nothing was chosen, the first sub-forum of the first kept folder is used; if the
        // folder list is still empty, eparent_id is sent as it stands.
        if (eparent_id == null || eparent_id.length() == 0) {
            if (forumFolder != null && forumFolder.size() > 0) {
                Forum folder = forumFolder.get(0);
                Discuss subForum = folder.getForums().get(0);
                eparent_id = subForum.getEid();
            }
        }
        // The fifth argument false saves without publishing. discuss must be non-null and its type
        // must parse as an integer, or Integer.valueOf throws before the request is made.
        ApiManager.getInstance().saveThread(eid, discuss.getSubject(), discuss.getBody(), Integer.valueOf(discuss.getType()), false, attVisible, eparent_id, null, false, false, discuss.isToped(), new IFeedBack() {
            @Override
            public void feedBack(NetResult result) {
                if (result.isSuccess()) {
                    ToastUtil.showShortToast("保存成功");
                    Intent intent = new Intent(DiscussReleaseActivity.this, MyCreateActivity.class);
                    // MyCreateActivity is opened with its back-to-root flag set after a successful
                    // save.
                    intent.putExtra("Intent_MyCreateActivity_BackToRootActivity", true);
                    startActivity(intent);
                } else {
                    ToastUtil.showErrorShortToast2(DiscussReleaseActivity.this, result.getErrorMessage());
                }
            }
        });
    }

    private void release() {
        // Same call as save but with the publish flag true, and no default parent is filled in
        // here.
        ApiManager.getInstance().saveThread(eid, discuss.getSubject(), discuss.getBody(), Integer.valueOf(discuss.getType()), true, attVisible, eparent_id, null, false, false, discuss.isToped(), new IFeedBack() {
            @Override
            public void feedBack(NetResult result) {
                if (result.isSuccess()) {
                    ToastUtil.showShortToast("发布成功");
                    // The returned object is read as JSONObject. Its eid replaces the stored one
                    // so the detail screen opens the published thread; if the key is missing or
                    // unreadable, the incoming eid is kept.
                    JSONObject map = (JSONObject) result.getObject();
                    if (map.has("eid")) {
                        try {
                            eid = map.getString("eid");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    Intent intent = new Intent(DiscussReleaseActivity.this, DiscussThreadDetailActivity.class);
                    intent.putExtra("Intent_DiscussThreadDetailActivity_Eid", eid);
                    // The detail screen is asked to return to the root activity when it is left.
                    intent.putExtra("Intent_DiscussThreadDetailActivity_BackToRootActivity", true);
                    startActivity(intent);
                } else {
                    ToastUtil.showErrorShortToast2(DiscussReleaseActivity.this, result.getErrorMessage());
                }
            }
        });
    }
}
