package eu.alritra.baktiv.tweeter;

import android.content.SharedPreferences;

import twitter4j.Twitter;
import twitter4j.TwitterFactory;
import twitter4j.auth.AccessToken;

/**
 * Posts to Twitter in the name of the user whose credentials the shared preferences hold.
 */
public class TwitterUtils {

	/**
	 * The app's consumer key and secret. Placeholders: the real ones are the app's own Twitter
	 * registration.
	 */
	private static final String CONSUMER_KEY = "baktiv-consumer-key";
	private static final String CONSUMER_SECRET = "baktiv-consumer-secret";

	private TwitterUtils() {
	}

	/**
	 * Returns a client that signs its requests with the app's consumer key and secret.
	 */
	public static Twitter createTwitter() {
		Twitter twitter = new TwitterFactory().getInstance();
		twitter.setOAuthConsumer(CONSUMER_KEY, CONSUMER_SECRET);
		return twitter;
	}

	/**
	 * Missing or refused credentials, a refused status and a network failure all throw a
	 * TwitterException, whose message is never null.
	 */
	public static void sendTweet(SharedPreferences prefs, String msg) throws Exception {
		String[] tokens = new SharedPreferencesCredentialStore(prefs).read();
		Twitter twitter = createTwitter();
		twitter.setOAuthAccessToken(new AccessToken(tokens[0], tokens[1]));
		twitter.updateStatus(msg);
	}
}
