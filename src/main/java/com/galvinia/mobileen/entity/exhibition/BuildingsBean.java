/*
 * A building with name, alias, style and its list of halls.
 */
package com.galvinia.mobileen.entity.exhibition;

import java.util.List;

public class BuildingsBean {
    public String buildingId;
    public String buildingName;
    public String buildingSubName;
    public String style;
    public List<HallsBean> halls;
}
