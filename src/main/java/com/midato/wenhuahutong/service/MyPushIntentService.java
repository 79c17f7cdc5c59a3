/*
 * Receives callbacks from the push SDK through GTIntentService and turns them into log output,
 * stored state or a notification. A new client id is saved both in AppPreferences and in the app's
 * session manager. Transmitted payloads are decoded to text, parsed by Gson into a PushResult and
 * shown through MyNotifyManager when they carry content. Command results are routed by action code
 * to handlers that map the result code to a string resource and log it. Notification arrival and
 * click events, online state and the service pid are only logged.
 */
package com.midato.wenhuahutong.service;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.BindAliasCmdMessage;
import com.igexin.sdk.message.FeedbackCmdMessage;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.igexin.sdk.message.SetTagCmdMessage;
import com.igexin.sdk.message.UnBindAliasCmdMessage;
import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.network.gsonbean.result.PushResult;
import com.midato.wenhuahutong.utils.AppPreferences;
import com.midato.wenhuahutong.utils.LogUtil;
import com.midato.wenhuahutong.utils.MyNotifyManager;

public class MyPushIntentService extends GTIntentService {


    @Override
    public void onReceiveServicePid(Context context, int pid) {
        LogUtil.info("GTIntentService", "----->n: " + pid);
    }

    @Override
    public void onReceiveClientId(Context context, String clientId) {
        LogUtil.info("GTIntentService", "----->onReceiveClientId: clientId = " + clientId);
        // TextUtils.isEmpty covers both null and "", so neither overwrites a stored id; the id
        // goes to preferences for persistence and to the session manager for the running process,
        // keeping the two in step.
        if(!TextUtils.isEmpty(clientId)){
            AppPreferences.getInstance(context).setPushClientId(clientId);
            App.getInstance().getSessionManager().setClientId(clientId);
        }else{
            LogUtil.error("GTIntentService", "----->clientId null !");
        }
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage gtTransmitMessage) {
        String appid = gtTransmitMessage.getAppid();
        String taskid = gtTransmitMessage.getTaskId();
        String messageid = gtTransmitMessage.getMessageId();
        byte[] payload = gtTransmitMessage.getPayload();
        String pkg = gtTransmitMessage.getPkgName();
        String cid = gtTransmitMessage.getClientId();

        LogUtil.info("GTIntentService", "----->onReceiveMessageData:appid = " + appid + "\ntaskid = " + taskid + "\nmessageid = " + messageid + "\npkg = " + pkg
                + "\ncid = " + cid);

        // A null payload is only logged, so no parse or notification happens for it.
        if (payload == null) {
            LogUtil.info("GTIntentService", "receiver payload = null");
        } else {
            // The bytes are decoded with the platform default charset, which is UTF-8 on Android,
            // and passed on as JSON text.
            String data = new String(payload);
            LogUtil.info("GTIntentService", "----->receiver payload = " + data);
            handlePushPayload(context, data);
        }
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
        LogUtil.info("GTIntentService", "----->onReceiveOnlineState: " + (online ? "online" : "offline"));
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
        LogUtil.info("GTIntentService", "----->onReceiveCommandResult: " + cmdMessage);
        // Each branch's cast assumes the SDK delivers the subclass matching its action code; any
        // action not listed falls through every branch and is only logged above.
        int action = cmdMessage.getAction();
        // 10009: set tag, 10010: bind alias, 10011: unbind alias, 10006: feedback
        if (action == 10009) {
            handleSetTagResult((SetTagCmdMessage)cmdMessage);
        } else if (action == 10006) {
            handleFeedbackResult((FeedbackCmdMessage) cmdMessage);
        } else if (action == 10009) {
            handleSetTagResult((SetTagCmdMessage)cmdMessage);
        } else if (action == 10010) {
            handleBindAliasResult((BindAliasCmdMessage) cmdMessage);
        } else if (action == 10011) {
            handleUnBindAliasResult((UnBindAliasCmdMessage) cmdMessage);
        } else if (action == 10006) {
            handleFeedbackResult((FeedbackCmdMessage) cmdMessage);
        }
    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage gtNotificationMessage) {
        // Arrival is only logged; the fields are read just to build the log line, and nothing is
        // stored or shown.
        String appid = gtNotificationMessage.getAppid();
        String taskid = gtNotificationMessage.getTaskId();
        String messageid = gtNotificationMessage.getMessageId();
        String pkg = gtNotificationMessage.getPkgName();
        String cid = gtNotificationMessage.getClientId();
        String title = gtNotificationMessage.getTitle();
        String content = gtNotificationMessage.getContent();

        LogUtil.info("GTIntentService", "onNotificationMessageArrived -> " + "appid = " + appid + "\ntaskid = " + taskid + "\nmessageid = " + messageid +
                "\npkg = " + pkg + "\ncid = " + cid + "\ntitle = " + title + "\ncontent = " + content);
    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage gtNotificationMessage) {
        // Clicks are handled the same way: logged and nothing else, so no screen is opened from
        // this method.
        String appid = gtNotificationMessage.getAppid();
        String taskid = gtNotificationMessage.getTaskId();
        String messageid = gtNotificationMessage.getMessageId();
        String pkg = gtNotificationMessage.getPkgName();
        String cid = gtNotificationMessage.getClientId();
        String title = gtNotificationMessage.getTitle();
        String content = gtNotificationMessage.getContent();

        LogUtil.info("GTIntentService", "onNotificationMessageClicked -> " + "appid = " + appid + "\ntaskid = " + taskid + "\nmessageid = " + messageid +
                "\npkg = " + pkg + "\ncid = " + cid + "\ntitle = " + title + "\ncontent = " + content);
    }

