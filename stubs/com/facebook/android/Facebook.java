package com.facebook.android;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the Facebook sign-in and graph service, which is not rebuilt here. It keeps in
 * memory one account and its friends, set by its caller with setAccount and addFriend, and
 * answers graph requests from them as JSON: "me", "me/friends" and a POST to "{id}/feed", where
 * id is "me", the account or one of its friends. Accepted wall posts are kept with their ids
 * (getPost). With no account set, sign-in fails. No network.
 */
public class Facebook {
	
	private static JSONObject account = null;
	private static JSONArray friends = new JSONArray();
	private static final HashMap<String, Bundle> posts = new HashMap<String, Bundle>();
	
	private boolean sessionValid = false;
	
	/**
	 * Sets the account that signs in, with no friends yet; a null id leaves no account.
	 */
	public static void setAccount(String id, String name, String picture, String gender) {
		account = (id == null) ? null : user(id, name, picture, gender);
		friends = new JSONArray();
	}
	
	public static void addFriend(String id, String name, String picture, String gender, boolean usesApp) {
		JSONObject friend = user(id, name, picture, gender);
		try {
			if (usesApp)
				friend.put("installed", true);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		friends.put(friend);
	}
	
	/**
	 * The accepted post with that id: its parameters and "to", the id of the wall; or null.
	 */
	public static Bundle getPost(String postId) {
		return posts.get(postId);
	}
	
	public Facebook(String appId) {
	}
	
	public boolean authorize(Activity activity, String[] permissions) {
		sessionValid = (account != null);
		return sessionValid;
	}
	
	public boolean isSessionValid() {
		return sessionValid;
	}
	
	public void logout(Context context) {
		sessionValid = false;
	}
	
	public String request(String graphPath, Bundle parameters, String httpMethod) {
		try {
			if (!sessionValid)
				return error("An active access token must be used");
			if (graphPath.equals("me") && httpMethod.equals("GET"))
				return account.toString();
			if (graphPath.equals("me/friends") && httpMethod.equals("GET"))
				return new JSONObject().put("data", friends).toString();
			if (graphPath.endsWith("/feed") && httpMethod.equals("POST")) {
				String to = graphPath.substring(0, graphPath.length() - "/feed".length());
				if (to.equals("me"))
					to = account.getString("id");
				if (!to.equals(account.getString("id")) && !isFriend(to))
					return error("Unknown profile " + to);
				String postId = to + "_" + (posts.size() + 1);
				Bundle post = new Bundle(parameters);
				post.putString("to", to);
				posts.put(postId, post);
				return new JSONObject().put("id", postId).toString();
			}
			return error("Unsupported request " + httpMethod + " " + graphPath);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}
	
	private static boolean isFriend(String id) {
		for (int i = 0; i < friends.length(); i++) {
			if (id.equals(friends.optJSONObject(i).optString("id")))
				return true;
		}
		return false;
	}
	
	private static JSONObject user(String id, String name, String picture, String gender) {
		try {
			return new JSONObject().put("id", id).put("name", name).put("picture", picture).put("gender", gender);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}
	
	private static String error(String message) throws JSONException {
		return new JSONObject().put("error", new JSONObject().put("message", message)).toString();
	}
}
