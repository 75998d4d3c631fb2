/*
 * Wires the Facebook and Twitter share buttons so that the message currently shown by
 * BaktivMessageActivityScreenStates is posted, with progress and outcome shown through
 * BaktivMessageActivityProgressBars. A Facebook post goes out at once when the session is valid.
 * Otherwise a login starts, and the registered auth listener posts once it succeeds. Twitter posts
 * run in an AsyncTask. Any failure other than a duplicate status opens OAuthAccessTokenActivity,
 * and a RESULT_OK from it retries the post. Both sign-in paths need the hosting activity to pass
 * its activity results to the two handler methods.
 */
package eu.alritra.baktiv;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import eu.alritra.baktiv.helper.facebook.FacebookConnector;
import eu.alritra.baktiv.helper.facebook.SessionEvents;
import eu.alritra.baktiv.tweeter.SharedPreferencesCredentialStore;
import eu.alritra.baktiv.tweeter.TwitterUtils;

public class BaktivMessageActivitySocialNetworkHelper
{
    private final Activity m_activity;
    private final BaktivMessageActivityProgressBars m_baktivMessageActivityProgressBars;
    private final BaktivMessageActivityScreenStates m_baktivMessageActivityScreenStates;

    /**
     * Default shared preferences, assigned in initTwitter and handed to TwitterUtils and the
     * credential store; null until the constructor has run initTwitter.
     */
    private SharedPreferences m_prefs;
    //Facebook
    private FacebookConnector m_facebookConnector;

