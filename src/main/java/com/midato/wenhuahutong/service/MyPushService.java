/*
 * Extends the push SDK's PushService unchanged, inheriting all behavior.
 */
package com.midato.wenhuahutong.service;

import com.igexin.sdk.PushService;

public class MyPushService extends PushService {
}
