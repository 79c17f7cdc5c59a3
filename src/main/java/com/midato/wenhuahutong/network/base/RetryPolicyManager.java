/*
 * Supplies Volley retry policies with a 20-second or a 60-second initial timeout through a lazily
 * created singleton.
 */
package com.midato.wenhuahutong.network.base;

import com.android.volley.DefaultRetryPolicy;

/**
 * Singleton handing out fresh copies of two retry policies to each request that uses them.
 */
public class RetryPolicyManager {

    // 20 秒超时，重试 1 次
    private DefaultRetryPolicy shortPolicy;
    // 60 秒超时，重试 1 次
    private DefaultRetryPolicy longPolicy;

    private static RetryPolicyManager instance;

    private RetryPolicyManager() {
        // 2000 * 10 gives 20000 ms; the 1000 * 60 below gives 60000 ms.
        shortPolicy = new DefaultRetryPolicy(2000 * 10,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        longPolicy = new DefaultRetryPolicy(1000 * 60,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
    }

    /**
     * Synchronized so that concurrent first calls still create a single instance.
     */
    public static synchronized RetryPolicyManager getInstance() {
        if (instance == null) {
            instance = new RetryPolicyManager();
        }
        return instance;
    }

    public DefaultRetryPolicy getShortPolicy() {
        // A new policy is built on each call because DefaultRetryPolicy tracks its current timeout
        // and retry count, which would otherwise be shared between requests.
        return new DefaultRetryPolicy(2000 * 10,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
    }

    public DefaultRetryPolicy getLongPolicy() {
        return new DefaultRetryPolicy(1000 * 60,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
    }

}
