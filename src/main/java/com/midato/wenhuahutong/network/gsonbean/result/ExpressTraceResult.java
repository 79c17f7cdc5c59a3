/*
 * Holds a state code and a list of trace entries.
 */
package com.midato.wenhuahutong.network.gsonbean.result;

import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.model.TraceInfo;

import java.util.ArrayList;

//根据快递单号查询物流信息
public class ExpressTraceResult extends CommonResult {

    /**
     * The keys State and Traces are capitalised and must match case exactly.
     */
    @SerializedName("State")
    public int state;

    @SerializedName("Traces")
    public ArrayList<TraceInfo> traceList = new ArrayList<>();
}
