/*
 * Holds a praise count as text and a praised flag.
 */
package com.galvinia.mobileen.entity.news;

public class NewsPraiseEntity {
    public String praisedNumber;
    public boolean isPraised;
}
