/*
 * Exercises the two share buttons. Facebook posts land in Facebook.FEED. Twitter makes its OAuth
 * round trip through OAuthAccessTokenActivity and the StubServers endpoints. The cases are
 * approval, denial, a duplicate tweet, a result that arrives before the forecast, and advice cut
 * to fit.
 */
package eu.alritra.baktiv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.facebook.android.Facebook;

import eu.alritra.baktiv.helper.facebook.SessionEvents;
import eu.alritra.baktiv.tweeter.SharedPreferencesCredentialStore;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import stubs.StubServers;

public class ShareTest extends AppTestCase {

  private static final String SENT = "Savjet poslan.";
  /**
   * Appended to the advice in each expected tweet; with its leading space it is 21 characters
   * long.
   */
  private static final String LINK = " http://ex.example/ab";

  /** Presses the Facebook button and waits for the toast that tells the result. */
  private static void pressFacebook(final BaktivMessageActivity p_activity) throws InterruptedException {
    // The toast count is taken before the press so a new toast can be told apart. The loop idles
    // the main looper every 25 ms, up to 200 times (about 5 s), and stops as soon as the count
    // changes.
    int toasts = ShadowToast.shownToastCount();
    p_activity.findViewById(R.id.bt_shout_facebook).performClick();
    for (int i = 0; i < 200 && ShadowToast.shownToastCount() == toasts; i++) {
      Thread.sleep(25);
      shadowOf(Looper.getMainLooper()).idle();
    }
  }

  @Test
  public void facebookLogsInThenPostsAdvice() throws Exception {
    // FEED is static and outlives each test, so it is emptied first.
    Facebook.FEED.clear();
    BaktivMessageActivity activity = openForecast("Split");
    pressFacebook(activity);
    assertEquals(1, Facebook.FEED.size());
    assertEquals(text(activity, R.id.tv_weather_report_message), Facebook.FEED.get(0).getString("message"));
    assertEquals(activity.getString(R.string.facebook_url), Facebook.FEED.get(0).getString("link"));
    assertEquals(SENT, ShadowToast.getTextOfLatestToast());

    // The listener is added only after the first post, so the second press is expected to post
    // again without any new login success.
    final boolean[] loggedIn = { false };
    SessionEvents.addAuthListener(new SessionEvents.AuthListener() {
      public void onAuthSucceed() {
        loggedIn[0] = true;
      }

      public void onAuthFail(final String p_error) {
      }
    });
    pressFacebook(activity);
    assertEquals(2, Facebook.FEED.size());
    assertFalse(loggedIn[0]);
  }

  /** Presses the Twitter button and returns the authorization screen that it opens, if any. */
  private ShadowActivity.IntentForResult pressTwitter(final BaktivMessageActivity p_activity) {
    p_activity.findViewById(R.id.bt_shout_tweeter).performClick();
    runTasks();
    return shadowOf(p_activity).getNextStartedActivityForResult();
  }

  /** Plays the browser on the authorization page; returns the authorization screen's result. */
  private int authorize(final ShadowActivity.IntentForResult p_started, final boolean p_approve) throws Exception {
    assertEquals(OAuthAccessTokenActivity.class.getName(), p_started.intent.getComponent().getClassName());
    // The authorization screen is built from the very intent the forecast screen started, and the
    // first child of its content view is its WebView.
    Activity auth = Robolectric.buildActivity(OAuthAccessTokenActivity.class, p_started.intent).setup().get();
    WebView page = (WebView) ((ViewGroup) auth.findViewById(android.R.id.content)).getChildAt(0);
    // Fetching the last loaded page without following redirects leaves the callback URL, with
    // token and verifier in its query, in the Location header.
    HttpURLConnection connection = (HttpURLConnection) new URL(shadowOf(page).getLastLoadedUrl()).openConnection();
    connection.setInstanceFollowRedirects(false);
    String callback = connection.getHeaderField("Location");
    if (!p_approve) {
      // Dropping the query removes oauth_verifier, so storeAccessToken gets null and finishes with
      // RESULT_CANCELED.
      callback = callback.substring(0, callback.indexOf('?')) + "?denied=1";
    }
    // Hands the callback to the web view client as a navigation would; it then stores the token or
    // not and finishes the screen.
    shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, callback);
    assertTrue(auth.isFinishing());
    return shadowOf(auth).getResultCode();
  }

  private static String token(final Activity p_activity) {
    // Reads the stored access token; the denial test expects an empty string when none was
    // written.
    return new SharedPreferencesCredentialStore(PreferenceManager.getDefaultSharedPreferences(p_activity)).read()[0];
  }

  @Test
  public void twitterAuthorizesThenTweetsAdviceAndCountsDuplicateAsSent() throws Exception {
    BaktivMessageActivity activity = openForecast("Split");
    ShadowActivity.IntentForResult started = pressTwitter(activity);
    assertEquals(BaktivIntents.TWITTER_AUTHENTICATION_INTENT_ID, started.requestCode);
    assertEquals(Activity.RESULT_OK, authorize(started, true));
    // Delivers the authorization screen's result to the forecast screen by hand, then idles the
    // main looper so the work it posts runs.
    shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, null);
    shadowOf(Looper.getMainLooper()).idle();
    String tweet = text(activity, R.id.tv_weather_report_message) + LINK;
    assertEquals(Arrays.asList(tweet), StubServers.statuses(token(activity)));
    assertEquals(SENT, ShadowToast.getTextOfLatestToast());

    ShadowToast.reset();
    // With credentials already stored, no authorization screen opens. The server answers the
    // repeated status with a 403 duplicate error, yet the sent toast is expected and the list
    // stays unchanged.
    assertNull(pressTwitter(activity));
    assertEquals(Arrays.asList(tweet), StubServers.statuses(token(activity)));
    assertEquals(SENT, ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void deniedAuthorizationShowsError() throws Exception {
    BaktivMessageActivity activity = openForecast("Split");
    ShadowActivity.IntentForResult started = pressTwitter(activity);
    assertEquals(Activity.RESULT_CANCELED, authorize(started, false));
    shadowOf(activity).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals("Došlo je do pogreške prilikom slanja savjeta.", ShadowToast.getTextOfLatestToast());
    assertEquals("", token(activity));
  }

  /** The screen was made anew while the authorization screen was open, and its result came first. */
  @Test
  public void twitterResultBeforeForecastLoadDoesNotCrash() throws Exception {
    // startForecast leaves the forecast load queued, so the result lands before any advice exists;
    // runTasks then loads it.
    BaktivMessageActivity activity = startForecast("Split");
    activity.onActivityResult(BaktivIntents.TWITTER_AUTHENTICATION_INTENT_ID, Activity.RESULT_OK, null);
    runTasks();
    assertFalse(activity.isFinishing());
    assertFalse(text(activity, R.id.tv_weather_report_message).isEmpty());
  }

  /** Rijeka's advice today has 157 characters. */
  @Test
  public void longAdviceIsCutToFitTweet() throws Exception {
    BaktivMessageActivity activity = openForecast("Rijeka");
    ShadowActivity.IntentForResult started = pressTwitter(activity);
    authorize(started, true);
    shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, null);
    String advice = text(activity, R.id.tv_weather_report_message);
    // Worked length: 116 characters of advice + 3 for the dots + 21 for LINK = 140, down from 157
    // + 21 = 178 uncut.
    assertEquals(Arrays.asList(advice.substring(0, 116) + "..." + LINK), StubServers.statuses(token(activity)));
  }
}
