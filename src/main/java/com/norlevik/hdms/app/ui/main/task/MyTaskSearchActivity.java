/*
 * Searches tasks by keyword, using one MyTaskFFragment created in search mode and hosted in a
 * single-page ViewPager. The keyword is stored in searchKey only when the search button or the
 * keyboard search action fires with non-empty text. The status and compulsory sheets then change
 * fields on the child and re-run searchTasks with that stored key. The clear icon's visibility
 * follows the field text through the TextWatcher methods. Clearing hides the keyboard, empties the
 * field and clears the child's list.
 */
package com.norlevik.hdms.app.ui.main.task;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.ui.BaseActivity;
import com.norlevik.hdms.app.ui.widget.TTActionSheet;
import com.norlevik.hdms.app.util.Utils;
import com.norlevik.hdms.app.util.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public class MyTaskSearchActivity extends BaseActivity implements TextWatcher {

    private ImageView clearIcon;
    private EditText searchEditText;
    private TextView statusTextView;
    private TextView requiredTextView;

    private ViewPager mViewPager;
    @SuppressWarnings("rawtypes")
    private FragmentPagerAdapter mFragmentAdapter;

    private MyTaskFFragment myTaskFFragment;

    @Override
    protected int getLayoutResource() {
        return R.layout.my_task_search_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("任务搜索");
        initView();
    }

    @Override
    protected void initView() {
        clearIcon = (ImageView) findViewById(R.id.my_task_search_clear_icon);
        searchEditText = (EditText) findViewById(R.id.my_task_search_search_edittext);
        statusTextView = (TextView) findViewById(R.id.my_task_search_status_textview);
        requiredTextView = (TextView) findViewById(R.id.my_task_search_required_textview);
        mViewPager = (ViewPager) findViewById(R.id.task_search_view_pager);

        findViewById(R.id.my_task_search_status_textview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                statusAction();
            }
        });

        findViewById(R.id.my_task_search_required_textview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requiredAction();
            }
        });

        findViewById(R.id.my_task_search_search_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchAction();
            }
        });

        findViewById(R.id.my_task_search_clear_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelSearch();
            }
        });

        // This activity is the watcher, and only onTextChanged acts, toggling the clear icon.
        searchEditText.addTextChangedListener(this);
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is consumed, by returning true. Any other
                // action returns false and keeps its default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchAction();
                    return true;
                }
                return false;
            }
        });

        // Created with isSearch true and compulsory 0, so searches start across both compulsory
        // and elective tasks.
        myTaskFFragment = MyTaskFFragment.newInstance("valid", true);
        myTaskFFragment.compulsory = 0;
        // Same pattern as the main task fragment: instantiateItem swaps the field to the fragment
        // actually attached, so the handlers below update the one on screen.
        mFragmentAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int arg0) {
                return myTaskFFragment;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                Object item = super.instantiateItem(container, position);
                myTaskFFragment = (MyTaskFFragment) item;
                return item;
            }

            @Override
            public int getCount() {
                return 1;
            }
        };
        mViewPager.setAdapter(mFragmentAdapter);
        ViewUtil.addBottomShadow(this, (LinearLayout) findViewById(R.id.my_task_search_top_bbg));
    }

    /**
     * Only two choices here, so "all" maps to empty-view code 2 rather than the 3 used in
     * MyTaskFragment. Before any search, searchKey is still null and is passed to searchTasks as
     * null.
     */
    private void statusAction() {
        List<String> titles = new ArrayList<>();
        titles.add("待完成");
        titles.add("全部");

        new TTActionSheet(this)
                .builder()
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .setTitles(titles, new TTActionSheet.OnTitleClickListener() {
                    @Override
                    public void onTitleClick(int index) {
                        if (index == 0) {
                            statusTextView.setText("待完成");
                            myTaskFFragment.status = "valid";
                            myTaskFFragment.emptyViewType = 1;
                            myTaskFFragment.searchTasks(searchKey);
                        } else if (index == 1) {
                            statusTextView.setText("全部");
                            myTaskFFragment.status = "";
                            myTaskFFragment.emptyViewType = 2;
                            myTaskFFragment.searchTasks(searchKey);
                        }
                    }
                }).show();
    }


    /**
     * Sheet index 0, 1 and 2 set compulsory to 1, 2 and 0, then re-run the last stored search key.
     */
    private void requiredAction() {
        List<String> titles = new ArrayList<>();
        titles.add("必修");
        titles.add("选修");
        titles.add("全部");

        new TTActionSheet(this)
                .builder()
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .setTitles(titles, new TTActionSheet.OnTitleClickListener() {
                    @Override
                    public void onTitleClick(int index) {
                        if (index == 0) {
                            requiredTextView.setText("必修");
                            myTaskFFragment.compulsory = 1;
                            myTaskFFragment.searchTasks(searchKey);
                        } else if (index == 1) {
                            requiredTextView.setText("选修");
                            myTaskFFragment.compulsory = 2;
                            myTaskFFragment.searchTasks(searchKey);
                        } else if (index == 2) {
                            requiredTextView.setText("全部");
                            myTaskFFragment.compulsory = 0;
                            myTaskFFragment.searchTasks(searchKey);
                        }
                    }
                }).show();
    }

    /**
     * Holds the last submitted keyword, not the current text. Only searchAction assigns it, and
     * cancelSearch leaves it unchanged.
     */
    private String searchKey;

    /**
     * An empty field is ignored: the keyboard stays open and no search runs. Any non-empty text,
     * even spaces, is stored and searched.
     */
    private void searchAction() {
        if (searchEditText.getText() != null && searchEditText.getText().toString()
                .length() > 0) {
            searchKey = searchEditText.getText().toString();
            Utils.hiddenKeyboard(searchEditText);
            if (myTaskFFragment != null) myTaskFFragment.searchTasks(searchKey);
        }
    }

    /**
     * Setting the text to "" fires onTextChanged, which hides the clear icon.
     */
    private void cancelSearch() {
        Utils.hiddenKeyboard(searchEditText);
        searchEditText.setText("");
        searchEditText.clearFocus();
        if (myTaskFFragment != null)
            myTaskFFragment.clearTasks();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Reads the field rather than s, but they hold the same text. Typing "a" makes the icon
        // visible, and deleting it makes the icon invisible, keeping its layout space.
        clearIcon.setVisibility(TextUtils.isEmpty(searchEditText.getText()) ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
