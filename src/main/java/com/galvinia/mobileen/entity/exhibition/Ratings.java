/*
 * Five rating scores held as strings: quality, technology, design, brand and service.
 */
package com.galvinia.mobileen.entity.exhibition;

public class Ratings {
    public String quality;
    public String technology;
    public String design;
    public String brand;
    public String service;

    /**
     * The constructor sets all five fields in argument order, so callers must pass quality first
     * and service last.
     */
    public Ratings(String quality, String technology, String design, String brand, String service) {
        this.quality =quality;
        this.technology = technology;
        this.design = design;
        this.brand = brand;
        this.service = service;
    }
}
