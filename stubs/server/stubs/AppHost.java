/*
 * Stand-in for the device: Robolectric is the app's host here. It starts the stubs/ servers,
 * launches the manifest's launcher activity as a launcher does, and prints what its screen shows.
 * Run: mvn -q test -Dtest=AppHost -Dsurefire.failIfNoSpecifiedTests=false
 */
package stubs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppHost {

  @Test
  public void launch() throws Exception {
    StubServers.start(0);
    Context context = RuntimeEnvironment.getApplication();
    Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    Activity activity = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
        .setup().get();
    print(activity.getWindow().getDecorView());
  }

  private static void print(View view) {
    if (view instanceof TextView && view.isShown()) {
      System.out.println(((TextView) view).getText());
    } else if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        print(((ViewGroup) view).getChildAt(i));
      }
    }
  }
}
