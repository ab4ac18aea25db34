/*
 * Prepares search results for display. A query is split into keywords, a result string is
 * shortened so it starts near the earliest keyword match, and each case-insensitive occurrence of
 * every keyword is colored red before the text goes into a TextView. parseSearchSourse drives this
 * flow. It calls findKeysSourseStrFirstRange to find the trim point, then highLightAllStrWithKey
 * once per key on the trimmed string.
 */
package com.norlevik.hdms.app.util;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.norlevik.hdms.app.model.Range;

import java.util.ArrayList;
import java.util.List;

public class SearchUtil {

    public static List<String> parseKeys(String searchStr) {
        return parseKeys(searchStr, " ");
    }

    public static List<String> parseKeys(String searchStr, String separator) {
        // Null or empty input returns null, not an empty list.
        if (searchStr == null || searchStr.length() == 0) {
            return null;
        }
        List<String> tempKeys = new ArrayList<>();
        if (separator == null || separator.length() == 0) {
            tempKeys.add(searchStr);
            return tempKeys;
        }
        // split treats the separator as a regular expression. Pieces that are empty or only spaces
        // are dropped, so "foo  bar" split on a space gives [foo, bar]; the kept pieces are not
        // trimmed.
        String[] keyStr = searchStr.split(separator);
        if (keyStr.length > 0) {
            for (String key : keyStr) {
                if (key.replace(" ", "").length() > 0) {
                    tempKeys.add(key);
                }
            }
        }
        return tempKeys;
    }

    public static void parseSearchSourse(String tempSourceStr, TextView mTextView, List<String> sKeys) {
        if (tempSourceStr == null || tempSourceStr.length() == 0) {
            mTextView.setText("");
            return;
        }

        if (sKeys == null || sKeys.size() <= 0) {
            mTextView.setText(tempSourceStr);
            return;
        }
        String sourceStr = new String(tempSourceStr);
        Range firstRange = findKeysSourseStrFirstRange(tempSourceStr, sKeys);
        if (firstRange.getLength() > 0) {
            String cutInStr = sourceStr.substring(0, firstRange.getStart());
            // Text before the first match is swapped for "..." only when the whole string is
            // longer than 20 characters.
            if (sourceStr.length() > 20 && cutInStr.length() > 0) {
                //todo 需根据第一个key的长度来截取
                sourceStr = "..." + sourceStr.substring(firstRange.getStart());
            }
        }
        if (sourceStr == null || sourceStr.length() <= 0) {
            mTextView.setText("");
        } else {
            mTextView.setText(sourceStr);
        }

        // Replaces the plain text set above: the view is cleared, then the spanned copy is
        // appended so the red spans show.
        mTextView.setText("");
        SpannableString ss = new SpannableString(sourceStr);
        try {
            // preEndIndex stays 0 for each key, so every key is searched from the start of
            // sourceStr. Span positions are relative to the trimmed string, "..." prefix included.
            int preEndIndex = 0;
            for (String key : sKeys) {
                highLightAllStrWithKey(sourceStr, key, ss, preEndIndex);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        mTextView.append(ss);

    }

    public static void highLightAllStrWithKey(String tempSourceStr, String key, SpannableString spannableStr, int preEndIndex) {
        if (key == null || key.length() <= 0) {
            return;
        }
        if (!tempSourceStr.toLowerCase().contains(key.toLowerCase())) {
            return;
        }
        try {
            // The match is found case-insensitively in the remaining text, then shifted by
            // preEndIndex to a position in the full string.
            int kStart = tempSourceStr.toLowerCase().indexOf(key.toLowerCase()) + preEndIndex;
            int kEnd = kStart + key.length();
            spannableStr.setSpan(new ForegroundColorSpan(Color.RED), kStart, kEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            // tempSourceStr 是从 preEndIndex 开始的子串，需换算为子串内的位置
            int localEnd = kEnd - preEndIndex;
            if (tempSourceStr.length() >= localEnd) {
                // Recursion continues after each match. For "abcab" with key "ab": the first span
                // is 0-2, then "cab" is searched with offset 2, giving span 3-5. The final "" has
                // no match, so it stops.
                highLightAllStrWithKey(tempSourceStr.substring(localEnd), key, spannableStr, kEnd);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //关键词各个字段在整个字符串中的位置分布，有可能不同字段在第四个和第101个，查找第一次出现的字段及它在整个字符串中的位置
    public static Range findKeysSourseStrFirstRange(String tempSourceStr, List<String> sKeys) {
        if (tempSourceStr == null || tempSourceStr.length() == 0) {
            return new Range(0, 0);
        }
        String sourseTempStr = tempSourceStr.toLowerCase();
        Range firstRange = new Range(0, 0);
        Range tempRange = new Range(0, 0);
        if (sKeys == null || sKeys.size() <= 0) {
            return firstRange;
        }
        for (int i = 0; i < sKeys.size(); i++) {
            if (firstRange.getLength() > 0) {
                // tempRange keeps the best range found so far, before this key is checked.
                tempRange = firstRange;
            }
            String temp = sKeys.get(i);
            if (temp != null) {
                String key = temp.toLowerCase();
                if (sourseTempStr.contains(key)) {
                    firstRange = new Range(0, 0);
                    firstRange.setStart(sourseTempStr.indexOf(key));
                    // The end is the index of the key's last character; "lo" in "hello" gives
                    // start 3, end 4.
                    firstRange.setEnd(sourseTempStr.indexOf(key) + key.length() - 1);
                }
            }
            if (tempRange.getLength() > 0) {
                // Keeps the earlier match, and with equal starts the later key's range wins. For
                // "Hello World" with keys [world, hello], (6,10) gives way to (0,4).
                if (tempRange.getStart() < firstRange.getStart()) {
                    //保留位置靠前的范围
                    firstRange = tempRange;
                }
            }
        }
        return firstRange;
    }

}
