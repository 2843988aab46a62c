package com.unity3d.player;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Stand-in for the Unity engine's player, which is not part of this project. It gives the
 * activity a plain view and writes every call it gets, and every UnitySendMessage, to the log
 * under the tag "Unity", so that a run or a test sees what the game would receive.
 */
public class UnityPlayer extends FrameLayout {
	
	public static final String TAG = "Unity";
	
	private final Bundle settings = new Bundle();
	
	public UnityPlayer(Context context) {
		super(context);
		// the engine's view fills the layout it is put in
		setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		setFocusable(true);
		setFocusableInTouchMode(true);
	}
	
	public static void UnitySendMessage(String object, String method, String parameter) {
		Log.i(TAG, "UnitySendMessage(" + object + ", " + method + ", " + parameter + ")");
	}
	
	public Bundle getSettings() {
		return settings;
	}
	
	public View getView() {
		return this;
	}
	
	public void init(int glesMode, boolean trueColor8888) {
		Log.i(TAG, "init(" + glesMode + ", " + trueColor8888 + ")");
	}
	
	public void pause() {
		Log.i(TAG, "pause");
	}
	
	public void resume() {
		Log.i(TAG, "resume");
	}
	
	public void quit() {
		Log.i(TAG, "quit");
	}
	
	public void configurationChanged(Configuration newConfig) {
		Log.i(TAG, "configurationChanged(" + newConfig.orientation + ")");
	}
	
	public void windowFocusChanged(boolean hasFocus) {
		Log.i(TAG, "windowFocusChanged(" + hasFocus + ")");
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Log.i(TAG, "onKeyDown(" + keyCode + ")");
		return true;
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		Log.i(TAG, "onKeyUp(" + keyCode + ")");
		return true;
	}
}
