/*
 * A tag with a key, a name, a value and a hot flag that is false unless set.
 */
package com.galvinia.mobileen.entity.exhibition;

public class ExhibitionTag {
    public String key;
    public String name;
    public String value;
    public boolean hot;
}
