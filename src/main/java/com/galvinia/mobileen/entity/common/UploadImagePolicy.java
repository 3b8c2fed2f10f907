/*
 * Upload policy fields: file names, access id, host, policy, signature, directory, callback and
 * expire, all strings.
 */
package com.galvinia.mobileen.entity.common;

public class UploadImagePolicy {

    /**
     * 服务器端返回的统一格式
     */

    public String[] fileName;// 带后缀的文件名
    public String accessid;
    public String host;
    public String policy;
    public String signature;
    public String dir;//上传的目录
    public String callback;//上传的callbackBodyType
    public String expire;//过期时间
}
