/*
 * Drives a Facebook SDK session for the game and reports each outcome through the notifier instead
 * of returning it. FBInitializeEx must run first: until it does, and after FBUninitialize, every
 * call reports "not initialized". Posts and queries all go through request, which turns a Graph
 * error, or a reply that cannot be parsed, into one FB_RESULT_FAIL callback and returns null so
 * the caller stops. The chosen text encoding is shared state: it is applied when byte[] texts are
 * stored or passed, so FBSetTextEncoding must come before FBSetProperty or the byte[]
 * FBLikeFanPage.
 */
package com.daldavel.fbmanager;

import android.app.Activity;
import android.os.Bundle;

import com.daldavel.sns.SnsFriendInfo;
import com.daldavel.sns.SnsManagerNotifier;
import com.daldavel.sns.SnsProperty;
import com.facebook.android.Facebook;

import java.nio.charset.Charset;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Makes the Facebook calls and reports every result to the notifier. With no notifier set,
 * nothing is sent. No call throws at the caller: a failure is reported with FB_RESULT_FAIL.
 */
public class FacebookManager implements FacebookTemplete {
	
	// nType of onSnsCallback: the call that reports
	public static final int FB_TYPE_LOGIN = 1;
	public static final int FB_TYPE_LOGOUT = 2;
	public static final int FB_TYPE_POST_MESSAGE = 3;
	public static final int FB_TYPE_POST_MESSAGE_TO_FRIEND = 4;
	public static final int FB_TYPE_FRIEND_LIST = 5;
	public static final int FB_TYPE_LIKE_FAN_PAGE = 6;
	public static final int FB_TYPE_USER_INFO = 7;
	
	// code of onSnsCallback
	public static final int FB_RESULT_SUCCESS = 0;
	/**
	 * With this code the message is the reason text: an error message, an exception message or
	 * "not initialized".
	 */
	public static final int FB_RESULT_FAIL = 1;
	
	// FBSetTextEncoding values
	public static final int FB_TEXT_ENCODING_EUC_KR = 0;
	public static final int FB_TEXT_ENCODING_UTF_8 = 1;
	
	// SnsManager.CS_SNS_GROUP_APP_FRIENDS; any other group gives every friend
	public static final int FB_GROUP_APP_FRIENDS = 1;
	
	/**
	 * Asked for in authorize at login.
	 */
	private static final String[] PERMISSIONS = { "publish_stream", "read_friendlists" };
	
	/**
	 * May stay null; sendResult and the list and name callbacks then deliver nothing.
	 */
	private SnsManagerNotifier notifier = null;
	private Activity activity = null;
	private Facebook facebook = null;
	/**
	 * A charset name read by toText; the default matches FB_TEXT_ENCODING_EUC_KR.
	 */
	private String textEncoding = "EUC-KR";
	/**
	 * Filled by FBSetProperty and kept across posts, so FBPostMessage and
	 * FBPostMessageToFriend(String) resend the last texts set.
	 */
	private SnsProperty snsProperty = new SnsProperty();
	
	/**
	 * appType names the kind of app that signs in, for example "game".
	 */
	public FacebookManager(SnsManagerNotifier _notifier, String appType, Activity _activity) {
		notifier = _notifier;
		activity = _activity;
	}
	
	public void setNotifier(SnsManagerNotifier _notifier) {
		notifier = _notifier;
	}
	
	@Override
	public void FBInitializeEx(String AppID, String APIKey, String AppSecret) {
		// A repeat call replaces the session object; FBUninitialize is the call that logs out
		// before dropping it.
		facebook = new Facebook(AppID);
	}
	
	@Override
	public boolean FBIsConnected() {
		// False before FBInitializeEx and after FBUninitialize, because the session object is null
		// then.
		return facebook != null && facebook.isSessionValid();
	}
	
	@Override
	public void FBLogin() {
		if (facebook == null)
			sendResult(FB_TYPE_LOGIN, FB_RESULT_FAIL, "not initialized");
		else if (facebook.authorize(activity, PERMISSIONS))
			sendResult(FB_TYPE_LOGIN, FB_RESULT_SUCCESS, "login");
		else
			sendResult(FB_TYPE_LOGIN, FB_RESULT_FAIL, "login failed");
	}
	
	@Override
	public void FBLogout() {
		if (facebook == null) {
			sendResult(FB_TYPE_LOGOUT, FB_RESULT_FAIL, "not initialized");
			return;
		}
		// Success is reported as soon as logout returns.
		facebook.logout(activity);
		sendResult(FB_TYPE_LOGOUT, FB_RESULT_SUCCESS, "logout");
	}
	
	@Override
	public void FBUninitialize() {
		if (facebook != null)
			facebook.logout(activity);
		// Cleared even when it was already null, so later calls report "not initialized" and
		// FBIsConnected returns false.
		facebook = null;
	}
	
	@Override
	public void FBSetTextEncoding(int encoding) {
		// Unknown values keep the current encoding; texts already stored are not decoded again.
		switch (encoding) {
		case FB_TEXT_ENCODING_EUC_KR:
			textEncoding = "EUC-KR";
			break;
		case FB_TEXT_ENCODING_UTF_8:
			textEncoding = "UTF-8";
			break;
		default:
			break;
		}
	}
	
