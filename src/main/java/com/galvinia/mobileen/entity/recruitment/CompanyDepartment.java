/*
 * Holds a company department's id and display name.
 */
package com.galvinia.mobileen.entity.recruitment;

// 公司的部门
public class CompanyDepartment {
    public String id;
    public String name;
}
