/*
 * Wraps a single list of strings in the industrys field.
 */
package com.galvinia.mobileen.comm.http.request;

import java.util.List;

public class UpdateIndustryParams {
    public List<String> industrys;

}
