/*
 * Holds the current user's notes and the public notes, both as PublicNotesBean lists, with a total
 * kept as a string.
 */
package com.galvinia.mobileen.entity.exhibition;

import java.util.List;

public class ExhibitionNotes {

    public String total;
    public List<PublicNotesBean> myNotes;
    public List<PublicNotesBean> publicNotes;

}
