/*
 * Normalises URL strings so that they carry a scheme.
 */
package com.dalvoro.frameworkxt.util;

/**
 * 字符串工具
 */
public class UtilString {

    /**
     * 补全网址的协议：没有协议的地址（如 "www.example.com/a"）加上 "http://"，
     * "//host/path" 加上 "http:"；已有协议的原样返回。null 返回 ""。
     */
    public static String httpUrl(String url) {
        if (url == null) {
            return "";
        }
        String value = url.trim();
        // Any "://" in the string counts as a scheme; blank input comes back as "".
        if (value.isEmpty() || value.contains("://")) {
            return value;
        }
        if (value.startsWith("//")) {
            return "http:" + value;
        }
        return "http://" + value;
    }
}
