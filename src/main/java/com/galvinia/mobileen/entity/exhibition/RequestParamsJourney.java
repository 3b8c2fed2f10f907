/*
 * A request body wrapping a list of exhibition brand ids under the field exhibitionBrandId.
 */
package com.galvinia.mobileen.entity.exhibition;

import java.util.List;

public class RequestParamsJourney {
    private List<String> exhibitionBrandId;

    /**
     * This keeps the list reference it is given, so later changes to the caller's list show up
     * here, and a null argument is accepted.
     */
    public RequestParamsJourney(List<String> exhibitionBrandId) {
        this.exhibitionBrandId = exhibitionBrandId;
    }

    public List<String> getExhibitionBrandId() {
        return exhibitionBrandId;
    }

    public void setExhibitionBrandId(List<String> exhibitionBrandId) {
        this.exhibitionBrandId = exhibitionBrandId;
    }
}
