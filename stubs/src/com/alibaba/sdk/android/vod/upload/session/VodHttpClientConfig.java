// Stand-in for Aliyun VOD upload's VodHttpClientConfig (com.alibaba.sdk.android.vod.upload.session).
package com.alibaba.sdk.android.vod.upload.session;

public class VodHttpClientConfig {
    /** The upload stand-in uploads nothing, so the settings are accepted and not kept. */
    public static class Builder {
        public Builder setMaxRetryCount(int maxRetryCount) {
            return this;
        }

        public Builder setConnectionTimeout(int connectionTimeout) {
            return this;
        }

        public Builder setSocketTimeout(int socketTimeout) {
            return this;
        }

        public VodHttpClientConfig build() {
            return new VodHttpClientConfig();
        }
    }
}
