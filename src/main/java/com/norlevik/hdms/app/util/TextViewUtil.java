/*
 * Helpers that measure, style and rewrite the text of a TextView. setImageAndTextForTextView turns
 * text that carries smiley markers into HTML with img tags. Html.fromHtml then asks
 * getImageGetterInstance for each image, which loads it from the context's resources and sizes it
 * to a fixed height of 36. The two attributeText overloads append a base text to the view,
 * colouring and resizing the first occurrence of each highlight string. addDeleteLine and
 * getTextViewWidth work directly on the view's paint.
 */
package com.norlevik.hdms.app.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class TextViewUtil {
    /**
     * measureText measures the whole string as one run in the view's paint, so the result follows
     * its text size and typeface but ignores line wrapping and padding.
     */
    public static float getTextViewWidth(TextView textView) {
        Paint paint = textView.getPaint();
        // 得到使用该paint写上text的时候,像素为多少
        return paint.measureText(textView.getText().toString());
    }

    /**
     * A null view is ignored; the flag goes on the view's own TextPaint, so it applies to all of
     * the text that view draws.
     */
    public static void addDeleteLine(TextView priceTextView) {
        if (priceTextView == null)
            return;
        TextPaint paint = priceTextView.getPaint();
        // The strike-through flag is added to the existing paint flags, so flags such as
        // anti-aliasing set earlier are kept.
        paint.setFlags(paint.getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }
    /**
     * 添加表情 (Text显示，Html解析）
     *
     * @param textView
     */
    public static void setImageAndTextForTextView(final Context context,
                                                  final TextView textView) {

        // Names that become images; a piece of text must equal one of these exactly, hyphens
        // included, to count as a smiley.
        List<String> phrase_smiley = new ArrayList<String>();
        phrase_smiley.add("cool");
        phrase_smiley.add("cry");
        phrase_smiley.add("embarassed");
        phrase_smiley.add("foot-in-mouth");
        phrase_smiley.add("frown");
        phrase_smiley.add("innocent");
        phrase_smiley.add("kiss");
        phrase_smiley.add("laughing");
        phrase_smiley.add("money-mouth");
        phrase_smiley.add("sealed");
        phrase_smiley.add("smile");
        phrase_smiley.add("surprised");
        phrase_smiley.add("tongue-out");
        phrase_smiley.add("undecided");
        phrase_smiley.add("wink");
        phrase_smiley.add("yell");
        String htmlContent = textView.getText().toString();
        // The text is rewritten only when both the opening and the closing marker occur; otherwise
        // the view is left untouched.
        if (htmlContent.contains("xsx__smiley")
                && htmlContent.contains("xsx__/smiley")) {
            // Both markers become the same separator, so 'hixsx__smileycoolxsx__/smiley' becomes
            // 'hi[xsx_smiley]cool[xsx_smiley]', whose pieces include 'hi' and 'cool'. Any piece
            // equal to a name becomes an image, whether or not it sat between markers.
            htmlContent = htmlContent.replace("xsx__smiley", "[xsx_smiley]");
            htmlContent = htmlContent.replace("xsx__/smiley", "[xsx_smiley]");
            List<String> htmlSplits = StrUtils.componentsSeparatedByString(
                    htmlContent, "[xsx_smiley]", new ArrayList<String>());
            String htmlString = "";
            for (int i = 0; i < htmlSplits.size(); i++) {
                String str = htmlSplits.get(i).toString();
                // Empty pieces are removed and i steps back, so the element that slides into this
                // index is not skipped.
                if (TextUtils.isEmpty(str)) {
                    htmlSplits.remove(str);
                    i--;
                } else {
                    if (phrase_smiley.contains(str)) {
                        // Hyphens become underscores before matching, which is why the hyphenated
                        // names are tested below in their underscore form.
                        str = str.replace("-", "_");
                        // Among the earlier branches, each listed name contains only its own test
                        // word, so it reaches its own img tag. The src is a plain integer that the
                        // image getter parses.
                        if (str.contains("cool")) {
                            htmlString += "<img src='2131166162'/>";
                        } else if (str.contains("cry")) {
                            htmlString += "<img src='2131166163'/>";
                        } else if (str.contains("embarassed")) {
                            htmlString += "<img src='2131166164'/>";
                        } else if (str.contains("foot_in_mouth")) {
                            htmlString += "<img src='2131166165'/>";
                        } else if (str.contains("frown")) {
                            htmlString += "<img src='2131166166'/>";
                        } else if (str.contains("innocent")) {
                            htmlString += "<img src='2131166167'/>";
                        } else if (str.contains("kiss")) {
                            htmlString += "<img src='2131166168'/>";
                        } else if (str.contains("laughing")) {
                            htmlString += "<img src='2131166169'/>";
                        } else if (str.contains("money_mouth")) {
                            htmlString += "<img src='2131166170'/>";
                        } else if (str.contains("sealed")) {
                            htmlString += "<img src='2131166171'/>";
                        } else if (str.contains("smile")) {
                            htmlString += "<img src='2131166172'/>";
                        } else if (str.contains("surprised")) {
                            htmlString += "<img src='2131166173'/>";
                        } else if (str.contains("tongue_out")) {
                            htmlString += "<img src='2131166174'/>";
                        } else if (str.contains("undecided")) {
                            htmlString += "<img src='2131166175'/>";
                        } else if (str.contains("wink")) {
                            htmlString += "<img src='2131166176'/>";
                        } else if (str.contains("yell")) {
                            htmlString += "<img src='2131166177'/>";
                        }
                    } else {
                        // Pieces that are not smiley names go through StrUtils.delHTMLTag3 before
                        // being joined with the img tags.
                        String frStr = StrUtils.delHTMLTag3(str);
                        htmlString += frStr;
                    }

                }
            }

            // The view's text is replaced by the parsed HTML; no tag handler is passed.
            textView.setText(Html.fromHtml(htmlString, getImageGetterInstance(context), null));
        }
    }

    public static Html.ImageGetter getImageGetterInstance(final Context context) {
        Html.ImageGetter imageGetter = new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                // Called once per img tag with its src; a src that is not a decimal integer makes
                // parseInt throw NumberFormatException.
                int id = Integer.parseInt(source);

                Drawable emotionDrawable = context.getResources().getDrawable(
                        id);
                // Width over height of the image's own size, used to keep its shape once the
                // height is forced to 36.
                float scale = (float) emotionDrawable
                        .getIntrinsicWidth() / (float) emotionDrawable
                        .getIntrinsicHeight();
                // The ratio is multiplied before the cast, so a 48x32 image gives a width of 54;
                // only a very small ratio gives 0.
                int defaultWidth = (int) (scale * 36);

                // The bounds are 36 pixels high. Example: a 48x32 image gives scale 1.5 and a
                // width of 54. The width falls back to the intrinsic width when the scaled width
                // rounds down to 0.
                emotionDrawable.setBounds(0, 0, defaultWidth == 0 ? emotionDrawable
                        .getIntrinsicWidth() : defaultWidth, 36);

                return emotionDrawable;
            }
        };
        return imageGetter;
    }
    /**
     * 设定字符串的某部分文字样式
     *
     * @param textView
     *            文本控件
     * @param baseText
     *            基础文本
     * @param hightlightText
     *            特珠文本
     * @param colorString
     *            颜色字符串
     * @param size
     *            字号
     */
    public static void attributeText(TextView textView, String baseText,
                                     String hightlightText, String colorString, int size) {
        // With no highlight text the base text is appended without styling.
        if (hightlightText == null || hightlightText.length() <= 0) {
            if (baseText != null)
                textView.append(baseText);
            return;
        }
        // A null or empty colour falls back to a grey hex string that Color.parseColor accepts.
        if (colorString == null || colorString.length() == 0) {
            colorString = "#999999";
        }
        // This step sits outside the try, so a null baseText with non-empty highlight text throws
        // NullPointerException here.
        SpannableString ss = new SpannableString(baseText);

        try {
            if (baseText.contains(hightlightText)) {
                // Only the first occurrence is styled. Example: for base 'Total 12 items' and
                // highlight '12', indexOf gives 6 and the span covers 6 to 8.
                int startIndex = baseText.indexOf(hightlightText);
                int endIndex = startIndex + hightlightText.length();

                // Colour and size cover the same range. The size is in dip because the second
                // argument is true.
                ss.setSpan(new ForegroundColorSpan(Color.parseColor(colorString)),
                        startIndex, endIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                ss.setSpan(new AbsoluteSizeSpan(size, true), startIndex, endIndex,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            }
        } catch (Exception ex) {
            // A colour string that parseColor rejects throws IllegalArgumentException before any
            // span is set, so the text is still appended, unstyled.
            ex.printStackTrace();
        }
        // append adds to the text the view already holds instead of replacing it.
        textView.append(ss);
    }

    /**
     * 设定字符串的某部分文字样式 (数组)
     *
     * @param textView
     *            文本控件
     * @param baseText
     *            基础文本
     * @param hightlightTexts
     *            特珠文本数组
     * @param colorString
     *            颜色字符串
     * @param size
     *            字号
     */
    public static void attributeText(TextView textView, String baseText,
                                     List<String> hightlightTexts, String colorString, int size) {
        // An empty or null list appends the base text without styling.
        if (hightlightTexts == null || hightlightTexts.size() <= 0) {
            if (baseText != null)
                textView.append(baseText);
            return;
        }
        if (colorString == null || colorString.length() == 0) {
            colorString = "#999999";
        }
        SpannableString ss = new SpannableString(baseText);

        try {
            // Each highlight gets its own span pair at its first occurrence; null and empty
            // entries are skipped, and overlapping highlights get overlapping spans.
            for (String hightLightText : hightlightTexts) {
                if (hightLightText != null && hightLightText.length() > 0) {
                    if (baseText.contains(hightLightText)) {
                        int startIndex = baseText.indexOf(hightLightText);
                        int endIndex = startIndex + hightLightText.length();

                        ss.setSpan(
                                new ForegroundColorSpan(Color.parseColor(colorString)),
                                startIndex, endIndex,
                                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        ss.setSpan(new AbsoluteSizeSpan(size, true), startIndex,
                                endIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        textView.append(ss);
    }
}
