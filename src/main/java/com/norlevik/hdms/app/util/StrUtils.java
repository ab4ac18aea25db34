/*
 * String helpers used across the app. They cover empty checks, decimal and size formatting, HTML
 * stripping, splitting post HTML into text, picture and video parts, input validation, masking and
 * time formatting. Several helpers chain together: the string overloads go through parseFloat,
 * size formatting pairs getFormatSize with getPrefix, and the HTML helpers nest as delHTMLTag3 →
 * delHTMLTag2 → delHTMLTag.
 */
package com.norlevik.hdms.app.util;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.Range;
import com.norlevik.hdms.app.model.ThreadDetailReplyAndPost;
import com.norlevik.hdms.app.network.HttpRequest;
import com.qiniu.android.storage.KeyGenerator;

import java.io.File;
import java.text.DecimalFormat;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 字符串工具：判空、数字格式化、去除HTML标签、服务器地址补全等
 */
public class StrUtils {

    public static boolean isEmpty(String str) {
        // A string of only whitespace counts as empty because it is trimmed first.
        return str == null || str.trim().length() == 0;
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    public static boolean curStringIsNotNull(String str) {
        // Unlike isEmpty, this keeps whitespace-only strings but rejects the literal text "null"
        // in any case.
        return str != null && str.length() > 0 && !str.equalsIgnoreCase("null");
    }

    /**
     * 相对地址补全为服务器地址；http(s)、drawable://、file:// 等完整地址原样返回，null 返回 ""
     */
    public static String getHostImg(String url) {
        if (url == null) {
            return "";
        }
        if (url.length() == 0 || url.contains("://") || url.startsWith("data:")) {
            return url;
        }
        if (url.startsWith("//")) {
            return "https:" + url;
        }
        // The hdms.api.url system property overrides the host constant, and a slash is added only
        // when missing, so "img/a.png" and "/img/a.png" give the same address.
        return System.getProperty("hdms.api.url", HttpRequest.REQUEST_HOST_URL) + (url.startsWith("/") ? "" : "/") + url;
    }

    public static String getHostString(String url) {
        return getHostImg(url);
    }

    public static float parseFloat(String str) {
        try {
            // A null or non-numeric string throws inside the try and gives 0, so the string
            // formatters below print 0 for bad input.
            return Float.parseFloat(str.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    private static String format(String pattern, double value) {
        // DecimalFormat uses the default locale for the decimal separator and HALF_EVEN rounding.
        return new DecimalFormat(pattern).format(value);
    }

    //保留0位小数
    public static String formatNoDecimal(double value) {
        return format("0", value);
    }

    //最多保留1位小数
    public static String formatUpToOneDecimal(double value) {
        return format("0.#", value);
    }

    //最多保留2位小数
    public static String formatUpToTwoDecimals(double value) {
        return format("0.##", value);
    }

    //保留1位小数
    public static String formatOneDecimal(double value) {
        return format("0.0", value);
    }

    //保留2位小数
    public static String formatTwoDecimals(double value) {
        return format("0.00", value);
    }

    //数值以字符串给出时先解析，无法解析按 0
    public static String formatUpToOneDecimal(String value) {
        return formatUpToOneDecimal(parseFloat(value));
    }

    public static String formatUpToTwoDecimals(String value) {
        return formatUpToTwoDecimals(parseFloat(value));
    }

    public static String formatOneDecimal(String value) {
        return formatOneDecimal(parseFloat(value));
    }

    public static String formatTwoDecimals(String value) {
        return formatTwoDecimals(parseFloat(value));
    }

    public static String formatString(double value) {
        // Unlike the DecimalFormat helpers, this uses Locale.US, so the separator is always a dot
        // and there are always exactly two decimals.
        return String.format(Locale.US, "%.2f", value);
    }

    public static String formatString2(double value) {
        return format("0.##", value);
    }

    public static String formatString2(String value) {
        return formatString2(parseFloat(value));
    }

    public static String formatPercent(double value) {
        return format("0.#", value);
    }

    //整数不显示小数部分：4.0 -> 4，4.5 -> 4.5
    public static String stringStandardByFloat(double value) {
        // The value counts as a whole number when casting to long loses nothing; 4.567 is not, and
        // it becomes "4.57".
        if (value == (long) value) {
            return String.valueOf((long) value);
        }
        return format("0.##", value);
    }

    /**
     * 字节数换算到所在单位的数值，单位由 getPrefix 给出
     */
    public static double getFormatSize(double size) {
        // The thresholds are 1024, 1024² and 1024³; for example, 1536 falls in the second band and
        // returns 1.5, which getPrefix labels "KB".
        if (size < 1024) {
            return size;
        } else if (size < 1024 * 1024) {
            return size / 1024;
        } else if (size < 1024 * 1024 * 1024) {
            return size / 1024 / 1024;
        }
        return size / 1024 / 1024 / 1024;
    }

    public static String getPrefix(double size) {
        if (size < 1024) {
            return "B";
        } else if (size < 1024 * 1024) {
            return "KB";
        } else if (size < 1024 * 1024 * 1024) {
            return "MB";
        }
        return "GB";
    }

    //数量显示：1234 -> 1.2k，12345 -> 1.2w
    public static String pareseKWStr(int count) {
        if (count < 1000) {
            return String.valueOf(count);
        } else if (count < 10000) {
            // 1234 becomes 1.234, which prints as "1.2" and gives "1.2k"; counts of 10000 and
            // above are shown in units of ten thousand with "w".
            return formatUpToOneDecimal(count / 1000.0) + "k";
        }
        return formatUpToOneDecimal(count / 10000.0) + "w";
    }

    public static String pareseKWStr(String count) {
        return pareseKWStr((int) parseFloat(count));
    }

    //去除所有HTML标签
    public static String delHTMLTag(String htmlStr) {
        if (htmlStr == null) {
            return "";
        }
        // Script and style blocks are removed together with their contents before the general tag
        // strip; otherwise their bodies would remain as text.
        htmlStr = htmlStr.replaceAll("(?is)<script[^>]*?>.*?</script>", "");
        htmlStr = htmlStr.replaceAll("(?is)<style[^>]*?>.*?</style>", "");
        htmlStr = htmlStr.replaceAll("<[^>]+>", "");
        return htmlStr.trim();
    }

    //去除HTML标签，换行标签转为换行，空格实体转为空格
    public static String delHTMLTag2(String htmlStr) {
        if (htmlStr == null) {
            return "";
        }
        // Line-breaking tags are turned into newlines before delHTMLTag runs, because once the
        // tags are stripped the breaks are lost.
        htmlStr = htmlStr.replaceAll("(?i)<br\\s*/?>|</p>|</div>", "\n");
        htmlStr = delHTMLTag(htmlStr);
        return htmlStr.replace("&nbsp;", " ").trim();
    }

    //去除HTML标签并还原转义字符
    public static String delHTMLTag3(String htmlStr) {
        return htmlsmtl(delHTMLTag2(htmlStr));
    }

    //还原HTML转义字符
    public static String htmlsmtl(String str) {
        if (str == null) {
            return "";
        }
        // &amp; is replaced last so that "&amp;lt;" becomes the literal "&lt;" and is not decoded
        // twice into "<".
        return str.replace("&nbsp;", " ").replace("&lt;", "<").replace("&gt;", ">")
                .replace("&quot;", "\"").replace("&#39;", "'").replace("&amp;", "&");
    }

    /**
     * 把含图片、视频的HTML正文拆成 text / pic / video 段，依次加入 list
     */
    public static List<ThreadDetailReplyAndPost> separateStrForMix(String str, List<ThreadDetailReplyAndPost> list) {
        if (str == null) {
            return list;
        }
        // Group 1 captures an img src. Groups 2 and 3 capture a video tag's attributes and its
        // inner HTML, so the video source can sit on the tag itself or on a nested element.
        Matcher matcher = Pattern.compile("(?is)<img[^>]*?src=[\"']([^\"']*)[\"'][^>]*>|<video([^>]*)>(.*?)</video>").matcher(str);
        int last = 0;
        while (matcher.find()) {
            // The HTML between the previous match and this one becomes a text part; for 'a<img
            // src="x.png">b' the result is text "a", pic "x.png", then text "b".
            addTextPart(str.substring(last, matcher.start()), list);
            ThreadDetailReplyAndPost post = new ThreadDetailReplyAndPost();
            if (matcher.group(1) != null) {
                post.setType("pic");
                post.setUrl(matcher.group(1));
            } else {
                // The attributes and inner HTML are joined so that getMiddle finds the first src
                // and poster anywhere in the video element.
                String tag = matcher.group(2) + matcher.group(3);
                post.setType("video");
                post.setVideoUrl(getMiddle(tag, "src=\"", "\""));
                post.setUrl(getMiddle(tag, "poster=\"", "\""));
            }
            list.add(post);
            last = matcher.end();
        }
        // Any text after the last media tag is added too; with no matches, the whole string
        // becomes one text part.
        addTextPart(str.substring(last), list);
        return list;
    }

    private static void addTextPart(String html, List<ThreadDetailReplyAndPost> list) {
        String text = delHTMLTag3(html);
        // Parts that are empty after stripping tags and trimming are dropped, so whitespace
        // between two images adds nothing.
        if (text.length() > 0) {
            ThreadDetailReplyAndPost post = new ThreadDetailReplyAndPost();
            post.setType("text");
            post.setText(text);
            list.add(post);
        }
    }

    //按分隔符拆分，空段也保留
    public static List<String> componentsSeparatedByString(String str, String separator, List<String> list) {
        if (str == null) {
            return list;
        }
        int start = 0;
        int index;
        // Each separator ends the current piece, so "a,,b" split on "," gives "a", "", "b", and a
        // trailing separator adds a final "".
        while ((index = str.indexOf(separator, start)) >= 0) {
            list.add(str.substring(start, index));
            start = index + separator.length();
        }
        list.add(str.substring(start));
        return list;
    }

    //取 start 与其后第一个 end 之间的字符串，找不到返回 ""
    public static String getMiddle(String str, String start, String end) {
        if (str == null) {
            return "";
        }
        int s = str.indexOf(start);
        if (s < 0) {
            return "";
        }
        s += start.length();
        // The end is searched only after the start marker, so getMiddle("x=[1][2]", "[", "]")
        // returns "1".
        int e = str.indexOf(end, s);
        return e < 0 ? "" : str.substring(s, e);
    }

    //同 getMiddle，start、end 按字面匹配
    public static String regexMiddle(String str, String start, String end) {
        Matcher matcher = Pattern.compile(Pattern.quote(start) + "(.*?)" + Pattern.quote(end)).matcher(str);
        return matcher.find() ? matcher.group(1) : "";
    }

    //最后一次出现的位置
    public static Range getLastSearchStrRange(String str, String search) {
        Range range = new Range(0, 0);
        // The end index is inclusive: searching "bc" in "abcabc" gives start 4 and end 5. When
        // nothing is found, start is -1.
        int index = str.lastIndexOf(search);
        range.setStart(index);
        range.setEnd(index + search.length() - 1);
        return range;
    }

    //只保留数字
    public static String getInteger(String str) {
        return str == null ? "" : str.replaceAll("[^0-9]", "");
    }

    public static boolean isNumeric(String str) {
        // Integers and decimals with digits on both sides of the dot match; ".5", "5." and signed
        // numbers do not.
        return str != null && str.matches("[0-9]+(\\.[0-9]+)?");
    }

    /**
     * Compares two dotted version strings part by part as numbers, so "1.10" is above "1.9". A
     * missing part counts as 0, and a part that is not a number, such as "", is compared as text.
     */
    public static int compareVersion(String version1, String version2) {
        String[] parts1 = version1.split("\\.");
        String[] parts2 = version2.split("\\.");
        for (int i = 0; i < Math.max(parts1.length, parts2.length); i++) {
            String part1 = i < parts1.length ? parts1[i] : "0";
            String part2 = i < parts2.length ? parts2[i] : "0";
            int result;
            try {
                // "1.2" against "1.2.0" pads the shorter one with "0" and returns 0; "1.a" against
                // "1.b" falls back to text and returns a negative number.
                result = Long.compare(Long.parseLong(part1), Long.parseLong(part2));
            } catch (NumberFormatException e) {
                result = part1.compareTo(part2);
            }
            if (result != 0) {
                return result;
            }
        }
        return 0;
    }

    public static boolean isMobile(String str) {
        // Accepts exactly 11 digits that start with 1.
        return str != null && str.matches("1[0-9]{10}");
    }

    public static boolean isEmail(String str) {
        return str != null && str.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");
    }

    //至少8位，含大写字母、小写字母和数字
    public static boolean isPwd(String str) {
        // Each character class is checked with its own full-string match, so the letters and digit
        // may appear in any order.
        return str != null && str.length() >= 8 && str.matches(".*[A-Z].*")
                && str.matches(".*[a-z].*") && str.matches(".*[0-9].*");
    }

    //138****8888
    public static String mobileSecret(String mobile) {
        if (mobile == null || mobile.length() < 7) {
            return mobile;
        }
        // "13812345678" becomes "138****5678"; strings shorter than 7 characters come back
        // unchanged.
        return mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4);
    }

    //a***@mail.com
    public static String emailSecret(String email) {
        // When there is no "@", or it is the first character, the address comes back unchanged.
        if (email == null || email.indexOf("@") < 1) {
            return email;
        }
        int at = email.indexOf("@");
        return email.substring(0, 1) + "***" + email.substring(at);
    }

    //0 -> A，1 -> B
    public static String string123ToABC(int index) {
        // Adds the index to 'A', so 2 gives "C"; the value is not range-checked.
        return String.valueOf((char) ('A' + index));
    }

    public static String string123ToABC(String index) {
        try {
            return string123ToABC(Integer.parseInt(index.trim()));
        } catch (Exception e) {
            // Any unparseable or null input is returned as it came in.
            return index;
        }
    }

    //"01:02:03" 或 "02:03" 转为秒数
    public static long getSeconds(String time) {
        long seconds = 0;
        try {
            for (String part : time.trim().split(":")) {
                // Each part shifts the total by 60, so "01:02:03" is ((1)*60+2)*60+3 = 3723; any
                // bad part makes the whole result 0.
                seconds = seconds * 60 + Long.parseLong(part.trim());
            }
        } catch (Exception e) {
            return 0;
        }
        return seconds;
    }

    //秒数转为 mm:ss，超过一小时为 HH:mm:ss
    public static String parseToTimeFormat(int seconds) {
        // 3723 seconds splits into 1 hour, 2 minutes and 3 seconds and prints "01:02:03"; 125
        // prints "02:05".
        int h = seconds / 3600;
        int m = seconds % 3600 / 60;
        int s = seconds % 60;
        if (h > 0) {
            return String.format(Locale.CHINA, "%02d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.CHINA, "%02d:%02d", m, s);
    }

    //同一天：2017-11-30 17:00-18:00，否则：2017-11-30 17:00 - 2017-12-01 18:00
    public static String dealTime(String begin, String end) {
        if (begin == null || end == null) {
            // When end is null, begin is returned alone.
            return begin == null ? "" : begin;
        }
        // Both strings must be longer than 11 characters. The first 10 characters are compared as
        // the date, and substring(11) takes the end's time after the space.
        if (begin.length() > 11 && end.length() > 11 && begin.substring(0, 10).equals(end.substring(0, 10))) {
            return begin + "-" + end.substring(11);
        }
        return begin + " - " + end;
    }

    public static int getFileResIdByType(String type) {
        if (type == null) {
            return R.drawable.img_v3_office;
        }
        // Locale.ROOT keeps upper-casing independent of the device language; null and unknown
        // types fall back to the generic office icon.
        switch (type.toUpperCase(Locale.ROOT)) {
            case "IMAGE":
                return R.drawable.img_v3_image;
            case "AUDIO":
                return R.drawable.img_v3_audio;
            case "VIDEO":
                return R.drawable.img_v3_media;
            case "ZIP":
                return R.drawable.img_v3_zip;
            case "TXT":
                return R.drawable.img_v3_txt;
            case "PPT":
                return R.drawable.img_v3_ppt;
            case "EXCEL":
                return R.drawable.img_v3_excel;
            case "WORD":
                return R.drawable.img_v3_word;
            default:
                return R.drawable.img_v3_office;
        }
    }

    /**
     * 七牛断点续传记录（存于 dirPath 的 FileRecorder）的键：上传key加文件路径的MD5
     */
    public static KeyGenerator getKeyGen(final String dirPath) {
        return new KeyGenerator() {
            @Override
            public String gen(String key, File file) {
                // The MD5 of the absolute path is appended, so the same upload key used for
                // different files gets separate resume records.
                return key + "_" + MD5.md5(file.getAbsolutePath());
            }
        };
    }
}