    public BaktivMessageActivitySocialNetworkHelper(Activity p_activity,
                                                    BaktivMessageActivityProgressBars p_baktivMessageActivityProgressBars,
                                                    BaktivMessageActivityScreenStates p_baktivMessageActivityScreenStates)
    {
        m_activity = p_activity;
        m_baktivMessageActivityProgressBars = p_baktivMessageActivityProgressBars;
        m_baktivMessageActivityScreenStates = p_baktivMessageActivityScreenStates;

        initFacebook();
        initTwitter();

    }
    /**
     * Logs out of Facebook and clears the Twitter credentials kept in m_prefs, so both init
     * methods must have run first.
     */
    private void clearCredentials()
    {
        m_facebookConnector.logout();

        SharedPreferencesCredentialStore credentialStore = new SharedPreferencesCredentialStore(m_prefs);
        credentialStore.clearCredentials();

    }
    private void initFacebook()
    {
        Button shoutFacebook = (Button) m_activity.findViewById(R.id.bt_shout_facebook);

        String facebookPermission = m_activity.getResources().getString(R.string.facebook_permission);
        String Facebook_API_ID = m_activity.getResources().getString(R.string.facebook_api_key);
        // The connector gets the API key and a single permission, both read from string resources,
        // plus the activity and its application context.
        m_facebookConnector = new FacebookConnector(Facebook_API_ID, m_activity, m_activity.getApplicationContext(), new String[]
                {
                        facebookPermission
                });

        shoutFacebook.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View p_v)
            {
                postFacebookMessage();
            }

        });
        // Finishes the login branch of postFacebookMessage. On success it reads the displayed
        // message again at that moment and posts it; on failure it logs the error and shows the
        // send-error notification.
        SessionEvents.AuthListener listener = new SessionEvents.AuthListener()
        {

            @Override
            public void onAuthSucceed()
            {
                m_baktivMessageActivityProgressBars.showSendingProgressBar();
                postFacebookMessageInThread(getDisplayingMessage());
            }

            @Override
            public void onAuthFail(String error)
            {
                Log.v(BaktivMessageActivitySocialNetworkHelper.class.getName(), error);
                m_baktivMessageActivityProgressBars.showSendErrorNotification();
            }

        };
        SessionEvents.clearAll();
        SessionEvents.addAuthListener(listener);

    }
    private void initTwitter()
    {
        Button shoutTwitter = (Button) m_activity.findViewById(R.id.bt_shout_tweeter);
        m_prefs = PreferenceManager.getDefaultSharedPreferences(m_activity);

        shoutTwitter.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View p_v)
            {
                new DoStartTwitterSendMessage().execute();
            }
        });
    }
    /**
     * The wall post runs on a new plain thread so the network call stays off the calling thread;
     * success or any exception ends in the matching notification, sent from inside that thread.
     */
    private void postFacebookMessageInThread( final String p_message )
    {
        // Post message on wall
        Thread t = new Thread()
        {
            public void run()
            {
                try
                {
                    m_facebookConnector.postMessageOnWall( p_message, m_activity.getResources().getString( R.string.facebook_url ),
                            "Preuzmi b.Aktiv LGG vrijeme za imunitet mobilnu aplikaciju" );
                    m_baktivMessageActivityProgressBars.showSendSucceedNotification();
                }
                catch ( Exception ex )
                {
                    Log.e( BaktivMessageActivity.class.getName(), "Error sending facebook msg", ex );
                    m_baktivMessageActivityProgressBars.showSendErrorNotification();
                }
            }
        };
        t.start();
    }
    public void postFacebookMessage()
    {
        String message = getDisplayingMessage();
        // With no valid session, no progress bar is shown here; login() starts and the auth
        // listener shows it once login succeeds.
        if ( m_facebookConnector.getFacebook().isSessionValid() )
        {
            m_baktivMessageActivityProgressBars.showSendingProgressBar();
            postFacebookMessageInThread( message );

        }
        else
        {
            m_facebookConnector.login();
        }
    }
    private String getDisplayingMessage()
    {
        return m_baktivMessageActivityScreenStates.getDisplayingMessage();
    }
    private String getTwitterMessage()
    {
        // shorten the message so that together with the link it fits into 140 characters
        String short_message = getDisplayingMessage();
        // Worked case: a 150-character message is cut to 116 characters plus three dots, 119 in
        // all, and the 21-character link suffix brings it to 140. A 116-character message is kept
        // whole and ends at 137.
        if (short_message.length()>=117)
        {
            short_message = short_message.substring(0, 116);
            short_message += "...";
        }
        short_message += " http://ex.example/ab";
        return short_message;
    }
    /**
     * Called from DoStartTwitterSendMessage in the background and again from
     * onTwitterActivityResultHandler after a successful sign-in, so the retry posts the message
     * the screen shows at that time.
     */
    private void doTwitterPostMessageProtocol()
    {
        try
        {
            String twitter_message = getTwitterMessage();
            // Send a tweet
            TwitterUtils.sendTweet(m_prefs, twitter_message );
            m_baktivMessageActivityProgressBars.showSendSucceedNotification();
            Log.v(BaktivMessageActivitySocialNetworkHelper.class.getName(), "Tweet poslan");

        }
        catch (Exception e)
        {
            // String.valueOf turns a null exception message into the text null, so the contains
            // check cannot throw; a duplicate status is reported as success because that tweet is
            // already posted.
            if (String.valueOf(e.getMessage()).contains("Status is a duplicate."))
            {
                // tweet je vec poslan
                m_baktivMessageActivityProgressBars.showSendSucceedNotification();
                Log.v(BaktivMessageActivitySocialNetworkHelper.class.getName(), "Tweet nije poslan - duplikat");
            }
            else
            {
                m_baktivMessageActivityProgressBars.cancelSendingProgressBar();
                Log.v(BaktivMessageActivitySocialNetworkHelper.class.getName(), String.valueOf(e.getMessage()));
                // Any other failure cancels the sending bar and opens the OAuth screen, whose
                // result comes back under TWITTER_AUTHENTICATION_INTENT_ID.
                m_activity.startActivityForResult(new Intent(m_activity, OAuthAccessTokenActivity.class), BaktivIntents.TWITTER_AUTHENTICATION_INTENT_ID);
            }
        }
    }
    /**
     * Must receive the activity result of the Facebook login, because authorizeCallback is what
     * lets that login finish and reach the auth listener.
     */
    public void onFacebookActivityResultHandler(int p_requestCode, int p_resultCode, Intent p_data)
    {
        m_facebookConnector.getFacebook().authorizeCallback(p_requestCode, p_resultCode, p_data);
    }
    public void onTwitterActivityResultHandler(int p_requestCode, int p_resultCode, Intent p_data)
    {
        // Only RESULT_OK retries the post; a cancelled or failed sign-in just shows the error
        // notification.
        if(p_resultCode==Activity.RESULT_OK)
        {
            doTwitterPostMessageProtocol();
        }
        else
        {
            m_baktivMessageActivityProgressBars.showSendErrorNotification();
        }
    }

    /**
     * Shows the sending bar on the UI thread in onPreExecute, then runs the whole tweet protocol,
     * including its error handling, in doInBackground.
     */
    private class DoStartTwitterSendMessage extends AsyncTask<Void, Void, Void>
    {

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            m_baktivMessageActivityProgressBars.showSendingProgressBar();
        }

        @Override
        protected Void doInBackground(Void... p_params)
        {
            doTwitterPostMessageProtocol();
            return null;
        }
    }
}
