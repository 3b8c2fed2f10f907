/*
 * Holds a manager's identity, display names, contact channels and photo as plain public fields.
 */
package com.galvinia.mobileen.entity.news;

public class NewsManager {
    public String id;
    public String name;
    public String nickName;
    public String tel;
    public String mobile;
    public String email;
    public String qq;
    public String photo;
}
