// Stand-in for Aliyun short video's AliyunSnapVideoParam (com.aliyun.svideo.sdk.external.struct.snap): recorder settings.
package com.aliyun.svideo.sdk.external.struct.snap;

import com.aliyun.svideo.sdk.external.struct.common.VideoDisplayMode;
import com.aliyun.svideo.sdk.external.struct.common.VideoQuality;
import com.aliyun.svideo.sdk.external.struct.recorder.CameraType;
import com.aliyun.svideo.sdk.external.struct.recorder.FlashType;

/** The recorder stand-in records nothing, so the settings are accepted and not kept. */
public class AliyunSnapVideoParam {
    public static class Builder {
        public Builder setResolutionMode(int mode) {
            return this;
        }

        public Builder setRatioMode(int mode) {
            return this;
        }

        public Builder setRecordMode(int mode) {
            return this;
        }

        public Builder setBeautyStatus(boolean on) {
            return this;
        }

        public Builder setCameraType(CameraType type) {
            return this;
        }

        public Builder setFlashType(FlashType type) {
            return this;
        }

        public Builder setNeedClip(boolean needClip) {
            return this;
        }

        public Builder setMaxDuration(int duration) {
            return this;
        }

        public Builder setMinDuration(int duration) {
            return this;
        }

        public Builder setMinVideoDuration(int duration) {
            return this;
        }

        public Builder setMaxVideoDuration(int duration) {
            return this;
        }

        public Builder setMinCropDuration(int duration) {
            return this;
        }

        public Builder setVideoQuality(VideoQuality quality) {
            return this;
        }

        public Builder setVideoBitrate(int bitrate) {
            return this;
        }

        public Builder setGop(int gop) {
            return this;
        }

        public Builder setFrameRate(int frameRate) {
            return this;
        }

        public Builder setCropMode(VideoDisplayMode mode) {
            return this;
        }

        public Builder setSortMode(int mode) {
            return this;
        }

        /**
         * The param built here carries none of the values set above, unlike the Aliyun builder,
         * whose param holds the resolution, durations, quality, camera and flash settings given to
         * it.
         */
        public AliyunSnapVideoParam build() {
            return new AliyunSnapVideoParam();
        }
    }
}
