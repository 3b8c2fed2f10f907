/*
 * Note draft with private fields behind getters and setters: company, exhibition and brand ids,
 * status, a Ratings object, type, content, image ids and tags. Setters store the given reference,
 * so a list passed to setImageIds or setTags stays shared with the caller rather than copied.
 */
package com.galvinia.mobileen.entity.exhibition;

import java.util.List;

public class AddNotesInfo {

    private String company;
    private String exhibitionBrandId;
    private String status;
    /**
     * The accessor pair is named getRatings and setRatings, so property-based mapping sees ratings
     * while field-based mapping sees rating.
     */
    private Ratings rating;
    private String type;
    private String content;
    private List<String> imageIds;
    private List<String> tags;
    /**
     * Kept apart from exhibitionBrandId; each id has its own accessor pair, and neither is checked
     * for null.
     */
    private String exhibitionId;

    public String getCompany() {
        return company;
    }

    public String getContent() {
        return content;
    }

    public String getExhibitionBrandId() {
        return exhibitionBrandId;
    }

    public String getExhibitionId() {
        return exhibitionId;
    }

    public List<String> getImageIds() {
        return imageIds;
    }

    public Ratings getRatings() {
        return rating;
    }

    public String getStatus() {
        return status;
    }

    public List<String> getTags() {
        return tags;
    }

    public String getType() {
        return type;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setExhibitionBrandId(String exhibitionBrandId) {
        this.exhibitionBrandId = exhibitionBrandId;
    }

    public void setExhibitionId(String exhibitionId) {
        this.exhibitionId = exhibitionId;
    }

    public void setImageIds(List<String> imageIds) {
        this.imageIds = imageIds;
    }

    public void setRatings(Ratings rating) {
        this.rating = rating;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public void setType(String type) {
        this.type = type;
    }
}
