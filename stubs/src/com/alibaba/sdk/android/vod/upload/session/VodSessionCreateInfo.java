// Stand-in for Aliyun VOD upload's VodSessionCreateInfo (com.alibaba.sdk.android.vod.upload.session): what to upload and with which credentials.
package com.alibaba.sdk.android.vod.upload.session;

import com.alibaba.sdk.android.vod.upload.model.SvideoInfo;

public class VodSessionCreateInfo {
    /** The upload stand-in uploads nothing, so the settings are accepted and not kept. */
    public static class Builder {
        public Builder setImagePath(String imagePath) {
            return this;
        }

        public Builder setVideoPath(String videoPath) {
            return this;
        }

        public Builder setAccessKeyId(String accessKeyId) {
            return this;
        }

        public Builder setAccessKeySecret(String accessKeySecret) {
            return this;
        }

        public Builder setSecurityToken(String securityToken) {
            return this;
        }

        public Builder setExpriedTime(String expriedTime) {
            return this;
        }

        public Builder setRequestID(String requestID) {
            return this;
        }

        public Builder setIsTranscode(boolean isTranscode) {
            return this;
        }

        public Builder setSvideoInfo(SvideoInfo svideoInfo) {
            return this;
        }

        public Builder setPartSize(long partSize) {
            return this;
        }

        public Builder setVodHttpClientConfig(VodHttpClientConfig vodHttpClientConfig) {
            return this;
        }

        /**
         * The info built here holds none of the paths, credentials or settings passed in, unlike
         * the Aliyun builder, whose built info carries them for the upload.
         */
        public VodSessionCreateInfo build() {
            return new VodSessionCreateInfo();
        }
    }
}
