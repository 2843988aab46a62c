package com.daldavel.magictree;

import com.unity3d.player.UnityPlayer;

/**
 * Passes the results of the hub's screens on to the game.
 */
public class HubUnityController {
	
	public HubUnityController(MainActivity _activity) {
	}
	
	/**
	 * Tells Unity whether the join finished with OK: "true" or "false".
	 */
	public void OnResultFromJoin(boolean isSuccess) {
		UnityPlayer.UnitySendMessage("AndroidCallback", "OnResultFromJoin", String.valueOf(isSuccess));
	}
}
