/*
 * Represents either a header row holding a timestamp or an entry row holding a WorksInfo;
 * isHeader, set by whichever constructor is used, says which field is filled.
 */
package com.midato.wenhuahutong.model.temp;

import com.midato.wenhuahutong.model.WorksInfo;

public class LatestWorksSectionInfo {
    public WorksInfo worksInfo;
    public long timeStamp;
    public boolean isHeader;

    public LatestWorksSectionInfo(WorksInfo worksInfo) {
        this.worksInfo = worksInfo;
        this.isHeader = false;
    }

    public LatestWorksSectionInfo(long timeStamp) {
        this.timeStamp = timeStamp;
        this.isHeader = true;
    }
}
