/*
 * Maps REFRESH, LOGIN and GET_MSG_CODE to int codes 0, 1 and 2, read through getType.
 */
package com.galvinia.mobileen.comm.http.request;

public enum ImageCodeType {
    REFRESH(0),
    LOGIN(1),
    GET_MSG_CODE(2);

    int type;

    ImageCodeType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
