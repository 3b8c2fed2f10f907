/*
 * Stand-in for the Sina Weibo Android SDK (com.sina.weibo.sdk): the token of a Weibo sign-in, as
 * the Weibo app's reply gives it (see SsoHandler); none is made up.
 */
package com.sina.weibo.sdk.auth;

public class Oauth2AccessToken {

    private final String token;
    private final String uid;

    public Oauth2AccessToken(String token, String uid) {
        this.token = token;
        this.uid = uid;
    }

    public String getToken() {
        return token;
    }

    public String getUid() {
        return uid;
    }
}
