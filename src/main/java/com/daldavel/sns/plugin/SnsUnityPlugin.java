/*
 * Routes SNS results to a Unity game object. It builds a SnsManager without native code and
 * registers itself as the notifier. Each result then goes through UnitySendMessage to the object
 * and method named by setNotifier, and results are dropped until both names are set.
 */
package com.daldavel.sns.plugin;

import android.app.Activity;

import com.daldavel.sns.SnsFriendInfo;
import com.daldavel.sns.SnsManager;
import com.daldavel.sns.SnsManagerNotifier;
import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;

public class SnsUnityPlugin extends SnsManager implements SnsManagerNotifier{

	private String unityCallbackObjName = null;
	private String unityCallbackFuncName = null;
	
	public SnsUnityPlugin(Activity activity) {
		super(activity);
		super.setNotifier(this);
	}
	
	public void setNotifier(String unityObjName, String unityFuncName)
	{
		this.unityCallbackObjName = unityObjName;
		this.unityCallbackFuncName = unityFuncName;
	}

	@Override
	public void onSetFriendList(SnsFriendInfo friendList) {
		
		if(unityCallbackObjName ==null || unityCallbackFuncName ==null)
		{
			return;
		}

		try {
			JSONObject json = new JSONObject();
			
			json.put("FB_RESULT", "SUCCESS");
			json.put("FB_FRIEND_COUNT", friendList.getTotalFriend());
			// Each friend becomes a nested object under FB_FRIEND_ plus its index; two friends
			// give FB_FRIEND_0 and FB_FRIEND_1 alongside FB_FRIEND_COUNT 2.
			for(int i=0; i<friendList.getTotalFriend(); i++)
			{
				JSONObject jsonFriend = new JSONObject();
				jsonFriend.put("FB_FRIEND_ID", friendList.getId(i));
				jsonFriend.put("FB_FRIEND_NAME", friendList.getName(i));
				jsonFriend.put("FB_FRIEND_PICTURE", friendList.getPicture(i));
				jsonFriend.put("FB_FRIEND_GENDER", friendList.getGender(i));
				
				json.put("FB_FRIEND_"+i, jsonFriend);
			}
			UnityPlayer.UnitySendMessage(unityCallbackObjName, unityCallbackFuncName, json.toString());
		} catch (JSONException e) {
			// On failure Unity gets a plain text message instead of JSON, so the receiver must
			// handle both forms.
			UnityPlayer.UnitySendMessage(unityCallbackObjName, unityCallbackFuncName, "generate json failed.");
		}
	}

	@Override
	public void onSetUserName(String userName) {
		if(unityCallbackObjName ==null || unityCallbackFuncName ==null)
		{
			return;
		}
		// String.valueOf sends the text "null" when no name is given.
		UnityPlayer.UnitySendMessage(unityCallbackObjName, unityCallbackFuncName, String.valueOf(userName));
	}


	@Override
	public void onSnsCallback(int nType, int code, String message) {
		if(unityCallbackObjName ==null || unityCallbackFuncName ==null)
		{
			return;
		}
		// Only the type reaches Unity, as decimal text; type 3 is sent as "3".
		UnityPlayer.UnitySendMessage(unityCallbackObjName, unityCallbackFuncName, String.valueOf(nType));
	}

}
