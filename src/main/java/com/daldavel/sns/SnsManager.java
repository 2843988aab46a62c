/*
 * Wraps a FacebookManager as an SNS module: each FB call forwards to that manager, most of them
 * after logging their name. Results come back through a SnsManagerNotifier that the constructor
 * picks. The built-in one converts strings to bytes in TextEncodingType and passes them to native
 * callbacks; otherwise a given Java notifier is used, and the Activity-only constructor passes
 * null. The group asked for by FBMakeFriendList is stored so the native friend-list callback can
 * report it. Native initialisation runs only in constructors that choose the built-in notifier.
 */
package com.daldavel.sns;

import android.app.Activity;
import android.opengl.GLSurfaceView;

import com.daldavel.fbmanager.FacebookManager;
import com.daldavel.fbmanager.FacebookTemplete;
import com.daldavel.module.AppStateAdapter;
import com.daldavel.module.Modulable;
import com.daldavel.module.util.Logger;
import com.daldavel.module.util.LoggerGroup;

import java.nio.charset.Charset;
import java.util.HashSet;

public class SnsManager extends AppStateAdapter 
						implements Modulable, Constants, FacebookTemplete, SnsManagerCallback{
	// Variables
	protected String TextEncodingType = "EUC-KR";
	
	protected Activity activity;
	protected GLSurfaceView glView;
	protected final Logger logger;
	private boolean isNative = true;
	protected SnsProperty snsProperty = new SnsProperty();
	
	FacebookManager mFBManager;
	/**
	 * Group codes accepted by FBMakeFriendList and passed back with the native friend list.
	 */
	public final int CS_SNS_GROUP_ALL_FRIENDS = 0;
	public final int CS_SNS_GROUP_APP_FRIENDS = 1;
	
	/* Native Callback functions */
	public native void 	nativeSnsInitilize();
	public native void 	nativeSnsCB(int type, int code, byte message[]);
	public native void 	nativeFBsetFriendList(Object objFriendCount, int sorting_type);
	public native void 	nativeFBsetUserName(byte message[]);
	
	// The group asked for by the last FBMakeFriendList, handed on with its list
	private int friendsGroup = CS_SNS_GROUP_ALL_FRIENDS;
	
	/* Hands the results to the native callbacks */
	private final SnsManagerNotifier nativeNotifier = new SnsManagerNotifier() {
		public void onSnsCallback(int nType, int code, String message) {
			// The same charset is used for the user name below; FBSetTextEncoding does not change
			// it, and a null message throws here.
			nativeSnsCB(nType, code, message.getBytes(Charset.forName(TextEncodingType)));
		}
		public void onSetFriendList(SnsFriendInfo friendList) {
			// friendsGroup holds the group of the most recent FBMakeFriendList call at the time
			// the list arrives.
			nativeFBsetFriendList(friendList, friendsGroup);
		}
		public void onSetUserName(String userName) {
			nativeFBsetUserName(userName.getBytes(Charset.forName(TextEncodingType)));
		}
	};
	
	/**
	 * Leaves logger and mFBManager null, so the logging FB methods, setLogged and setNotifier need
	 * one of the other constructors.
	 */
	public SnsManager() {
		logger = null;
	}
	/**
	 * Passes no notifier and skips native initialisation; a notifier must come later through
	 * setNotifier, as SnsUnityPlugin does.
	 */
	public SnsManager( Activity _activity ) {
		logger = LoggerGroup.createLogger(TAG, _activity);
		this.activity = _activity;
		this.glView = null;
		this.isNative = false;
		mFBManager = new FacebookManager(null, "game", this.activity);
	}

	/**
	 * Always uses the native route, so nativeSnsInitilize runs after the manager exists.
	 */
	public SnsManager( Activity _activity, GLSurfaceView _glView ) {
		logger = LoggerGroup.createLogger(TAG, _activity);
		this.activity = _activity;
		this.glView = _glView;
		this.isNative = true;
		
		mFBManager = new FacebookManager(nativeNotifier, "game", this.activity);
		
		nativeSnsInitilize();	
	}

	public SnsManager( Activity _activity, GLSurfaceView _glView, SnsManagerNotifier snsCallback ) {
		logger = LoggerGroup.createLogger(TAG, _activity);
		this.activity = _activity;
		this.glView = _glView;
		// A null callback selects the native notifier and native initialisation; any other
		// callback receives results directly.
		if(snsCallback == null)
			this.isNative = true;
		else
			this.isNative = false;
		
		mFBManager = new FacebookManager(this.isNative ? nativeNotifier : snsCallback, "game", this.activity);
		
		if( this.isNative ) {
			nativeSnsInitilize();
		}
	}

	public void setLog( boolean isLog ) {
		setLogged( isLog );
	}
	
	/**
	 * Forwards the notifier to the FacebookManager; friendsGroup is used only by nativeNotifier.
	 */
	public void setNotifier(SnsManagerNotifier snsCallback) {
		mFBManager.setNotifier(snsCallback);
	}
	
	protected SnsFriendInfo snsUserInfo;
	protected SnsFriendInfo snsFriendInfo;
	protected HashSet<String> AppFriendList = new HashSet<String>();
	
	/* Facebook */
	@Override
	public void FBInitializeEx(String AppID, String APIKey, String AppSecret) {
		mFBManager.FBInitializeEx(AppID, APIKey, AppSecret);
	}
	
	@Override
	public boolean FBIsConnected() {
		return mFBManager.FBIsConnected();
	}
	
	@Override
	public void FBLogin() {
		logger.d(TAG, "FBLogin()" );
		mFBManager.FBLogin();
	}

	@Override
	public void FBLogout() {
		logger.d(TAG, "FBLogout()" );
		mFBManager.FBLogout();
	}

	@Override
	public void FBUninitialize() {
		logger.d(TAG, "FBUninitialize()" );
		mFBManager.FBUninitialize();
	}
	
	@Override
	public void FBSetTextEncoding(int encoding) {
		logger.d(TAG, "FBSetTextEncoding : " + encoding );
		mFBManager.FBSetTextEncoding(encoding);
	}
	
	@Override
	public void FBSetProperty(Object[] _snsProperty) {
		logger.d(TAG, "FBSetProperty(Object[] _snsProperty)" );
		mFBManager.FBSetProperty(_snsProperty);
	}
	
	@Override
	public void FBPostMessage() {
		logger.d(TAG, "FBPostMessage()" );
		mFBManager.FBPostMessage();
	}

	@Override
	public void FBPostMessageToFriend(final String fuid) {
		logger.d(TAG, "FBPostMessageToFriend(final String fuid)" );
		mFBManager.FBPostMessageToFriend(fuid);
	}
	
	@Override
	public void FBPostMessageToFriend(SnsProperty snsProperty, final String fuid) {
		logger.d(TAG, "FBPostMessageToFriend(SnsProperty snsProperty, final String fuid)" );
		mFBManager.FBPostMessageToFriend(snsProperty, fuid);
	}
	
	@Override
	public void FBMakeFriendList(int snsFriendsGroup) {
		logger.d(TAG, "FBMakeFriendList(" + snsFriendsGroup + ")" );
		// Stored before forwarding so the group is already set if the list comes back during the
		// call.
		friendsGroup = snsFriendsGroup;
		mFBManager.FBMakeFriendList(snsFriendsGroup);
	}
	
	@Override
	public void FBLikeFanPage(byte[] likeTitle, String likeImgURL, String likeFanURL, String likeAppID) {
		logger.d(TAG, "FBLikeFanPage() from C" );
		mFBManager.FBLikeFanPage(likeTitle, likeImgURL, "", "");
	}
	
	@Override
	public void FBLikeFanPage(String likeTitle, String likeImgURL, String likeFanURL, String likeAppID) {
		logger.d(TAG, "FBLikeFanPage() - " + likeTitle + ", " + likeImgURL + ", " + ", ");
		mFBManager.FBLikeFanPage(likeTitle, likeImgURL, "", "");

	}

	@Override
	public void FBMakeUserInfo() {
		logger.d(TAG, "FBMakeUserInfo()" );
		mFBManager.FBMakeUserInfo();
	}
	

	@Override
	public String getName() {
		// The module name is TAG, so it matches the logger tag.
		return TAG;
	}

	@Override
	public String getVersion() {
		return Version;
	}

	@Override
	public void setLogged( boolean logged ) {
		// Delegates to logger, which exists only after the Activity constructors.
		logger.setLogged( logged );
	}
	
	@Override
	public void setAppIdForIdentity(String appid) {
		
	}
	
	@Override
	public void destroy() {
		
	}
	
	@Override
	public String[] getPermission() {
		return PERMISSION;
	}
}
