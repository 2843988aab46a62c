/*
 * Lists the Facebook calls that FacebookManager carries out; results come back through a notifier,
 * not as return values.
 */
package com.daldavel.fbmanager;

import com.daldavel.sns.SnsProperty;

/**
 * The Facebook calls that an SNS module offers.
 */
public interface FacebookTemplete {
	
	void FBInitializeEx(String AppID, String APIKey, String AppSecret);
	
	boolean FBIsConnected();
	
	void FBLogin();
	
	void FBLogout();
	
	void FBUninitialize();
	
	void FBSetTextEncoding(int encoding);
	
	/**
	 * Items map by position onto SnsProperty.KEYS; byte[] items are decoded with the encoding set
	 * before.
	 */
	void FBSetProperty(Object[] _snsProperty);
	
	void FBPostMessage();
	
	void FBPostMessageToFriend(String fuid);
	
	void FBPostMessageToFriend(SnsProperty snsProperty, String fuid);
	
	void FBMakeFriendList(int snsFriendsGroup);
	
	void FBLikeFanPage(byte[] likeTitle, String likeImgURL, String likeFanURL, String likeAppID);
	
	void FBLikeFanPage(String likeTitle, String likeImgURL, String likeFanURL, String likeAppID);
	
	void FBMakeUserInfo();
}
