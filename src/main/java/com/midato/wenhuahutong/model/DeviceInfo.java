/*
 * Plain holder for device and app details. The string fields start empty rather than null, and the
 * numeric ones start at zero.
 */
package com.midato.wenhuahutong.model;

public class DeviceInfo {
    public String appver = "";
    public float density;
    public String osver;
    public int screenHeight;
    public int screenWidth;
    public String uuid;

    public DeviceInfo() {
        String str = "";
        this.osver = str;
        this.uuid = str;
    }
}
