/*
 * App share details: a link, a name, a summary and an icon.
 */
package com.galvinia.mobileen.entity.mine;

public class AppShareInfoEntity {
    public String link;
    public String name;
    public String summary;
    public String icon;
}
