package com.daldavel.sns;

import java.util.ArrayList;

/**
 * A friend list: id, name, picture URL and gender of each friend, by index.
 */
public class SnsFriendInfo {
	
	private final ArrayList<String[]> friends = new ArrayList<String[]>();
	
	public void addFriend(String id, String name, String picture, String gender) {
		friends.add(new String[] { id, name, picture, gender });
	}
	
	public int getTotalFriend() {
		return friends.size();
	}
	
	public String getId(int i) {
		return friends.get(i)[0];
	}
	
	public String getName(int i) {
		return friends.get(i)[1];
	}
	
	public String getPicture(int i) {
		return friends.get(i)[2];
	}
	
	public String getGender(int i) {
		return friends.get(i)[3];
	}
}