	/**
	 * Items are Strings or byte[] texts, in the order of SnsProperty.KEYS.
	 */
	@Override
	public void FBSetProperty(Object[] _snsProperty) {
		// Copies only as many items as both arrays hold: three items overwrite message, name and
		// caption and leave the other three values as they were. A null item stores null, which
		// toParams then leaves out.
		for (int i = 0; i < _snsProperty.length && i < SnsProperty.KEYS.length; i++)
			snsProperty.values[i] = toText(_snsProperty[i]);
	}
	
	@Override
	public void FBPostMessage() {
		publish(FB_TYPE_POST_MESSAGE, "me", toParams(snsProperty));
	}
	
	@Override
	public void FBPostMessageToFriend(String fuid) {
		publish(FB_TYPE_POST_MESSAGE_TO_FRIEND, fuid, toParams(snsProperty));
	}
	
	@Override
	public void FBPostMessageToFriend(SnsProperty _snsProperty, String fuid) {
		// Posts the given property; the stored one is neither read nor changed.
		publish(FB_TYPE_POST_MESSAGE_TO_FRIEND, fuid, toParams(_snsProperty));
	}
	
	@Override
	public void FBMakeFriendList(int snsFriendsGroup) {
		Bundle params = new Bundle();
		params.putString("fields", "id,name,picture,gender,installed");
		// "installed" is requested so that the group filter below can use it.
		JSONObject result = request(FB_TYPE_FRIEND_LIST, "me/friends", params, "GET");
		if (result == null)
			return;
		
		SnsFriendInfo friendInfo = new SnsFriendInfo();
		// A reply without "data" still delivers an empty friend list to the notifier.
		JSONArray data = result.optJSONArray("data");
		for (int i = 0; data != null && i < data.length(); i++) {
			JSONObject friend = data.optJSONObject(i);
			// A friend without "installed" counts as not installed, so FB_GROUP_APP_FRIENDS drops
			// them.
			if (snsFriendsGroup == FB_GROUP_APP_FRIENDS && !friend.optBoolean("installed"))
				continue;
			friendInfo.addFriend(friend.optString("id"), friend.optString("name"),
					friend.optString("picture"), friend.optString("gender"));
		}
		// Success of the list is told only through onSetFriendList; there is no onSnsCallback
		// success for this type.
		if (notifier != null)
			notifier.onSetFriendList(friendInfo);
	}
	
	@Override
	public void FBLikeFanPage(byte[] likeTitle, String likeImgURL, String likeFanURL, String likeAppID) {
		// Decoded with the current text encoding, then passed to the String overload.
		FBLikeFanPage(toText(likeTitle), likeImgURL, likeFanURL, likeAppID);
	}
	
	/**
	 * Publishes the like story on the user's wall. An empty fan URL or app ID is left out.
	 */
	@Override
	public void FBLikeFanPage(String likeTitle, String likeImgURL, String likeFanURL, String likeAppID) {
		Bundle params = new Bundle();
		params.putString("name", likeTitle);
		params.putString("picture", likeImgURL);
		if (likeFanURL != null && likeFanURL.length() != 0)
			params.putString("link", likeFanURL);
		if (likeAppID != null && likeAppID.length() != 0)
			params.putString("app_id", likeAppID);
		publish(FB_TYPE_LIKE_FAN_PAGE, "me", params);
	}
	
	@Override
	public void FBMakeUserInfo() {
		// Only "name" is read from the reply, and success goes through onSetUserName alone.
		JSONObject result = request(FB_TYPE_USER_INFO, "me", new Bundle(), "GET");
		if (result != null && notifier != null)
			notifier.onSetUserName(result.optString("name"));
	}
	
	private String toText(Object item) {
		if (item instanceof byte[])
			return new String((byte[]) item, Charset.forName(textEncoding));
		// Anything other than byte[] goes through toString; null stays null.
		return item == null ? null : item.toString();
	}
	
	private static Bundle toParams(SnsProperty property) {
		Bundle params = new Bundle();
		for (int i = 0; i < SnsProperty.KEYS.length; i++) {
			// Null values are skipped so that keys never set are not sent.
			if (property.values[i] != null)
				params.putString(SnsProperty.KEYS[i], property.values[i]);
		}
		return params;
	}
	
	/**
	 * Posts to the feed of profileId and reports the new post's id.
	 */
	private void publish(int type, String profileId, Bundle params) {
		// For example profileId "me" gives the path "me/feed"; a friend's uid posts to that
		// friend's feed.
		JSONObject result = request(type, profileId + "/feed", params, "POST");
		// The success message is the new post's id, or "" when the reply has none.
		if (result != null)
			sendResult(type, FB_RESULT_SUCCESS, result.optString("id"));
	}
	
	/**
	 * Returns the answer, or reports the failure and returns null.
	 */
	private JSONObject request(int type, String graphPath, Bundle params, String httpMethod) {
		if (facebook == null) {
			sendResult(type, FB_RESULT_FAIL, "not initialized");
			return null;
		}
		try {
			// A reply that is not a JSON object ends in the catch below.
			JSONObject result = new JSONObject(facebook.request(graphPath, params, httpMethod));
			// An error reply carries an "error" object; its "message" becomes the failure text.
			if (result.has("error")) {
				sendResult(type, FB_RESULT_FAIL, result.getJSONObject("error").optString("message"));
				return null;
			}
			return result;
		} catch (JSONException e) {
			sendResult(type, FB_RESULT_FAIL, e.getMessage());
			return null;
		}
	}
	
	private void sendResult(int type, int code, String message) {
		if (notifier != null)
			notifier.onSnsCallback(type, code, message);
	}
}
