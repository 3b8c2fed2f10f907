/*
 * Maps integer cover-type codes to named cover layouts: each constant carries its code, getType
 * returns it, and getCoverStyle reverses the mapping.
 */
package com.galvinia.mobileen.entity.news;

public enum  CoverStyle {
    BIG_IMAGE(11), GRID_IMAGE(30), RIGHT_IMAGE(10), NO_IMAGE(0), RMD_JOB(999), CATEGORY_NEWS(998);

    int type;

    CoverStyle(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public static CoverStyle getCoverStyle(int type) {
        switch (type) {
            case 10:
                return RIGHT_IMAGE;
            case 11:
                return BIG_IMAGE;
            case 30:
                return GRID_IMAGE;
            case 999:
                return RMD_JOB;
            case 998:
                return CATEGORY_NEWS;
            // Any unmatched code, including 0, falls back to NO_IMAGE; for example
            // getCoverStyle(12) returns NO_IMAGE.
            default:
                return NO_IMAGE;

        }
    }
}
