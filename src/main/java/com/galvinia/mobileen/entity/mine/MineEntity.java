/*
 * An entry made of a name and an icon.
 */
package com.galvinia.mobileen.entity.mine;

public class MineEntity {
    public String name;
    public String icon;
}
