/*
 * A booth label paired with its color string.
 */
package com.galvinia.mobileen.entity.exhibition;

public class BoothsBean {
    /**
     * booth : 1
     * color : #00A0E9
     */

    public String booth;
    public String color;
}
