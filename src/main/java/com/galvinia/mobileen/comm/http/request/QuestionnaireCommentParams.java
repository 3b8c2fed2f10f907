/*
 * Bundles a resource id, intro text and image id list, all set through the single constructor,
 * though the fields stay public and writable.
 */
package com.galvinia.mobileen.comm.http.request;

import java.util.List;

public class QuestionnaireCommentParams {
    public String resourceId;
    public String intro;
    public List<String> imageIds;

    public QuestionnaireCommentParams(String resourceId, String intro, List<String> imageIds) {
        this.resourceId = resourceId;
        this.intro = intro;
        this.imageIds = imageIds;
    }
}
