/*
 * Renders the header of a question. The constructor inflates question_head_layout into this view
 * and binds its children. setQuestion then fills the numbered title, the required label and the
 * group row, and rebuilds a list of text, picture and attachment views from the question's des1
 * parts. Text parts pass through setImageAndTextForTextView, which turns smiley markers into
 * inline images through HTML; getImageGetterInstance loads those images. setQuestion can be called
 * again on the same view, because the description list is cleared before it is rebuilt.
 */
package com.norlevik.hdms.app.ui.widget.question;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.Question;
import com.norlevik.hdms.app.model.ThreadDetailReplyAndPost;
import com.norlevik.hdms.app.ui.StateApplication;
import com.norlevik.hdms.app.ui.WebUrlActivity;
import com.norlevik.hdms.app.ui.widget.PhotoViewActivity;
import com.norlevik.hdms.app.util.ImageLoaderUtil;
import com.norlevik.hdms.app.util.StrUtils;
import com.norlevik.hdms.app.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class QuestionCustomHeadLayout extends RelativeLayout {

    private TextView questionHeadType;
    private TextView questionHeadRequired;
    private View questionHeadLine1;
    private TextView questionHeadGroupname;
    private TextView questionHeadGroupnameTip;
    private View questionHeadLine;
    private TextView expandableText;

    private LinearLayout questionHeadLinearLayout;

    /**
     * Names accepted between smiley markers. Only a piece exactly equal to one of these becomes an
     * image; other pieces are shown as encoded text.
     */
    private List<String> smileyImages;

    /**
     * Context used to create child views, read resources and start activities from click handlers.
     */
    private Context mContext;

    public QuestionCustomHeadLayout(Context context) {
        this(context, null);
    }

    public QuestionCustomHeadLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors end here, so the smiley list and the bound child views exist
     * before any setQuestion call.
     */
    public QuestionCustomHeadLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mContext = context;

        smileyImages = new ArrayList<String>();
        smileyImages.add("cool");
        smileyImages.add("cry");
        smileyImages.add("embarassed");
        smileyImages.add("foot-in-mouth");
        smileyImages.add("frown");
        smileyImages.add("innocent");
        smileyImages.add("kiss");
        smileyImages.add("laughing");
        smileyImages.add("money-mouth");
        smileyImages.add("sealed");
        smileyImages.add("smile");
        smileyImages.add("surprised");
        smileyImages.add("tongue-out");
        smileyImages.add("undecided");
        smileyImages.add("wink");
        smileyImages.add("yell");

        // Inflating with this as the root attaches the layout's children to this view, so bindView
        // must run afterwards to find them by id.
        inflate(context, R.layout.question_head_layout, this);
        bindView();
    }

    /**
     * Each field depends on its id being present in question_head_layout; setQuestion uses every
     * one of them.
     */
    private void bindView(){
        questionHeadType = (TextView) findViewById(R.id.question_head_type);
        questionHeadRequired = (TextView)findViewById(R.id.question_head_required);
        questionHeadLine1 = findViewById(R.id.question_head_line1);
        questionHeadGroupname = (TextView)findViewById(R.id.question_head_groupname);
        questionHeadGroupnameTip = (TextView)findViewById(R.id.question_head_groupname_tip);
        questionHeadLine = findViewById(R.id.question_head_line);
        expandableText = (TextView) findViewById(R.id.expandable_text);
        questionHeadLinearLayout = (LinearLayout) findViewById(R.id.question_head_linearlayout);
    }

    /**
     * index is the number shown before the type name; showValue adds the question's score to the
     * title.
     */
    public void setQuestion(final Question question, boolean showValue, int index){
        // For example, index 3, showValue true and a value of 5 give "3." + type name + " (5分)";
        // with showValue false the score part is left out.
        questionHeadType.setText(index + "." + question.getTypename() + (showValue ? (" (" + question.getValue() + "分)") : ""));

        // The expandable text view is hidden on every call, whatever the question holds.
        expandableText.setVisibility(GONE);

        // The required label is set only for this kind of question; otherwise its text and
        // visibility are left as they were.
        if(question.isEvaOrCycleEva()){
            questionHeadRequired.setVisibility(VISIBLE);

            if(question.isRequired()){
                // A minimum of 2 gives "（必答；最少选择2个选项）"; a minimum of 0 or less gives the short
                // form without the count.
                if(question.getMinAnswerCount() > 0){
                    questionHeadRequired.setText(String.format(Locale.CHINA, "（必答；最少选择%d个选项）", question.getMinAnswerCount()));
                }else{
                    questionHeadRequired.setText("（必答）");
                }
                questionHeadRequired.setTextColor(mContext.getResources().getColor(R.color._D8001F));
            }else{
                if(question.getMinAnswerCount() > 0){
                    questionHeadRequired.setText(String.format(Locale.CHINA, "（非必答；最少选择%d个选项）", question.getMinAnswerCount()));
                }else{
                    questionHeadRequired.setText("（非必答）");
                }
                questionHeadRequired.setTextColor(mContext.getResources().getColor(R.color.blue));
            }
        }

        // The group name, its tip and both divider lines are shown or hidden together, so the row
        // never appears partly.
        if (question.isShowGroup()) {
            questionHeadGroupname.setVisibility(VISIBLE);
            questionHeadGroupnameTip.setVisibility(VISIBLE);
            questionHeadLine1.setVisibility(VISIBLE);
            questionHeadLine.setVisibility(VISIBLE);

            questionHeadGroupname.setText(question.getGroup_name());
        } else {
            questionHeadGroupname.setVisibility(GONE);
            questionHeadGroupnameTip.setVisibility(GONE);
            questionHeadLine1.setVisibility(GONE);
            questionHeadLine.setVisibility(GONE);
        }

        // The description list is rebuilt only when des1 has text. When it is null or empty, views
        // added by an earlier call stay in place.
        if (question.getDes1() != null && question.getDes1().length() > 0) {
            // Clearing first stops repeated calls from adding a second copy of every part.
            questionHeadLinearLayout.removeAllViews();

            for (int i = 0; i < question.getDes1Arr().size(); i++) {
                final ThreadDetailReplyAndPost post = question.getDes1Arr().get(i);

                // Types are compared case-insensitively. A part whose type matches none of the
                // branches adds no view.
                if (post.getType().equalsIgnoreCase("text")) {
                    TextView textView = new TextView(mContext);
                    textView.setTextColor(StateApplication.getContext().getResources().getColor(R.color._666666));
                    textView.setTextSize(15);
                    textView.setText(post.getText());
                    textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    // The smiley conversion reads the text back from the view, so it must run
                    // after setText.
                    setImageAndTextForTextView(textView);
                    questionHeadLinearLayout.addView(textView);
                } else if (post.getType().equalsIgnoreCase("pic")) {
                    ImageView imageView = new ImageView(mContext);
                    ImageLoaderUtil.displayAvatarImage(post.getUrl(), imageView);
                    imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    // Tapping a picture opens PhotoViewActivity with all of the question's
                    // description images, positioned at this one.
                    imageView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, PhotoViewActivity.class);
                            // The raw cast requires getDes1ImageArr to return an ArrayList at
                            // runtime.
                            intent.putStringArrayListExtra("Intent_PhotoViewActivity_photos", (ArrayList) question.getDes1ImageArr());
                            // indexOf gives -1 when this part's url is not in the image list.
                            intent.putExtra("Intent_PhotoViewActivity_position", question.getDes1ImageArr().indexOf(post.getUrl()));
                            mContext.startActivity(intent);
                        }
                    });
                    questionHeadLinearLayout.addView(imageView);
                } else if (post.getType().equalsIgnoreCase("EXCEL") || post.getType().equalsIgnoreCase("ZIP") || post.getType().equalsIgnoreCase("OFFICE") || post.getType().equalsIgnoreCase("PPT") || post.getType().equalsIgnoreCase("WORD") || post.getType().equalsIgnoreCase("IMAGE") || post.getType().equalsIgnoreCase("link")) {
                    TextView fileName = new TextView(mContext);
                    fileName.setText(post.getText());
                    fileName.setTextColor(StateApplication.getContext().getResources().getColor(R.color._2B6EB7));

                    fileName.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String url = post.getUrl();

                            if(post.getType().equalsIgnoreCase("IMAGE")){
                                Intent intent = new Intent(mContext, WebUrlActivity.class);
                                intent.putExtra("Intent_WebUrlActivity_Url", url);
                                // The page opens in a new task that is kept out of the recents
                                // list.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                                mContext.startActivity(intent);
                            }else if(post.getType().equalsIgnoreCase("link")){
                                // The check looks for these substrings anywhere in the url. For
                                // example, a url whose path contains "pdf" shows the toast instead
                                // of opening.
                                if(url.contains("xlsx") || url.contains("pdf") || url.contains("zip") || url.contains("word") || url.contains("ppt")){
                                    ToastUtil.showShortToast("很抱歉，无法访问，建议在PC端查看详情。");
                                }else{
                                    Intent intent = new Intent(mContext, WebUrlActivity.class);
                                    intent.putExtra("Intent_WebUrlActivity_Url", url);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                                    mContext.startActivity(intent);
                                }
                            }else{
                                // Any other attachment type only shows the toast.
                                ToastUtil.showShortToast("很抱歉，无法访问，建议在PC端查看详情。");
                            }
                        }
                    });
                    questionHeadLinearLayout.addView(fileName);
                }
            }
        }
    }

    /**
     * Replaces smiley markers in the view's text with inline images. The text is changed only when
     * both the opening and the closing marker occur; otherwise it stays plain.
     */
    private void setImageAndTextForTextView(TextView textView) {
        String rawString = textView.getText().toString();

        if (rawString.contains("xsx__smiley") && rawString.contains("xsx__/smiley")) {
            // Both markers are replaced with the same token, so a smiley name ends up between two
            // tokens. For example, "a xsx__smileycoolxsx__/smileyb" becomes "a
            // [xsx_smiley]cool[xsx_smiley]b", which yields the pieces "a ", "cool" and "b".
            rawString = rawString.replace("xsx__smiley", "[xsx_smiley]");
            rawString = rawString.replace("xsx__/smiley", "[xsx_smiley]");
            List<String> array = new ArrayList<String>();
            array = StrUtils.componentsSeparatedByString(rawString, "[xsx_smiley]", array);
            String formatString = "";
            for (int i = 0; i < array.size(); i++) {
                {
                    String str = array.get(i).toString();
                    // Removing an empty piece shifts the later pieces down one place, so i is
                    // stepped back to recheck the same index.
                    if (TextUtils.isEmpty(str)) {
                        array.remove(str);
                        i--;
                    } else if (smileyImages.contains(str)) {
                        str = str.replace("-" ,"_");
                        // Each branch appends an img tag whose src the image getter parses as an
                        // integer and loads as a drawable resource.
                        if (str.contains("cool")) {
                            formatString +="<img src='2131166162'/>";
                        }else if (str.contains("cry")) {
                            formatString +="<img src='2131166163'/>";
                        }else if (str.contains("embarassed")) {
                            formatString +="<img src='2131166164'/>";
                        }else if (str.contains("foot_in_mouth")) {
                            formatString +="<img src='2131166165'/>";
                        }else if (str.contains("frown")) {
                            formatString +="<img src='2131166166'/>";
                        }else if (str.contains("innocent")) {
                            formatString +="<img src='2131166167'/>";
                        }else if (str.contains("kiss")) {
                            formatString +="<img src='2131166168'/>";
                        }else if (str.contains("laughing")) {
                            formatString +="<img src='2131166169'/>";
                        }else if (str.contains("money_mouth")) {
                            formatString +="<img src='2131166170'/>";
                        }else if (str.contains("sealed")) {
                            formatString +="<img src='2131166171'/>";
                        }else if (str.contains("smile")) {
                            formatString +="<img src='2131166172'/>";
                        }else if (str.contains("surprised")) {
                            formatString +="<img src='2131166173'/>";
                        }else if (str.contains("tongue_out")) {
                            formatString +="<img src='2131166174'/>";
                        }else if (str.contains("undecided")) {
                            formatString +="<img src='2131166175'/>";
                        }else if (str.contains("wink")) {
                            formatString +="<img src='2131166176'/>";
                        }else if (str.contains("yell")) {
                            formatString +="<img src='2131166177'/>";
                        }
                    }else {
                        // Plain pieces are HTML-encoded, so any markup characters in them are
                        // shown as text rather than parsed by Html.fromHtml.
                        formatString += TextUtils.htmlEncode(str);
                    }
                }
            }
            // Html.fromHtml calls the image getter once for each img tag; no tag handler is given.
            textView.setText(Html.fromHtml(formatString,
                    getImageGetterInstance(), null));

        }
    }

    /**
     * Returns a new getter on each call. It resolves each src through getResources().getDrawable
     * after Integer.parseInt, so a src that is not a number throws NumberFormatException.
     */
    public Html.ImageGetter getImageGetterInstance() {
        Html.ImageGetter imgGetter = new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                Drawable drawable = null;
                drawable = mContext.getResources().getDrawable(Integer.parseInt(source));
                // Integer division: a 48x48 drawable gives 1*36 = 36 wide; a 40x48 drawable gives
                // 0, so the bounds fall back to the intrinsic width of 40.
                int width = (drawable.getIntrinsicWidth() / drawable.getIntrinsicHeight()) * 36;
                // The height is always 36 and the width comes from the line above, with the
                // intrinsic width used when that result is 0.
                drawable.setBounds(0, 0, width == 0 ? drawable.getIntrinsicWidth() : width, 36);
                return drawable;
            }
        };
        return imgGetter;
    }

}
