/*
 * A note tag with a name, where both the preset and the checked flags are strings.
 */
package com.galvinia.mobileen.entity.exhibition;

public class NoteTagsPresetEntity {
    public String preset;//是否默认选中
    public String name;
    public String checked;//是否选中
}
