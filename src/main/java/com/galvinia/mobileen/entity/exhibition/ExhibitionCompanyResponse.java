/*
 * A hall's name with its companies grouped in AddNoteExhibitionSearch entries.
 */
package com.galvinia.mobileen.entity.exhibition;

import java.util.List;

public class ExhibitionCompanyResponse {
    public String name;
    public String hallName;
    public List<AddNoteExhibitionSearch> companys;

}
