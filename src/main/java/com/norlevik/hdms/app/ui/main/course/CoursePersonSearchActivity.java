/*
 * Runs a keyword search for a person and returns the chosen one to the calling screen. onCreate
 * reads the search kind from the intent. initView then wires the IME search key and taps on
 * history rows into search, and the history adapter's delete callback only reloads the history.
 * search records the keyword in the DAO for the kind, hides the history list behind the result
 * list and fills persons from the network answer. A tap on a result ends the activity with
 * RESULT_OK. The histories and persons lists are the objects the two adapters were built on, so
 * they are cleared and refilled in place, never reassigned.
 */
package com.norlevik.hdms.app.ui.main.course;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.db.CoursePersonHistoryDaoImpl;
import com.norlevik.hdms.app.db.CourseProviderHistoryDaoImpl;
import com.norlevik.hdms.app.model.course.History;
import com.norlevik.hdms.app.model.course.PersonHistory;
import com.norlevik.hdms.app.model.course.ProviderHistory;
import com.norlevik.hdms.app.network.ApiManager;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.ui.BaseActivity;
import com.norlevik.hdms.app.ui.main.course.constant.CoursePersonSearchType;
import com.norlevik.hdms.app.ui.main.course.model.SearchPerson;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Searches people by keyword to pick a lecturer (type 300) or a provider (type 301); each kind
 * keeps its own keyword history. The picked person's name and eid go back to the caller.
 */
public class CoursePersonSearchActivity extends BaseActivity implements CoursePersonHistoryAdapter.CoursePersonHistoryAdapterListener {

    private EditText searchEditText;
    private ListView historyListView;
    private ListView listView;

    private CoursePersonHistoryAdapter historyAdapter;
    private QuickAdapter<SearchPerson> adapter;
    /**
     * Backing list of historyAdapter; refreshHistory clears and refills this same instance, so
     * positions in the history click handler index straight into it.
     */
    private List<History> histories = new ArrayList<>();
    /**
     * Backing list of adapter and the source of the row read on a result tap; it changes only when
     * a search answer passes the checks in search.
     */
    private List<SearchPerson> persons = new ArrayList<>();

    /**
     * Any value other than CoursePersonSearchType.Provider, including the default used for a
     * missing extra, selects the lecturer title and the lecturer history DAO.
     */
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra falls back to CoursePersonSearchType.Teacher, so a caller that passes
        // nothing gets a lecturer search.
        type = getIntent().getIntExtra("Intent_CoursePersonSearchActivity_Type", CoursePersonSearchType.Teacher);
        setTitle(type == CoursePersonSearchType.Provider ? "选择所属主体" : "选择讲师");
        // initView ends with refreshHistory, which branches on type, so type has to be read before
        // this call.
        initView();
    }

    @Override
    protected void bindView() {
        searchEditText = findViewById(R.id.course_person_search_edittext);
        historyListView = findViewById(R.id.course_person_search_history_listview);
        listView = findViewById(R.id.course_person_search_listview);
    }

    @Override
    protected void initView() {
        historyAdapter = new CoursePersonHistoryAdapter(this, R.layout.course_person_history_item_layout, histories, this);
        historyListView.setAdapter(historyAdapter);
        historyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The keyword is written back into the field so that the text shown matches what
                // is searched.
                String key = histories.get(position).getHistory();
                searchEditText.setText(key);
                search(key);
            }
        });

        adapter = new QuickAdapter<SearchPerson>(this, R.layout.course_person_search_item_layout, persons) {
            @Override
            protected void convert(BaseAdapterHelper helper, SearchPerson item) {
                helper.setText(R.id.course_person_search_item_name_textview, item.getName());
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SearchPerson person = persons.get(position);
                Intent data = new Intent();
                // The caller reads these two extras; getEid has no null fallback, so the eid extra
                // can be null.
                data.putExtra("Intent_CoursePersonSearchActivity_Person_Name", person.getName());
                data.putExtra("Intent_CoursePersonSearchActivity_Person_Eid", person.getEid());
                setResult(RESULT_OK, data);
                finish();
            }
        });

        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action is consumed. The text is trimmed first, so a field
                // holding only spaces becomes empty and search returns early.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search(v.getText().toString().trim());
                    return true;
                }
                return false;
            }
        });
        // Fills the history list once at start; the result list stays empty until the first search
        // answers.
        refreshHistory();
    }

    private void refreshHistory() {
        histories.clear();
        if (type == CoursePersonSearchType.Provider) {
            histories.addAll(CourseProviderHistoryDaoImpl.getInstance().queryForAll());
        } else {
            histories.addAll(CoursePersonHistoryDaoImpl.getInstance().queryForAll());
        }
        historyAdapter.replaceAll(histories);
    }

    /**
     * Keeps the keyword in the history of this kind, then lists the first page of matches in
     * place of the history.
     */
    private void search(String key) {
        // Empty keywords stop here, before anything is stored or requested, so no blank history
        // row is written.
        if (key.length() == 0) return;
        if (type == CoursePersonSearchType.Provider) {
            // update10 receives the keyword for the provider history. Provider and lecturer
            // keywords go to separate DAOs, so a keyword searched under one kind does not appear
            // in the other's history.
            CourseProviderHistoryDaoImpl.getInstance().update10(key);
        } else {
            CoursePersonHistoryDaoImpl.getInstance().update10(key);
        }
        // Nothing in this class makes the history list visible again, so from the first search on
        // the screen shows only results.
        historyListView.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        startProgressDialog();
        ApiManager.getInstance().searchPerson(key, "", 0, new IFeedBack() {
            @Override
            public void feedBack(NetResult netResult) {
                dismissProgressDialog();
                // checkNetWork comes from BaseActivity. On a failed or non-list answer the
                // previous results stay on screen and only the progress dialog is closed.
                if (checkNetWork(netResult) && netResult.getObject() instanceof List) {
                    persons.clear();
                    persons.addAll((List<SearchPerson>) netResult.getObject());
                    adapter.replaceAll(persons);
                    // An empty answer shows the empty state over the result list instead of
                    // leaving a blank list.
                    if (persons.isEmpty()) {
                        showEmpty(listView);
                    } else {
                        showContent();
                    }
                }
            }
        });
    }

    @Override
    public void deleteClick(History item) {
        // The row's runtime type picks the DAO, and the row is deleted by matching the history
        // column against its keyword. Any other History subtype deletes nothing, but the list is
        // still reloaded.
        if (item instanceof ProviderHistory) {
            CourseProviderHistoryDaoImpl.getInstance().delete(ProviderHistory.class, "history", item.getHistory());
        } else if (item instanceof PersonHistory) {
            CoursePersonHistoryDaoImpl.getInstance().delete(PersonHistory.class, "history", item.getHistory());
        }
        refreshHistory();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.course_person_search_layout;
    }
}
