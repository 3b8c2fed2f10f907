/*
 * A contact's name, position and tel string.
 */
package com.galvinia.mobileen.entity.exhibition;

public class ContactsBean {
    public String name;
    public String position;
    public String tel;
}
