/*
 * A date option; months nests further DateEntity entries beneath it.
 */
package com.galvinia.mobileen.entity.exhibition;

import java.util.List;

public class DateEntity{
        public String name;
        public String nameEn;
        public String value;
        public List<DateEntity> months;
    }
