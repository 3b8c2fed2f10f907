/*
 * A total given as a string with a list of ContentBean entries.
 */
package com.galvinia.mobileen.entity.exhibition;

import java.util.List;

public class AddNoteExhibitionSearch {

    public String total;
    public List<ContentBean> content;


}
