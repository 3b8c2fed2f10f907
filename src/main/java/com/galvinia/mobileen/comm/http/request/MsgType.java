/*
 * Maps five SMS cases to codes 1 to 5 via getType, matching SendMsgParams.smsType's listed codes.
 */
package com.galvinia.mobileen.comm.http.request;

public enum MsgType {
    LOGIN(1),
    REGISTER(2),
    FORGET(3),
    BIND_PHONE(4),
    BIND_ACCOUNT(5);

    int type;

    MsgType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
