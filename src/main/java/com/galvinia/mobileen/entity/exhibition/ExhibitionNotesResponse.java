/*
 * A page of ExhibitionNote items, with the total count held as a long.
 */
package com.galvinia.mobileen.entity.exhibition;

import java.util.List;

public class ExhibitionNotesResponse {

    public long total;

    public List<ExhibitionNote> content;

}
