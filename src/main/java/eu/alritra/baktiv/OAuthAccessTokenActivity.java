package eu.alritra.baktiv;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import eu.alritra.baktiv.tweeter.SharedPreferencesCredentialStore;
import eu.alritra.baktiv.tweeter.TwitterUtils;

import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.auth.AccessToken;
import twitter4j.auth.RequestToken;

/**
 * Shows Twitter's authorization page and, when it calls back with a verifier, stores the user's
 * access token and secret through SharedPreferencesCredentialStore in the default shared
 * preferences. Finishes with RESULT_OK once they are stored, and with RESULT_CANCELED when the user
 * denies access or a step fails.
 */
public class OAuthAccessTokenActivity extends Activity {

  /**
   * The authorization page redirects here. The web view catches it, so it is never loaded.
   */
  private static final String CALLBACK_URL = "baktiv://twitter-callback";

  private Twitter m_twitter;
  private RequestToken m_requestToken;

  @Override
  public void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    WebView webView = new WebView(this);
    setContentView(webView);
    webView.setWebViewClient(new WebViewClient() {

      @Override
      public boolean shouldOverrideUrlLoading(final WebView p_view, final String p_url) {
        if (p_url.startsWith(CALLBACK_URL)) {
          storeAccessToken(Uri.parse(p_url).getQueryParameter("oauth_verifier"));
          return true;
        }
        return false;
      }
    });

    m_twitter = TwitterUtils.createTwitter();
    try {
      m_requestToken = m_twitter.getOAuthRequestToken(CALLBACK_URL);
      webView.loadUrl(m_requestToken.getAuthorizationURL());
    } catch (TwitterException e) {
      Log.v(OAuthAccessTokenActivity.class.getName(), e.getMessage());
      setResult(RESULT_CANCELED);
      finish();
    }
  }

  private void storeAccessToken(final String p_verifier) {
    int result = RESULT_CANCELED;
    // A denied authorization calls back without a verifier.
    if (p_verifier != null) {
      try {
        AccessToken accessToken = m_twitter.getOAuthAccessToken(m_requestToken, p_verifier);
        new SharedPreferencesCredentialStore(PreferenceManager.getDefaultSharedPreferences(this))
            .write(new String[] { accessToken.getToken(), accessToken.getTokenSecret() });
        result = RESULT_OK;
      } catch (TwitterException e) {
        Log.v(OAuthAccessTokenActivity.class.getName(), e.getMessage());
      }
    }
    setResult(result);
    finish();
  }
}
