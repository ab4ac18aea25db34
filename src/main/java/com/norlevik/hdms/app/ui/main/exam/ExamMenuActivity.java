/*
 * Shows a tappable list of the questions passed in through an Intent extra and returns the chosen
 * position to the caller. initView copies the questions, numbers them from zero, and binds them to
 * the list. A tap then puts the position under "Intent_AnswerExamActivity_position" with RESULT_OK
 * and finishes the activity.
 */
package com.norlevik.hdms.app.ui.main.exam;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.Question;
import com.norlevik.hdms.app.ui.BaseActivity;
import com.norlevik.hdms.app.ui.main.exam.adapter.ExamMenuAdapter;

import java.util.ArrayList;
import java.util.List;

public class ExamMenuActivity extends BaseActivity {

    /**
     * Extra key under which the caller must put an ArrayList of Question.
     */
    public static String Intent_ExamMenuActivity_Questions = "Intent_ExamMenuActivity_Questions";
    private ListView listView;
    private ExamMenuAdapter adapter;
    private List<Question> questions = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("目录");

        initView();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.exam_menu_layout;
    }

    @Override
    protected void bindView() {

        listView = findViewById(R.id.exam_menu_listview);
    }

    @Override
    protected void initView() {

        // If the extra is missing, qs is null and the addAll below throws a NullPointerException.
        // listView must already be set by bindView before this method runs.
        ArrayList<Question> qs = (ArrayList<Question>) getIntent().getSerializableExtra(Intent_ExamMenuActivity_Questions);

        questions.addAll(qs);

        int index = 0;
        for (Question q : questions) {

            // Gives each question its zero-based list position, which matches the position later
            // returned on tap.
            q.setIndex(index);
            index ++;
        }

        adapter = new ExamMenuAdapter(this, R.layout.exam_menu_item_layout, questions);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent intent = new Intent();
                // The same key is read back by ResultExamActivity.onActivityResult to move its
                // pager.
                intent.putExtra("Intent_AnswerExamActivity_position", position);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        adapter.replaceAll(questions);
    }
}
