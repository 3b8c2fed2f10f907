package com.galvinia.mobileen.comm.http.response;

/**
 * Returned by BidApiService.isFavorite for a single subjectId.
 */
public class FavoriteResponse {

    /**
     * isJoin : (boolean): 是否参与标签, false/true ,
     */

    public boolean isJoin;
}
