/*
 * Feedback body with content, mobile, email, image ids and a source preset to "12".
 */
package com.galvinia.mobileen.comm.http.request;

import java.util.List;

public class FeedBackParams {
    public String content;
    public String mobile;
    public String email;
    public String source = "12";

    public List<String> imageResIds;
}
