/*
 * A hall, given by id and name, with the list of booths it contains.
 */
package com.galvinia.mobileen.entity.exhibition;

import java.util.List;

public class HallsBean {

    public String hallId;
    public String hallName;
    public List<BoothsBean> booths;
}
