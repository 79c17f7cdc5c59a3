/*
 * Adds no members, so it shares the JSON mapping, Parcel format and StoreItem role of WorksInfo.
 */
package com.midato.wenhuahutong.model;

public class WorksDetailInfo extends WorksInfo {
}
