/*
 * Exercises SnsManager and SnsUnityPlugin against the in-memory Facebook account that setUp
 * builds, and checks results through three routes: notifier callbacks collected in results, Unity
 * messages read back from the log tag "Unity", and the overridden native methods of
 * NativeSnsManager. Post results carry a post id that postOf looks up in Facebook.getPost, so
 * tests check the stored post parameters rather than fixed ids. Facebook keeps its account,
 * friends and posts in static fields, so setUp must rebuild the account before every test.
 */
package com.daldavel.sns;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.os.Bundle;

import com.daldavel.fbmanager.FacebookManager;
import com.daldavel.magictree.MainActivity;
import com.daldavel.sns.plugin.SnsUnityPlugin;
import com.facebook.android.Facebook;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SnsModuleTest {
	
	private Activity activity;
	/**
	 * Each notifier callback is stored as "type,code,message"; tests assert on it by index, in
	 * call order.
	 */
	private final List<String> results = new ArrayList<String>();
	/**
	 * Stays null unless onSetUserName runs; callsBeforeInitOrSignInReportFailure relies on that.
	 */
	private String userName;
	
	private final SnsManagerNotifier notifier = new SnsManagerNotifier() {
		public void onSnsCallback(int nType, int code, String message) {
			results.add(nType + "," + code + "," + message);
		}
		public void onSetFriendList(SnsFriendInfo friendList) {
		}
		public void onSetUserName(String name) {
			userName = name;
		}
	};
	
	@Before
	public void setUp() {
		// setup() drives the activity through create, start and resume, so the manager gets a
		// running activity.
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// setAccount also empties the friend list, so it has to come before addFriend. Only Lee is
		// marked as using the app, which is why the app-friends list below has one entry.
		Facebook.setAccount("100", "Kim", "http://pic/100", "male");
		Facebook.addFriend("200", "Lee", "http://pic/200", "female", true);
		Facebook.addFriend("300", "Park", "http://pic/300", "male", false);
	}
	
	private static List<String> unitySends() {
		List<String> sends = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
			// Keeps only what lies between the prefix and the closing ")":
			// "UnitySendMessage(SnsObj, OnSns, Kim)" gives "Kim".
			if (item.msg.startsWith("UnitySendMessage(SnsObj, OnSns, "))
				sends.add(item.msg.substring("UnitySendMessage(SnsObj, OnSns, ".length(), item.msg.length() - 1));
		}
		return sends;
	}
	
	private SnsUnityPlugin signedInPlugin() {
		SnsUnityPlugin plugin = new SnsUnityPlugin(activity);
		plugin.setNotifier("SnsObj", "OnSns");
		// Initialization must come before FBLogin; called the other way round, login reports "not
		// initialized", as a later test shows.
		plugin.FBInitializeEx("app", "key", "secret");
		plugin.FBLogin();
		return plugin;
	}
	
	private SnsManager signedInManager() {
		SnsManager manager = new SnsManager(activity);
		manager.setNotifier(notifier);
		manager.FBInitializeEx("app", "key", "secret");
		manager.FBLogin();
		// Drops the login callback so that index 0 is the first call a test makes.
		results.clear();
		return manager;
	}
	
	@Test
	public void loginAndLogoutReachUnityAsCallbackType() {
		SnsUnityPlugin plugin = signedInPlugin();
		assertTrue(plugin.FBIsConnected());
		plugin.FBLogout();
		assertFalse(plugin.FBIsConnected());
		// The login send is always first, so in tests using signedInPlugin the first call under
		// test lands at index 1.
		assertEquals(String.valueOf(FacebookManager.FB_TYPE_LOGIN), unitySends().get(0));
		assertEquals(String.valueOf(FacebookManager.FB_TYPE_LOGOUT), unitySends().get(1));
	}
	
	@Test
	public void friendListJsonForAllAndForAppFriends() throws Exception {
		SnsUnityPlugin plugin = signedInPlugin();
		plugin.FBMakeFriendList(plugin.CS_SNS_GROUP_ALL_FRIENDS);
		plugin.FBMakeFriendList(plugin.CS_SNS_GROUP_APP_FRIENDS);
		
		JSONObject all = new JSONObject(unitySends().get(1));
		assertEquals("SUCCESS", all.getString("FB_RESULT"));
		// Both friends are listed, numbered in the order addFriend added them, so FB_FRIEND_1 is
		// Park.
		assertEquals(2, all.getInt("FB_FRIEND_COUNT"));
		JSONObject park = all.getJSONObject("FB_FRIEND_1");
		assertEquals("300", park.getString("FB_FRIEND_ID"));
		assertEquals("Park", park.getString("FB_FRIEND_NAME"));
		assertEquals("http://pic/300", park.getString("FB_FRIEND_PICTURE"));
		assertEquals("male", park.getString("FB_FRIEND_GENDER"));
		
		JSONObject app = new JSONObject(unitySends().get(2));
		assertEquals(1, app.getInt("FB_FRIEND_COUNT"));
		assertEquals("Lee", app.getJSONObject("FB_FRIEND_0").getString("FB_FRIEND_NAME"));
		// Park lacks the "installed" flag, so he drops out of the app-friends list.
		assertFalse(app.has("FB_FRIEND_1"));
	}
	
	@Test
	public void userNameReachesUnity() {
		SnsUnityPlugin plugin = signedInPlugin();
		plugin.FBMakeUserInfo();
		assertEquals("Kim", unitySends().get(1));
	}
	
	@Test
	public void postsLandOnOwnAndFriendWallWithTheSetProperties() {
		SnsManager manager = signedInManager();
		manager.FBSetTextEncoding(FacebookManager.FB_TEXT_ENCODING_UTF_8);
		// Slots map to message, name, caption and description, as the assertions below show; the
		// name bytes decode as UTF-8 because of the previous line, and the null caption leaves no
		// "caption" key at all.
		manager.FBSetProperty(new Object[] { "Hello", "\uB098\uBB34".getBytes(Charset.forName("UTF-8")), null, "desc" });
		manager.FBPostMessage();
		// With no property argument, the post reuses the values set by FBSetProperty.
		manager.FBPostMessageToFriend("200");
		SnsProperty property = new SnsProperty();
		property.values[0] = "Hi Park";
		// A fresh SnsProperty with only the message set; its post carries no description.
		manager.FBPostMessageToFriend(property, "300");
		
		Bundle own = postOf(results.get(0), FacebookManager.FB_TYPE_POST_MESSAGE);
		assertEquals("100", own.getString("to"));
		assertEquals("Hello", own.getString("message"));
		assertEquals("\uB098\uBB34", own.getString("name"));
		assertFalse(own.containsKey("caption"));
		assertEquals("desc", own.getString("description"));
		Bundle toLee = postOf(results.get(1), FacebookManager.FB_TYPE_POST_MESSAGE_TO_FRIEND);
		assertEquals("200", toLee.getString("to"));
		assertEquals("Hello", toLee.getString("message"));
		Bundle toPark = postOf(results.get(2), FacebookManager.FB_TYPE_POST_MESSAGE_TO_FRIEND);
		assertEquals("300", toPark.getString("to"));
		assertEquals("Hi Park", toPark.getString("message"));
		assertNull(toPark.getString("description"));
	}
	
	private static Bundle postOf(String result, int type) {
		// A limit of 3 keeps any commas inside the message in parts[2], which here is the post id,
		// such as "200_2".
		String[] parts = result.split(",", 3);
		assertEquals(String.valueOf(type), parts[0]);
		assertEquals(String.valueOf(FacebookManager.FB_RESULT_SUCCESS), parts[1]);
		return Facebook.getPost(parts[2]);
	}
	
	@Test
	public void likeFanPagePublishesTitleAndImageDecodedInTheSetEncoding() {
		SnsManager manager = signedInManager();
		manager.FBLikeFanPage("Like us", "http://img", "http://fan", "42");
		// No encoding is set in this test, so the EUC-KR bytes must decode under the manager's
		// default for the name assertion to pass.
		manager.FBLikeFanPage("\uB098\uBB34".getBytes(Charset.forName("EUC-KR")), "http://img2", "", "");
		
		Bundle like = postOf(results.get(0), FacebookManager.FB_TYPE_LIKE_FAN_PAGE);
		assertEquals("100", like.getString("to"));
		assertEquals("Like us", like.getString("name"));
		assertEquals("http://img", like.getString("picture"));
		// Even though link and app id were given non-empty, the stored post holds neither key.
		assertFalse(like.containsKey("link"));
		assertFalse(like.containsKey("app_id"));
		assertEquals("\uB098\uBB34", postOf(results.get(1), FacebookManager.FB_TYPE_LIKE_FAN_PAGE).getString("name"));
	}
	
	@Test
	public void callsBeforeInitOrSignInReportFailure() {
		// Expected trace: login before init fails; init adds no entry; post, user info and friend
		// list fail before login; login succeeds; posting to unknown profile "999" fails;
		// uninitialize adds no entry; logout afterwards fails with "not initialized". That yields
		// the seven entries below.
		SnsManager manager = new SnsManager(activity);
		manager.setNotifier(notifier);
		manager.FBLogin();
		manager.FBInitializeEx("app", "key", "secret");
		manager.FBPostMessage();
		manager.FBMakeUserInfo();
		manager.FBMakeFriendList(manager.CS_SNS_GROUP_ALL_FRIENDS);
		manager.FBLogin();
		manager.FBPostMessageToFriend("999");
		manager.FBUninitialize();
		assertFalse(manager.FBIsConnected());
		manager.FBLogout();
		
		int fail = FacebookManager.FB_RESULT_FAIL;
		assertEquals(FacebookManager.FB_TYPE_LOGIN + "," + fail + ",not initialized", results.get(0));
		assertTrue(results.get(1).startsWith(FacebookManager.FB_TYPE_POST_MESSAGE + "," + fail + ","));
		assertTrue(results.get(2).startsWith(FacebookManager.FB_TYPE_USER_INFO + "," + fail + ","));
		assertTrue(results.get(3).startsWith(FacebookManager.FB_TYPE_FRIEND_LIST + "," + fail + ","));
		assertEquals(FacebookManager.FB_TYPE_LOGIN + "," + FacebookManager.FB_RESULT_SUCCESS + ",login", results.get(4));
		assertTrue(results.get(5).startsWith(FacebookManager.FB_TYPE_POST_MESSAGE_TO_FRIEND + "," + fail + ","));
		assertEquals(FacebookManager.FB_TYPE_LOGOUT + "," + fail + ",not initialized", results.get(6));
		assertNull(userName);
	}
	
	@Test
	public void pluginIsSilentUntilUnityTargetIsSet() {
		SnsUnityPlugin plugin = new SnsUnityPlugin(activity);
		plugin.FBInitializeEx("app", "key", "secret");
		plugin.FBLogin();
		plugin.FBMakeFriendList(plugin.CS_SNS_GROUP_ALL_FRIENDS);
		plugin.FBMakeUserInfo();
		// A null method name keeps the plugin silent even after the object name is set.
		plugin.setNotifier("SnsObj", null);
		plugin.FBLogout();
		assertTrue(unitySends().isEmpty());
	}
	
	/** Does the native side's part: records what reaches the native methods. */
	static class NativeSnsManager extends SnsManager {
		/**
		 * Counts calls; one FBInitializeEx must give exactly 1.
		 */
		int initialized;
		final List<String> callbacks = new ArrayList<String>();
		SnsFriendInfo friendList;
		/**
		 * -1 until the friend list arrives; the app-friends group is expected to arrive as 1.
		 */
		int friendsGroup = -1;
		byte[] userName;
		
		NativeSnsManager(Activity activity) {
			// The two-argument constructor sends results to the native methods below instead of to
			// a notifier.
			super(activity, new GLSurfaceView(activity));
		}
		@Override
		public void nativeSnsInitilize() {
			initialized++;
		}
		@Override
		public void nativeSnsCB(int type, int code, byte[] message) {
			// Messages are decoded as EUC-KR, matching the bytes the manager passes.
			callbacks.add(type + "," + code + "," + new String(message, Charset.forName("EUC-KR")));
		}
		@Override
		public void nativeFBsetFriendList(Object objFriendCount, int sorting_type) {
			friendList = (SnsFriendInfo) objFriendCount;
			friendsGroup = sorting_type;
		}
		@Override
		public void nativeFBsetUserName(byte[] message) {
			userName = message;
		}
	}
	
	@Test
	public void nativeModeResultsReachTheNativeCallbacks() {
		NativeSnsManager manager = new NativeSnsManager(activity);
		manager.FBLogin();
		manager.FBInitializeEx("app", "key", "secret");
		manager.FBLogin();
		manager.FBMakeFriendList(manager.CS_SNS_GROUP_APP_FRIENDS);
		// setAccount clears the friends, so it runs only after the friend list has been captured.
		Facebook.setAccount("100", "\uAE40\uCCA0\uC218", "http://pic/100", "male");
		manager.FBMakeUserInfo();
		
		assertEquals(1, manager.initialized);
		assertEquals(FacebookManager.FB_TYPE_LOGIN + "," + FacebookManager.FB_RESULT_FAIL + ",not initialized", manager.callbacks.get(0));
		assertEquals(FacebookManager.FB_TYPE_LOGIN + "," + FacebookManager.FB_RESULT_SUCCESS + ",login", manager.callbacks.get(1));
		assertEquals(1, manager.friendsGroup);
		assertEquals(1, manager.friendList.getTotalFriend());
		assertEquals("Lee", manager.friendList.getName(0));
		// The user name arrives as EUC-KR bytes, so Korean text survives the round trip.
		assertEquals("\uAE40\uCCA0\uC218", new String(manager.userName, Charset.forName("EUC-KR")));
	}
	
	@Test
	public void moduleIdentityAndLogSwitch() {
		SnsManager manager = new SnsManager(activity);
		assertEquals("SnsModule", manager.getName());
		assertEquals("3.2.2", manager.getVersion());
		assertArrayEquals(new String[] { "android.permission.INTERNET", "android.permission.CHANGE_WIFI_STATE",
				"android.permission.ACCESS_NETWORK_STATE" }, manager.getPermission());
		assertEquals("1.3.1a0", com.daldavel.module.Constants.Version);
		
		// Logging is off here, so this call writes nothing; only FBLogout, between setLog(true)
		// and setLogged(false), is logged, giving exactly one entry.
		manager.FBLogin();
		manager.setLog(true);
		manager.FBLogout();
		manager.setLogged(false);
		manager.FBUninitialize();
		assertEquals(1, ShadowLog.getLogsForTag("SnsModule").size());
		assertEquals("FBLogout()", ShadowLog.getLogsForTag("SnsModule").get(0).msg);
	}
}
