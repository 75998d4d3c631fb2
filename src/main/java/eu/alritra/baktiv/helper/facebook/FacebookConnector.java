/*
 * Drives one Facebook client made from the app id. login authorizes it with the stored activity
 * and permissions, logout clears it through the context, and postMessageOnWall posts a message,
 * link and description to me/feed. Login outcomes go to SessionEvents listeners rather than back
 * to the caller.
 */
package eu.alritra.baktiv.helper.facebook;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.facebook.android.Facebook;

import org.json.JSONObject;

/**
 * Logs the user in to Facebook and posts to the user's wall. How a login ends is told through
 * SessionEvents.
 */
public class FacebookConnector {

	private final Facebook facebook;
	private final Activity activity;
	private final Context context;
	private final String[] permissions;

	public FacebookConnector(String appId, Activity activity, Context context, String[] permissions) {
		this.facebook = new Facebook(appId);
		this.activity = activity;
		this.context = context;
		this.permissions = permissions;
	}

	public Facebook getFacebook() {
		return this.facebook;
	}

	public void login() {
		this.facebook.authorize(this.activity, this.permissions, new Facebook.DialogListener() {

			@Override
			public void onComplete(Bundle values) {
				SessionEvents.onLoginSuccess();
			}

			@Override
			public void onError(String message) {
				SessionEvents.onLoginError(message);
			}

			@Override
			public void onCancel() {
				// Cancellation reaches listeners as a failure with this fixed text, so they see it
				// the same way as an error.
				SessionEvents.onLoginError("Action Canceled");
			}
		});
	}

	public void logout() {
		this.facebook.logout(this.context);
	}

	/**
	 * Throws when Facebook answers with an error, with its message.
	 */
	public void postMessageOnWall(String message, String link, String description) throws Exception {
		Bundle parameters = new Bundle();
		parameters.putString("message", message);
		parameters.putString("link", link);
		parameters.putString("description", description);
		// The reply is parsed as a JSON object; a reply that is not one makes the JSONObject
		// constructor throw JSONException.
		JSONObject response = new JSONObject(this.facebook.request("me/feed", parameters, "POST"));
		if (response.has("error")) {
			throw new Exception(response.getJSONObject("error").getString("message"));
		}
	}
}
