/*
 * Paged reply query that adds the commentId, set by the constructor, to DataLoader.PageParams.
 */
package com.galvinia.mobileen.comm.http.request;

import com.galvinia.mobileen.comm.widget.recyclerView.DataLoader;

public class ReplyListParams extends DataLoader.PageParams {
    public String commentId;

    public ReplyListParams(String commentId) {
        this.commentId = commentId;
    }
}
