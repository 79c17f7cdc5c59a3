// Stand-in for CityPicker's LocateState constants (com.zaaach.citypicker).
package com.zaaach.citypicker.model;

public class LocateState {
    public static final int LOCATING = 123;
    public static final int SUCCESS = 132;
    public static final int FAILURE = 321;
}
