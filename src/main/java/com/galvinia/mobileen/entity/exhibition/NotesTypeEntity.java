/*
 * A note type option that is Serializable, with a code, a select string and a name set by the
 * constructor.
 */
package com.galvinia.mobileen.entity.exhibition;

import java.io.Serializable;

public class NotesTypeEntity implements Serializable {
    public String code;
    public String select;
    public String name;
    /**
     * isSelect is separate from the select string, and it stays false after construction until it
     * is assigned directly.
     */
    public boolean isSelect;

    public NotesTypeEntity(String code, String select, String name) {
        this.code = code;
        this.select = select;
        this.name = name;
    }
}
