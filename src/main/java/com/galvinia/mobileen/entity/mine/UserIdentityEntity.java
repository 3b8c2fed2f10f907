/*
 * An identity option that nests child options of the same type as a tree, with checked and default
 * icons and a checked flag.
 */
package com.galvinia.mobileen.entity.mine;

import java.util.List;

public class UserIdentityEntity {
    public String id;
    public String nameEn;
    public List<UserIdentityEntity> childs;
    public String iconAmChecked;
    public String iconAmDefault;
    public boolean checked;
}
