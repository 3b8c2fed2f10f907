/*
 * An account setting row with a name, a value, a clickable flag and two ints, itemType and type.
 */
package com.galvinia.mobileen.entity.mine;

public class MineAccountSettingEntity {

    public int itemType;

    public String value;
    public String name;
    public boolean isCanClick;
    public int type;

}
