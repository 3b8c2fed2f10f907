/*
 * Holds string helpers. One turns HTML into styled text, with a branch on API level. Two join
 * strings with a separator, and one of them skips rejected parts. Two turn relative paths into
 * full view URLs by prefixing a fixed host.
 */
package com.galvinia.mobileen.comm.utils;

import android.annotation.SuppressLint;
import android.os.Build;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.List;

/**
 * @function 字符串帮助类
 */

public class StringHelper {

    /**
     * On API 24 and above, compact mode with paragraph line breaks is used; older versions fall
     * back to the one-argument fromHtml.
     */
    @SuppressLint("WrongConstant")
    @SuppressWarnings("deprecation")
    public static Spanned toSpanned(String str) {
        // Null or empty input returns an empty SpannableString instead of reaching fromHtml.
        if (TextUtils.isEmpty(str)) {
            return new SpannableString("");
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(str, Html.FROM_HTML_MODE_COMPACT | Html.FROM_HTML_SEPARATOR_LINE_BREAK_PARAGRAPH);
        } else {
            return Html.fromHtml(str);
        }
    }

    /**
     * 拼接多个字符串
     * @param separator 分隔符
     * @param strs 待拼接的字符串
     */
    public static String joinNonEmpty(String separator, String... strs) {
        // The buffer is created only for the first accepted part, so separators appear only
        // between kept parts. For example, a, then a rejected part, then b gives a-b. When no part
        // is kept, the result is an empty string.
        StringBuffer buffer = null;
        for (int i = 0; i < strs.length; i++) {
            if (ListUtils.isNotEmpty(strs[i])) {
                if (buffer == null) {
                    buffer = new StringBuffer();
                    buffer.append(strs[i]);
                } else {
                    buffer.append(separator);
                    buffer.append(strs[i]);
                }
            }
        }

        return buffer == null ? "" : buffer.toString();
    }

    /**
     * A separator follows every element except the last: x and y with a comma give x,y. An empty
     * list gives an empty string, and a null element is appended as the text null.
     */
    public static String join(List<String> strings, String separator) {
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < strings.size(); i++) {
            if (i == strings.size() - 1) {
                buffer.append(strings.get(i));
            } else {
                buffer.append(strings.get(i));
                buffer.append(separator);
            }
        }

        return buffer.toString();
    }

    public static String toStaticViewUrl(String url) {
        // Null, and any value starting with http (including https), is returned unchanged. Other
        // values are appended directly to the prefix, so a path with a leading slash gives a
        // doubled slash.
        if (url == null || url.startsWith("http")) {
            return url;
        }

        return String.format("%1$s%2$s", "https://static.viewsite.example/view/", url);
    }

    /**
     * Same rules as toStaticViewUrl, with a different prefix.
     */
    public static String toPortalViewUrl(String url) {
        if (url == null || url.startsWith("http")) {
            return url;
        }

        return String.format("%1$s%2$s", "https://static.viewportal.example/view/", url);
    }
}