    /**
     * Maps the set-tag result code to a string resource id and logs it; nothing is returned or
     * shown to the user.
     */
    private void handleSetTagResult(SetTagCmdMessage setTagCmdMsg) {
        String sn = setTagCmdMsg.getSn();
        String code = setTagCmdMsg.getCode();

        // This default stays for codes without a case, e.g. "20011" keeps
        // add_tag_unknown_exception, while "0" becomes add_tag_success.
        int text = R.string.add_tag_unknown_exception;
        switch (Integer.valueOf(code)) {
            case 0:
                text = R.string.add_tag_success;
                break;

            case 20001:
                text = R.string.add_tag_error_count;
                break;

            case 20002:
                text = R.string.add_tag_error_frequency;
                break;

            case 20003:
                text = R.string.add_tag_error_repeat;
                break;

            case 20004:
                text = R.string.add_tag_error_unbind;
                break;

            case 20005:
                text = R.string.add_tag_unknown_exception;
                break;

            case 20006:
                text = R.string.add_tag_error_null;
                break;

            case 20008:
                text = R.string.add_tag_error_not_online;
                break;

            case 20009:
                text = R.string.add_tag_error_black_list;
                break;

            case 20010:
                text = R.string.add_tag_error_exceed;
                break;

            default:
                break;
        }

        // The log records the numeric resource id; the alias handlers below resolve theirs to text
        // instead.
        LogUtil.info("GTIntentService", "----->set tag result sn = " + sn + ", code = " + code + ", text = " + text);
    }

    /**
     * Shows a notification only when the parsed PushResult is non-null and its content is
     * non-empty; Gson returns null for empty input, which the null check covers. Any exception
     * from parsing or display is printed and dropped, so it does not propagate out of
     * onReceiveMessageData.
     */
    private void handlePushPayload(Context context, String data) {
        try {
            PushResult result = new Gson().fromJson(data, PushResult.class);
            if(result != null && !TextUtils.isEmpty(result.content)) {
                // A new MyNotifyManager is built for each message from the service context.
                new MyNotifyManager(context).showPushNotification(result);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same pattern as the set-tag handler, for alias binding: code "30005" selects
     * bind_alias_error_cid_lost, and an unlisted code keeps bind_alias_unknown_exception.
     */
    private void handleBindAliasResult(BindAliasCmdMessage bindAliasCmdMessage) {
        String sn = bindAliasCmdMessage.getSn();
        String code = bindAliasCmdMessage.getCode();

        int text = R.string.bind_alias_unknown_exception;
        switch (Integer.valueOf(code)) {
            case 0:
                text = R.string.bind_alias_success;
                break;
            case 30001:
                text = R.string.bind_alias_error_frequency;
                break;
            case 30002:
                text = R.string.bind_alias_error_param_error;
                break;
            case 30003:
                text = R.string.bind_alias_error_request_filter;
                break;
            case 30005:
                text = R.string.bind_alias_error_cid_lost;
                break;
            case 30006:
                text = R.string.bind_alias_error_connect_lost;
                break;
            case 30007:
                text = R.string.bind_alias_error_alias_invalid;
                break;
            case 30008:
                text = R.string.bind_alias_error_sn_invalid;
                break;
            default:
                break;
        }

        // getResources() is available because the service is itself a Context, so the log shows
        // the resolved text rather than the id.
        LogUtil.info("GTIntentService", "----->bindAlias result sn = " + sn + ", code = " + code + ", text = " + getResources().getString(text));
    }

    /**
     * Mirrors handleBindAliasResult case for case using the unbind_alias_* strings; e.g. "0" gives
     * unbind_alias_success.
     */
    private void handleUnBindAliasResult(UnBindAliasCmdMessage unBindAliasCmdMessage) {
        String sn = unBindAliasCmdMessage.getSn();
        String code = unBindAliasCmdMessage.getCode();

        int text = R.string.unbind_alias_unknown_exception;
        switch (Integer.valueOf(code)) {
            case 0:
                text = R.string.unbind_alias_success;
                break;
            case 30001:
                text = R.string.unbind_alias_error_frequency;
                break;
            case 30002:
                text = R.string.unbind_alias_error_param_error;
                break;
            case 30003:
                text = R.string.unbind_alias_error_request_filter;
                break;
            case 30005:
                text = R.string.unbind_alias_error_cid_lost;
                break;
            case 30006:
                text = R.string.unbind_alias_error_connect_lost;
                break;
            case 30007:
                text = R.string.unbind_alias_error_alias_invalid;
                break;
            case 30008:
                text = R.string.unbind_alias_error_sn_invalid;
                break;
            default:
                break;
        }

        LogUtil.info("GTIntentService", "----->unbindAlias result sn = " + sn + ", code = " + code + ", text = " + getResources().getString(text));
    }

    /**
     * Feedback results carry no code to translate, so their fields, including the long timestamp,
     * are just joined into one log line.
     */
    private void handleFeedbackResult(FeedbackCmdMessage feedbackCmdMsg) {
        String appid = feedbackCmdMsg.getAppid();
        String taskid = feedbackCmdMsg.getTaskId();
        String actionid = feedbackCmdMsg.getActionId();
        String result = feedbackCmdMsg.getResult();
        long timestamp = feedbackCmdMsg.getTimeStamp();
        String cid = feedbackCmdMsg.getClientId();

        LogUtil.info("GTIntentService", "----->onReceiveCommandResult -> " + "appid = " + appid + "\ntaskid = " + taskid + "\nactionid = " + actionid
                + "\nresult = " + result + "\ncid = " + cid + "\ntimestamp = " + timestamp);
    }

}
