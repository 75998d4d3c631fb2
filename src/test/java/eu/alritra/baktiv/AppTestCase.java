package eu.alritra.baktiv;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import stubs.StubServers;

/** Starts the stubs/ servers once, and holds the AsyncTasks until a test runs them. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

  private static boolean s_serversStarted;
  protected PausedExecutorService m_background;

  @Before
  public void startServers() throws Exception {
    if (!s_serversStarted) {
      StubServers.start(0);
      s_serversStarted = true;
    }
    m_background = new PausedExecutorService();
    ShadowPausedAsyncTask.overrideExecutor(m_background);
  }

  /** Runs the pending background work and then the UI thread's. */
  protected void runTasks() {
    m_background.runAll();
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** Opens the forecast screen for a town, as the town list does; its forecast is still loading. */
  protected static BaktivMessageActivity startForecast(final String p_town) {
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaktivMessageActivity.class)
        .putExtra("selected_town", p_town);
    return Robolectric.buildActivity(BaktivMessageActivity.class, intent).setup().get();
  }

  /** Opens the forecast screen for a town and waits for the forecast. */
  protected BaktivMessageActivity openForecast(final String p_town) {
    BaktivMessageActivity activity = startForecast(p_town);
    runTasks();
    return activity;
  }

  protected static String text(final Activity p_activity, final int p_id) {
    return ((TextView) p_activity.findViewById(p_id)).getText().toString();
  }
}
