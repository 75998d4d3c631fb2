/*
 * Persists a token and its secret under two fixed keys in Android SharedPreferences.
 */
package eu.alritra.baktiv.tweeter;

import android.content.SharedPreferences;

public class SharedPreferencesCredentialStore implements CredentialStore {

	private final SharedPreferences prefs;

	private static final String TOKEN = "token";
	private static final String TOKEN_SECRET = "token_secret";

	public SharedPreferencesCredentialStore(SharedPreferences prefs) {
		this.prefs = prefs;
	}

	@Override
	public String[] read() {
		// Missing keys default to empty strings, so read always returns a two-element array.
		String token = prefs.getString(TOKEN, "");
		String tokenSecret = prefs.getString(TOKEN_SECRET, "");
		return new String[] { token, tokenSecret };
	}

	@Override
	public void write(String[] credentials) {
		SharedPreferences.Editor e = prefs.edit();
		// Index 0 is the token and index 1 is the secret. An array shorter than two throws before
		// commit, so nothing is saved.
		e.putString(TOKEN, credentials[0]);
		e.putString(TOKEN_SECRET, credentials[1]);
		e.commit();
	}

	@Override
	public void clearCredentials() {
		// Unlike read and write, this method does nothing when the preferences object is null.
		if (prefs != null) {
			SharedPreferences.Editor e = prefs.edit();
			e.remove(TOKEN);
			e.remove(TOKEN_SECRET);
			e.commit();
		}
	}

}
