// Stand-in for CityPicker's City model (com.zaaach.citypicker).
package com.zaaach.citypicker.model;

public class City {
    private final String name;
    private final String province;

    /**
     * The code argument is ignored; the library's City keeps it for getCode.
     */
    public City(String name, String province, String code) {
        this.name = name;
        this.province = province;
    }

    public String getName() {
        return name;
    }

    public String getProvince() {
        return province;
    }
}
