/*
 * A zone with an id, a colour, a name and a subname, holding its list of ExhibitionHall items.
 */
package com.galvinia.mobileen.entity.exhibition;

import java.util.List;

public class ExhibitionZone {
    public String id;
    public String color;
    public String name;
    public String subName;
    public List<ExhibitionHall> halls;
}
