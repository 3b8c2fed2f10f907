/*
 * Serializable account record; email status is a String while mobile status is a boolean.
 */
package com.galvinia.mobileen.entity.account;

import java.io.Serializable;

public class LinkAccountEntity implements Serializable {

    public String id;

    public String account;

    public String emailStatus;

    public boolean mobileStatus;

}
