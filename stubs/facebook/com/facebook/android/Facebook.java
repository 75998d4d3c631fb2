/*
 * Stand-in for the Facebook SDK's Facebook class: Facebook's sign-in and Graph API can't be had
 * here. Authorization grants a session at once, and a post to me/feed is kept in FEED (and logged)
 * instead of being sent. It holds only the members that the app calls.
 */
package com.facebook.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Facebook {

	/** The feed's posts, oldest first, each with the values it was posted with. */
	public static final List<Bundle> FEED = new CopyOnWriteArrayList<Bundle>();

	private final String appId;
	private String accessToken;

	public interface DialogListener {

		void onComplete(Bundle values);

		void onError(String message);

		void onCancel();
	}

	public Facebook(String appId) {
		this.appId = appId;
	}

	public void authorize(Activity activity, String[] permissions, DialogListener listener) {
		this.accessToken = this.appId + "|" + System.nanoTime();
		Bundle values = new Bundle();
		values.putString("access_token", this.accessToken);
		listener.onComplete(values);
	}

	public boolean isSessionValid() {
		return this.accessToken != null;
	}

	/** No login activity is started here, so no result is ever pending. */
	public void authorizeCallback(int requestCode, int resultCode, Intent data) {
	}

	public String logout(Context context) {
		this.accessToken = null;
		return "true";
	}

	/** Answers in the Graph API's JSON: the new post's id, or an error. */
	public String request(String graphPath, Bundle parameters, String httpMethod) {
		if (!isSessionValid()) {
			return "{\"error\":{\"type\":\"OAuthException\",\"message\":\"An active access token must be used.\"}}";
		}
		if (!"me/feed".equals(graphPath) || !"POST".equals(httpMethod)) {
			return "{\"error\":{\"type\":\"GraphMethodException\",\"message\":\"Unsupported request.\"}}";
		}
		FEED.add(parameters);
		Log.i(Facebook.class.getName(), "Posted to me/feed: " + parameters);
		return "{\"id\":\"" + this.appId + "_" + FEED.size() + "\"}";
	}
}
