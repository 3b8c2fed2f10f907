/*
 * Request body carrying company, contact name, mobile, position, content text and image resource
 * ids.
 */
package com.galvinia.mobileen.comm.http.request;

import java.util.List;

public class BurstParams {

    public String company;
    public String name;
    public String mobile;
    public String position;
    public String content;
    public List<String> imageResIds;
}
