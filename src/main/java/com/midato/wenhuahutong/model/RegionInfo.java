/*
 * Describes one region by rid, pid, code and name, with constants for the province, city and
 * district levels.
 */
package com.midato.wenhuahutong.model;

public class RegionInfo {
    public class RegionType {
        public static final int PROVINCE = 0;
        public static final int CITY = 1;
        public static final int DISTRICT = 2;
    }

    public String rid;

    public String pid;

    public String code;

    public String name;
}
