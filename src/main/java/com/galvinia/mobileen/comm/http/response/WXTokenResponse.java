package com.galvinia.mobileen.comm.http.response;

public class WXTokenResponse {

    /**
     * access_token : ACCESS_TOKEN ,
     * openid : OPENID ,
     * errmsg : xxxxx
     */

    public String access_token;
    /**
     * Snake-case names match the keys listed above; renaming them breaks the mapping.
     */
    public String openid;
    public String errmsg;

}
