/*
 * Names a target page and a page id, both as strings.
 */
package com.galvinia.mobileen.entity.comment;

public class FlashADNativeContent {
    public String page;
    public String pageId;
}
