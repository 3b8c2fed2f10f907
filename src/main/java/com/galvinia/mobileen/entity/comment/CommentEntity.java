/*
 * A Serializable comment with author data, text, counts held as strings, flags, images and replies
 * of the same type, so replies nest as a tree.
 */
package com.galvinia.mobileen.entity.comment;

import com.galvinia.mobileen.entity.news.ImageEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CommentEntity implements Serializable {
    public String id;
    public String userId;
    public String userName;
    public String avatar;
    public String addTimes;
    public String intro;
    public String atCommentIntro;
    public String praisedNumber;
    public String type;
    public String replyCount;
    public boolean authorFlag; // 是否是作者
    public boolean isCanDelete;// 是否可删除
    public boolean isPraise;// 是否点过赞
    /**
     * Serializing a comment also writes each ImageEntity in this list, which must then be
     * Serializable for the write to succeed.
     */
    public ArrayList<ImageEntity> images;
    public List<CommentEntity> replys;
    public String atUserName;
}
