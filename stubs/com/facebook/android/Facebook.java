package com.facebook.android;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Facebook SDK's Facebook class: sign-in and the user's wall can't be had here.
 * It keeps each post in memory and answers with the post's id.
 */
public class Facebook {
	public static final List<Bundle> posts = new ArrayList<Bundle>();

	public Facebook(String appId) {
	}

	/* Posts the parameters to the graph path, e.g. "me/feed", and returns the new post's id as JSON. */
	public String request(String graphPath, Bundle parameters, String httpMethod) {
		posts.add(parameters);
		// Ids run 1, 2, 3, unlike real Graph ids.
		return "{\"id\":\"" + posts.size() + "\"}";
	}
}
