/*
 * Stand-in for the Tencent QQ Open SDK (com.tencent.tauth): the error of a failed QQ call.
 */
package com.tencent.tauth;

public class UiError {
    public String errorMessage;

    public UiError(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
