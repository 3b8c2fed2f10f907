/*
 * Paged comment query that adds the subjectId, set by the constructor, to DataLoader.PageParams.
 */
package com.galvinia.mobileen.comm.http.request;

import com.galvinia.mobileen.comm.widget.recyclerView.DataLoader;

public class CommentListParams extends DataLoader.PageParams {
    public String subjectId;

    public CommentListParams(String subjectId) {
        this.subjectId = subjectId;
    }
}
