/*
 * Maps comment kinds to integer codes 1 to 3 and back.
 */
package com.galvinia.mobileen.entity.comment;

public enum CommentType {
    NORMAL(1),//普通评论
    REPLY(2),//回复评论
    DISCUSS(3);//讨论

    int type;

    CommentType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public static CommentType getCommentType(int type) {
        switch (type) {
            case 1:
                return NORMAL;
            case 2:
                return REPLY;
            case 3:
                return DISCUSS;
        }
        // Any other code falls back to NORMAL, so both 0 and 7 give NORMAL, the same as 1.
        return NORMAL;
    }
}
