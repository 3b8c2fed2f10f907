/*
 * One page of items that Gson fills from a JSON field named content.
 */
package com.galvinia.mobileen.comm.http;

import java.util.List;

public class PageResult<T> {

    public List<T> content;
}
