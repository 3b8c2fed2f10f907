/*
 * Share title, image, summary and link, all held as strings.
 */
package com.galvinia.mobileen.entity.common;

public class ShareResponseEntity {

    public String shareTitle;
    public String shareImage;
    public String shareSummary;
    public String shareLink;


}
