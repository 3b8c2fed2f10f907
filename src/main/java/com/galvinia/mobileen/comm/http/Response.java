/*
 * Gson-mapped API reply envelope; ApiObserver branches on code and reads data, message and
 * responseTime.
 */
package com.galvinia.mobileen.comm.http;

import java.util.List;

/**
 * API 接口响应数据结构
 */

public class Response<T> {

    public String code;
    public int status;
    public String message;
    public T data;
    public List<T> list;
    public long responseTime;
}
