/*
 * Parameters for an exhibition list request: the id is passed to the CommentListParams constructor
 * and is also kept in the public exhibitionId field.
 */
package com.galvinia.mobileen.entity.exhibition;

import com.galvinia.mobileen.comm.http.request.CommentListParams;

public class ExhibitionListParams extends CommentListParams {

    public String exhibitionId;

    public ExhibitionListParams(String exhibitionId) {
        super(exhibitionId);
        this.exhibitionId = exhibitionId;
    }
}
