package com.midato.wenhuahutong.utils;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.midato.wenhuahutong.model.TopicInfo;
import com.midato.wenhuahutong.model.UserInfo;

import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * 网页内部按钮跳转应用内部地址协议
 */
public class WebProtocolHandler {
	private static final String TAG = WebProtocolHandler.class.getSimpleName();

	public static void handleProtocolUrl(Activity activity, String url) {
		LogUtil.info(TAG, "----->WebNativeProtocol: " + url);

		try {
			// The whole URL is decoded before parsing, so parameters and image addresses are seen
			// in decoded form, with '+' also turned into a space; if decoding fails the raw URL is
			// used.
			url = URLDecoder.decode(url, "utf-8");
			LogUtil.info(TAG, "----->decode url: " + url);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		String[] args = AppUtils.parseQueryParams(url);

		// The first parameter is the id for most branches; it stays empty when there are no
		// parameters, and those branches then do nothing.
		String id = "";
		if (args != null && args.length > 0) {
			id = args[0];
			LogUtil.info(TAG, "----->id: " + id);
		}

		// Matching uses contains rather than startsWith and the first matching branch wins, so a
		// prefix found anywhere in the URL selects its branch.
		if (url.contains("mkd://userDetail/")) {
			if (args != null && args.length >= 1) {
				String userId = args[0];
				LogUtil.info(TAG, "----->userId: " + userId);
				if (!TextUtils.isEmpty(userId)) {
					IntentNavigator.getInstance().openHomePage(activity, userId);
				}
			}

		} else if (url.contains("mkd://auctionDetail/")) {
			if (!TextUtils.isEmpty(id)) {
				IntentNavigator.getInstance().openAuctionDetail(activity, id);
			}

		} else if (url.contains("mkd://worksDetail/")) {
			if (!TextUtils.isEmpty(id)) {
				IntentNavigator.getInstance().openWorksDetail(activity, id);
			}

		} else if(url.contains("mkd://postDetail/")) {
			if (!TextUtils.isEmpty(id)) {
				IntentNavigator.getInstance().openPostDetail(activity, id);
			}

		} else if(url.contains("mkd://goodsDetail/")) {
			if (!TextUtils.isEmpty(id)) {
				IntentNavigator.getInstance().openGoodsDetail(activity, id, null);
			}

		} else if (url.contains("mkd://newsDetail/")) {
			if (!TextUtils.isEmpty(id)) {
				IntentNavigator.getInstance().openNewsDetail(activity, id);
			}

		} else if (url.contains("mkd://topicDetail/")) {
			if(!TextUtils.isEmpty(id)) {
				IntentNavigator.getInstance().openTopicDetail(activity, id);
			}

		} else if(url.contains("mkd://videoDetail/")) {
			if (!TextUtils.isEmpty(id)) {
				IntentNavigator.getInstance().openVideoDetail(activity, id);
			}

		} else if (url.contains("mkd://publishWorks/")) {
			// Opening the upload screen needs a FragmentActivity; with any other activity the link
			// is ignored.
			if (activity instanceof FragmentActivity) {
				IntentNavigator.getInstance().openUploadWorks((FragmentActivity)activity);
			}

		} else if(url.contains("mkd://publishPost/")) {
			// With an id and a name, the post editor opens with that topic preset and the method
			// returns; otherwise, including when the id is empty, it falls through to the plain
			// post editor.
			if (args != null && args.length > 1) {
				String classifyId = args[0];
				String classifyName = args[1];
				LogUtil.info(TAG, "----->topicId: "+classifyId);
				LogUtil.info(TAG, "----->topicName: "+classifyName);
				if (!TextUtils.isEmpty(classifyId)) {
					TopicInfo topicInfo = new TopicInfo(classifyId, classifyName);
					IntentNavigator.getInstance().openPublishPostWithTopic(activity, topicInfo);
					return;
				}
			}
			IntentNavigator.getInstance().openPublishPost(activity);

		} else if (url.contains("mkd://wordDetail/")) {
			if (!TextUtils.isEmpty(id)) {
				IntentNavigator.getInstance().openWordDetail(activity, id);
			}

		} else if (url.contains("mkd://myWord/")) {
			IntentNavigator.getInstance().openMyWords(activity);

		} else if (url.contains("mkd://image/")) {
			String imageUrl = url.substring("mkd://image/".length());
			LogUtil.info(TAG, "----->imageUrl: "+imageUrl);
			IntentNavigator.getInstance().viewImage(activity, imageUrl, null);

		} else if (url.contains("mkd://publishArticle/")) {
			if (activity instanceof FragmentActivity) {
				IntentNavigator.getInstance().openNewsEditor((FragmentActivity)activity);
			}

		} else if (url.contains("mkd://myMount/")) {
			IntentNavigator.getInstance().openMyMount(activity);

		} else if (url.contains("mkd://publishQuestion/")) {
			IntentNavigator.getInstance().openApplyQuestion(activity);

		} else if (url.contains("mkd://publishAnswer/")) {
			// Needs exactly one parameter; with none or more than one, nothing opens.
			if (args != null && args.length == 1) {
				String questionId = args[0];
				if (!TextUtils.isEmpty(questionId)) {
					IntentNavigator.getInstance().openWriteAnswer(activity, questionId);
				}
			}

		} else {
			// 无法识别的协议
			IntentNavigator.getInstance().openNeedUpdate(activity);
		}
	}

	/**
	 * With no stored user, the bare web app address is returned.
	 */
	public static String buildWebUrl(Context context) {
		AppPreferences preferences = AppPreferences.getInstance(context);
		UserInfo userInfo = preferences.getUserInfo();

		String webUrl = "http://xs.webapp.example/#/";
		if (userInfo != null) {
			// JSONObject.quote wraps each value in quotes and escapes quotes, backslashes and
			// control characters, so nicknames with such characters still give valid JSON; a null
			// value becomes an empty quoted string.
			StringBuilder jsonBuilder = new StringBuilder("{");
			jsonBuilder.append("\"session_id\":").append(JSONObject.quote(preferences.getSessionId())).append(", ");
			jsonBuilder.append("\"user_id\":").append(JSONObject.quote(userInfo.userId)).append(", ");
			jsonBuilder.append("\"nick_name\":").append(JSONObject.quote(userInfo.nickName)).append(", ");
			jsonBuilder.append("\"portrait\":").append(JSONObject.quote(userInfo.portrait)).append("}");
			String userInfoJson = jsonBuilder.toString();

			StringBuilder stringBuilder = new StringBuilder();
			// Uri.encode percent-escapes the JSON so the whole object fits in one query parameter
			// after the # fragment marker.
			stringBuilder.append("http://xs.webapp.example/#/?userInfo=").append(Uri.encode(userInfoJson));
			webUrl = stringBuilder.toString();
		}
		return webUrl;
	}
}
