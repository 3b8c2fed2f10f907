/*
 * Holds account and int type; codeKey defaults to construction-time milliseconds as text.
 */
package com.galvinia.mobileen.comm.http.request;

public class ImageCodeRequestParams {
    public String account;
    public int type;
    public String codeKey = String.valueOf(System.currentTimeMillis());

}
