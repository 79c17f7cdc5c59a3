/*
 * Plain holder for a cover string and a count, with no JSON or Parcel mapping.
 */
package com.midato.wenhuahutong.model.temp;

public class WorksListSellInfo {
    public String cover;
    public int num;
}
