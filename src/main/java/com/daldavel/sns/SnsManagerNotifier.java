package com.daldavel.sns;

/**
 * Receives the SNS results in Java mode.
 */
public interface SnsManagerNotifier {
	
	void onSnsCallback(int nType, int code, String message);
	
	void onSetFriendList(SnsFriendInfo friendList);
	
	void onSetUserName(String userName);
}
