/*
 * Job counters that Gson reads by the names set in SerializedName, and two of the counters also
 * accept an alternate key.
 */
package com.galvinia.mobileen.entity.mine;

import com.google.gson.annotations.SerializedName;

public class JobCountEntity {

    @SerializedName(value = "interviewNum")
    public int interviewNum;//已邀约
    /**
     * Gson fills unContactNum from unContactNum or unDealNum, and fills viewedNum from viewedNum
     * or resumeNewNum, and a missing key leaves the counter at 0.
     */
    @SerializedName(value = "unContactNum", alternate = "unDealNum")
    public int unContactNum;//新的简历
    @SerializedName(value = "viewedNum", alternate = "resumeNewNum")
    public int viewedNum;//已查看简历
}
