/*
 * Holds a praise count as a string alongside an isPraised flag.
 */
package com.galvinia.mobileen.entity.comment;

/**
 * 点赞结果类
 */
public class PraisedInfo {
    public String praisedNumber;
    public boolean isPraised;
}
