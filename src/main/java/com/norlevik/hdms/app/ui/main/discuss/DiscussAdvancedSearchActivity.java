/*
 * An advanced search form for discussion posts: keyword, creator, forum, and a pair of
 * posted-before and posted-after dates, all held in an AdvancedSearch model. The model arrives in
 * an intent extra, or a new one is made, and its values fill the form. Each edit writes back into
 * the model and rechecks whether the search button is enabled. The forum list is fetched from
 * ApiManager to build a two-level picker. Pressing search hands the model back to the caller as
 * the activity result and closes the screen.
 */
package com.norlevik.hdms.app.ui.main.discuss;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.Discuss;
import com.norlevik.hdms.app.model.Forum;
import com.norlevik.hdms.app.network.ApiManager;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.ui.BaseActivity;
import com.norlevik.hdms.app.ui.main.discuss.model.AdvancedSearch;
import com.norlevik.hdms.app.ui.widget.CancelEditText;
import com.norlevik.hdms.app.util.ButtonUtil;
import com.norlevik.hdms.app.util.DateUtil;
import com.norlevik.hdms.app.util.PickerViewUtil;
import com.norlevik.hdms.app.util.ToastUtil;
import com.norlevik.hdms.app.util.Utils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DiscussAdvancedSearchActivity extends BaseActivity implements TextWatcher,View.OnClickListener{
    /**
     * 栏目
     */
    private TextView forumTextView;
    /**
     * forumFolder, forumFolderNames and forumNames are filled in the same loop, so one index names
     * the same folder in all three lists; the picker depends on that alignment.
     */
    private List<Forum> forumFolder = new ArrayList<>();
    private List<String> forumFolderNames = new ArrayList<>();
    private ArrayList<ArrayList<String>> forumNames = new ArrayList<>();

    /**
     * 发帖时间
     */
    private TextView beforeTextView;
    private TextView afterTextView;
    private ImageView beforeClearIcon;
    private ImageView afterClearIcon;

    /**
     * 关键词
     */
    private CancelEditText keyEditText;
    private CancelEditText creatorEditText;

    /**
     * 搜索按钮
     */
    private TextView searchTextView;

    /**
     * Holds the search being edited; it is never null once initView has run.
     */
    AdvancedSearch advancedSearch;

    public static final String Intent_DiscussAdvancedSearchActivity_model = "Intent_DiscussAdvancedSearchActivity_model";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("高级搜索");
        initView();
    }

    @Override
    protected void bindView() {
        keyEditText = (CancelEditText) findViewById(R.id.discuss_advanced_search_key_edittext);
        creatorEditText = (CancelEditText) findViewById(R.id.discuss_advanced_search_creator_edittext);
        forumTextView = (TextView) findViewById(R.id.discuss_advanced_search_forum_textview);
        beforeTextView = (TextView) findViewById(R.id.discuss_advanced_search_before_textview);
        afterTextView = (TextView) findViewById(R.id.discuss_advanced_search_after_textview);
        searchTextView = (TextView) findViewById(R.id.discuss_advanced_search_textview);
        beforeClearIcon = (ImageView) findViewById(R.id.discuss_advanced_search_before_clear_icon);
        afterClearIcon = (ImageView) findViewById(R.id.discuss_advanced_search_after_clear_icon);

        findViewById(R.id.discuss_advanced_search_forum_layout).setOnClickListener(this);
        findViewById(R.id.discuss_advanced_search_before_layout).setOnClickListener(this);
        findViewById(R.id.discuss_advanced_search_after_layout).setOnClickListener(this);
        searchTextView.setOnClickListener(this);
        beforeClearIcon.setOnClickListener(this);
        afterClearIcon.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        // An edit of an earlier search arrives here; otherwise the form starts from an empty
        // model.
        advancedSearch = (AdvancedSearch) getIntent().getSerializableExtra(Intent_DiscussAdvancedSearchActivity_model);
        if (advancedSearch == null) {
            advancedSearch = new AdvancedSearch();
        }

        keyEditText.addTextChangedListener(this);
        creatorEditText.addTextChangedListener(this);

        setValues();
        checkSearchBtnEnable();
        super.initView();
    }

    /**
     * Calls length() on each getter, so it assumes they return non-null strings. The forum label
     * is shown only when both the name and the id are present; the loadData callback can set it
     * later from the id alone.
     */
    private void setValues() {
        if (advancedSearch.getParam().length() > 0) {
            keyEditText.setText(advancedSearch.getParam());
        }
        if (advancedSearch.getParam2().length() > 0) {
            creatorEditText.setText(advancedSearch.getParam2());
        }
        if (advancedSearch.getEparentName().length() > 0 && advancedSearch.getEparent_id().length() > 0) {
            forumTextView.setText(advancedSearch.getEparentName());
            forumTextView.setTextColor(getResources().getColor(R.color._333333));
        }

        if (advancedSearch.getEeday().length() > 0) {
            beforeTextView.setText(advancedSearch.getEeday());
            beforeTextView.setTextColor(getResources().getColor(R.color._333333));
            beforeClearIcon.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) beforeTextView.getLayoutParams();
            // 35dp of end margin leaves room for the clear icon that just became visible; the
            // clear methods set it back to 15dp.
            params.setMarginEnd(Utils.dp2px(35));
        }

        if (advancedSearch.getBbday().length() > 0) {
            afterTextView.setText(advancedSearch.getBbday());
            afterTextView.setTextColor(getResources().getColor(R.color._333333));
            afterClearIcon.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) afterTextView.getLayoutParams();
            params.setMarginEnd(Utils.dp2px(35));
        }
    }

    @Override
    protected void loadData() {
        super.loadData();
        startProgressDialog();
        ApiManager.getInstance().getDiscussFolderList(new IFeedBack() {
            @Override
            public void feedBack(NetResult netResult) {
                dismissProgressDialog();
                if (netResult.isSuccess()) {
                    List<Forum> forums = (List<Forum>) netResult.getObject();
                    for (Forum forum:forums) {
                        // Folders with no sub-forums are skipped, so the picker never offers an
                        // empty second column.
                        if (forum.getForums().size() > 0) {
                            forumFolder.add(forum);
                            forumFolderNames.add(forum.getName());

                            ArrayList<String> forumN = new ArrayList<>();

                            List<Discuss> subForums = forum.getForums();
                            for (Discuss subForum:subForums) {
                                forumN.add(subForum.getName());
                                // When the model came in with only an Eparent_id, the matching
                                // sub-forum's name is filled in here, compared without regard to
                                // case.
                                if (advancedSearch.getEparent_id() != null && advancedSearch.getEparent_id().length() > 0) {
                                    if (advancedSearch.getEparent_id().equalsIgnoreCase(subForum.getEid())) {
                                        advancedSearch.setEparentName(subForum.getName());
                                        forumTextView.setText(subForum.getName());
                                        forumTextView.setTextColor(getResources().getColor(R.color._333333));
                                    }
                                }
                            }
                            forumNames.add(forumN);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.discuss_advanced_search_after_clear_icon:
                afterClear();
                break;
            case R.id.discuss_advanced_search_after_layout:
                PickerViewUtil.showTimeOnlyToDay(this, "发布时间晚于", new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        String text = DateUtil.dateToString2(date);
                        // Dates are compared as strings with compareTo, and the pick is rejected
                        // only when the existing Eeday sorts before the new text. An equal value
                        // passes, and the model is not changed.
                        if (advancedSearch.getEeday().length() > 0) {
                            if (advancedSearch.getEeday().compareTo(text) < 0) {
                                ToastUtil.showShortToast(DiscussAdvancedSearchActivity.this,"'发布晚于'应在'发布早于'日期之前！");
                                return;
                            }
                        }
                        advancedSearch.setBbday(text);
                        // The model keeps the dateToString2 text; only the label swaps '-' for
                        // '.'.
                        afterTextView.setText(text.replace("-","."));
                        afterTextView.setTextColor(getResources().getColor(R.color._333333));
                        afterClearIcon.setVisibility(View.VISIBLE);
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) afterTextView.getLayoutParams();
                        params.setMarginEnd(Utils.dp2px(35));
                        checkSearchBtnEnable();
                    }
                });
                break;
            case R.id.discuss_advanced_search_before_clear_icon:
                beforeClear();
                break;
            case R.id.discuss_advanced_search_before_layout:
                PickerViewUtil.showTimeOnlyToDay(this, "发布时间早于", new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        String text = DateUtil.dateToString2(date);
                        if (advancedSearch.getBbday().length() > 0) {
                            // This mirrors the other picker: the pick is refused when the existing
                            // Bbday sorts after it, so the earlier-than date can never be set
                            // below the later-than date.
                            if (advancedSearch.getBbday().compareTo(text) > 0) {
                                ToastUtil.showShortToast(DiscussAdvancedSearchActivity.this,"'发布早于'应在'发布晚于'日期之后！");
                                return;
                            }
                        }
                        advancedSearch.setEeday(text);
                        beforeTextView.setText(text.replace("-","."));
                        beforeTextView.setTextColor(getResources().getColor(R.color._333333));
                        beforeClearIcon.setVisibility(View.VISIBLE);
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) beforeTextView.getLayoutParams();
                        params.setMarginEnd(Utils.dp2px(35));
                        checkSearchBtnEnable();
                    }
                });
                break;
            case R.id.discuss_advanced_search_forum_layout:
                if (forumFolderNames != null && forumFolderNames.size() > 0) {
                    if (forumNames != null) {
                        PickerViewUtil.showLinkageDoubleNOptions(this, "", "确定", forumFolderNames, forumNames, new OnOptionsSelectListener() {
                            @Override
                            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                                forumTextView.setText(forumNames.get(options1).get(options2));
                                forumTextView.setTextColor(getResources().getColor(R.color._333333));

                                if (forumFolder != null && forumFolder.size() > 0) {
                                    Discuss discuss = forumFolder.get(options1).getForums().get(options2);
                                    advancedSearch.setEparent_id(discuss.getEid());
                                    advancedSearch.setEparentName(discuss.getName());
                                    forumTextView.setText(discuss.getName());
                                    forumTextView.setTextColor(getResources().getColor(R.color._333333));
                                }
                            }
                        });
                    }
                }
                break;
            case R.id.discuss_advanced_search_textview:
                search();
                break;
        }
    }

    /**
     * Returns the model under the key Intent_DiscussSearchActivity_Model with RESULT_OK, so the
     * caller must read that key in its onActivityResult.
     */
    private void search() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("Intent_DiscussSearchActivity_Model",advancedSearch);
        intent.putExtras(bundle);
        setResult(RESULT_OK,intent);
        finish();
    }

    /**
     * Resets the model value to empty, puts back the grey placeholder, hides the icon and restores
     * the 15dp margin, then rechecks the button.
     */
    private void beforeClear() {
        advancedSearch.setEeday("");
        beforeTextView.setText("选择时间");
        beforeTextView.setTextColor(getResources().getColor(R.color._999999));
        beforeClearIcon.setVisibility(View.GONE);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) beforeTextView.getLayoutParams();
        params.setMarginEnd(Utils.dp2px(15));
        checkSearchBtnEnable();
    }

    private void afterClear() {
        advancedSearch.setBbday("");
        afterTextView.setText("选择时间");
        afterTextView.setTextColor(getResources().getColor(R.color._999999));
        afterClearIcon.setVisibility(View.GONE);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) afterTextView.getLayoutParams();
        params.setMarginEnd(Utils.dp2px(15));
        checkSearchBtnEnable();
    }

    private void checkSearchBtnEnable() {
        // Whether search is allowed is left to AdvancedSearch.isEnable, given the live text of
        // both fields.
        ButtonUtil.setInputButtonState(searchTextView,advancedSearch != null && advancedSearch.isEnable(keyEditText.getText().toString(),creatorEditText.getText().toString()));
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.discuss_advanced_search_layout;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        checkSearchBtnEnable();
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Both edit fields share this listener, so the changed Editable is matched against each
        // field's text to learn which model value to write.
        if (s.equals(keyEditText.getText())) {
            advancedSearch.setParam(s.toString());
        } else if (s.equals(creatorEditText.getText())) {
            advancedSearch.setParam2(s.toString());
        }
        checkSearchBtnEnable();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
