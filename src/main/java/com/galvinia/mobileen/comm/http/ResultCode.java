/*
 * Result codes that ApiObserver compares with Response.code: one marks success, the other an
 * expired login.
 */
package com.galvinia.mobileen.comm.http;

public enum ResultCode {

    success("000000"),
    token_out("10005");

    ResultCode(String code) {
        this.code = code;
    }

    private String code;

    public String getCode() {
        return this.code;
    }
}
