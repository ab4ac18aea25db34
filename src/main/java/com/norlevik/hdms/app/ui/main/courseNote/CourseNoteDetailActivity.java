/*
 * Displays one note passed in through intent extras and lets the user delete it. initView reads
 * the eid, title and content extras, shows the title in the toolbar text view and wraps the
 * content in an HTML page loaded into the WebView. Deleting asks for confirmation, sends the eid
 * through ApiManager and closes the screen only when the result reports success; a failure shows
 * an error toast and keeps the screen open.
 */
package com.norlevik.hdms.app.ui.main.courseNote;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.network.ApiManager;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.ui.BaseActivity;
import com.norlevik.hdms.app.util.ToastUtil;
import com.norlevik.hdms.app.util.ViewUtil;

public class CourseNoteDetailActivity extends BaseActivity {

    /**
     * Extra keys CourseNoteActivity uses when launching this screen; all three are read in
     * initView.
     */
    public static final String Intent_CourseNoteDetailActivity_Eid = "Intent_CourseNoteDetailActivity_Eid";
    public static final String Intent_CourseNoteDetailActivity_Title = "Intent_CourseNoteDetailActivity_Title";
    public static final String Intent_CourseNoteDetailActivity_Content = "Intent_CourseNoteDetailActivity_Content";
    /**
     * MIME type and encoding passed to loadDataWithBaseURL together with the generated page.
     */
    static final String mimeType = "text/html";
    static final String encoding = "utf-8";

    private RelativeLayout toolBar;
    private TextView titleTextView;
    private WebView webView;

    private String eid;
    private String title;
    private String content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView();
    }

    @Override
    protected void bindView() {
        toolBar = (RelativeLayout)findViewById(R.id.course_note_detail_toolbar);
        titleTextView = (TextView)findViewById(R.id.course_note_detail_title_textview);
        webView = (WebView)findViewById(R.id.course_note_detail_webview);

        findViewById(R.id.course_note_detail_delete_textview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delete();
            }
        });
        findViewById(R.id.course_note_detail_back_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
    }

    @Override
    protected void initView() {
        ViewUtil.addBottomShadow(this, toolBar);

        // Any extra may be absent and come back null; title and content are only applied when
        // present, and delete does nothing without an eid.
        eid = getIntent().getStringExtra(Intent_CourseNoteDetailActivity_Eid);
        title = getIntent().getStringExtra(Intent_CourseNoteDetailActivity_Title);
        content = getIntent().getStringExtra(Intent_CourseNoteDetailActivity_Content);

        if (title != null) {
            titleTextView.setText(title);
        }
        if (content != null) {
            // Page template with three %s slots: the first two receive the static host for the
            // stylesheet and the script, the third receives the note's HTML as the body.
            String format = "<html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\">\n" +
                    "\t<meta http-equiv=\"X-UA-Compatible\" content=\"IE=edge\">\n" +
                    "\t<meta name=\"viewport\" content=\"width=device-width,initial-scale=1.0,maximum-scale=1.0,user-scalable=0\" />\n" +
                    "\t<meta name=\"format-detection\" content=\"telephone=no\">" +
                    "<link rel=\"stylesheet\" type=\"text/css\" href=\"%s/static/ec-lib.min.css\">" +
                    "<script src=\"%s/static/ec-lib.min.js\"></script>" +
                    "</head><body>%s</body></html>";
            // The content is a format argument, not part of the pattern, so percent signs inside
            // the note are copied as they are.
            String data = String.format(format, "https://static.example", "https://static.example", content);
            // With a null base URL the page relies on the absolute stylesheet and script addresses
            // built into the template.
            webView.loadDataWithBaseURL(null, data, mimeType, encoding, null);
        }
    }

    private void delete() {
        if (eid != null) {
            showAlert(this, "确定删除吗？", new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(MaterialDialog dialog, DialogAction which) {
                    // The progress dialog starts only after the user confirms, and the callback
                    // dismisses it on either outcome.
                    startProgressDialog();
                    ApiManager.getInstance().deleteCourseNote(eid, new IFeedBack() {
                        @Override
                        public void feedBack(NetResult netResult) {
                            dismissProgressDialog();
                            if (netResult.isSuccess()) {
                                ToastUtil.showShortToast("删除成功！");
                                finish();
                            } else {
                                ToastUtil.showErrorNetToast(netResult.getErrorMessage());
                            }
                        }
                    });
                }
            });
        }
    }

    private void back() {
        finish();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.course_note_detail_layout;
    }
}
