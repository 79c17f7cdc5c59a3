// Stand-in for Aliyun short video's QupaiHttpFinal (com.aliyun.vod.common.httpfinal): its http client set-up; nothing to set up here.
package com.aliyun.vod.common.httpfinal;

public class QupaiHttpFinal {
    private static final QupaiHttpFinal INSTANCE = new QupaiHttpFinal();

    public static QupaiHttpFinal getInstance() {
        return INSTANCE;
    }

    public void initOkHttpFinal() {
    }
}
