/*
 * Holds one company course: its date, title, link and description.
 */
package com.galvinia.mobileen.entity.recruitment;

public class CompanyCoursesEntity {
    public String courseDate;

    public String courseTitle;

    public String courseUrl;

    public String courseDesc;
}
