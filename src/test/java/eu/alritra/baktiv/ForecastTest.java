/*
 * Checks the forecast screen against the forecasts that StubServers serves: today's town,
 * temperatures, icon and advice, switching days with the day buttons and their colours, no reload
 * on a second start, a fallback icon, and the error text when no forecast can be fetched.
 */
package eu.alritra.baktiv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.widget.Button;
import android.widget.ImageView;

import org.junit.Test;

public class ForecastTest extends AppTestCase {

  /**
   * Returns the resource id that the weather icon's drawable was created from, read through its
   * Robolectric shadow, so it can be compared with an R.drawable id.
   */
  private static int icon(final BaktivMessageActivity p_activity) {
    return shadowOf(((ImageView) p_activity.findViewById(R.id.im_weather_report_icon)).getDrawable()).getCreatedFromResId();
  }

  /**
   * Resolves both colour resources and compares them with the button's background and its current
   * text colour; the background must be a ColorDrawable or the cast fails.
   */
  private static void assertColors(final BaktivMessageActivity p_activity, final int p_button, final int p_background, final int p_text) {
    Button button = (Button) p_activity.findViewById(p_button);
    assertEquals(p_activity.getResources().getColor(p_background), ((ColorDrawable) button.getBackground()).getColor());
    assertEquals(p_activity.getResources().getColor(p_text), button.getCurrentTextColor());
  }

  /** Split's forecast: today symbol 3 (icon 2), 8 to 14; tomorrow symbol 13 (icon 7), 10 to 16. */
  @Test
  public void showsTodaysForecastAndAdvice() {
    BaktivMessageActivity activity = openForecast("Split");
    assertEquals("Split", text(activity, R.id.tv_town_name));
    assertEquals("8˚", text(activity, R.id.tv_weather_report_min_temp));
    assertEquals("14˚", text(activity, R.id.tv_weather_report_max_temp));
    assertEquals(R.drawable.im_forecast_2, icon(activity));
    assertEquals("Pretežno vedro: dobar dan za vožnju biciklom.", text(activity, R.id.tv_weather_report_message));
  }

  @Test
  public void dayButtonsSwitchForecastAndColours() {
    BaktivMessageActivity activity = openForecast("Split");
    // After bt_sutra is pressed, the second day's values from the comment above are shown and the
    // two buttons swap selected and normal colours; pressing bt_danas swaps them back.
    activity.findViewById(R.id.bt_sutra).performClick();
    assertEquals("10˚", text(activity, R.id.tv_weather_report_min_temp));
    assertEquals("16˚", text(activity, R.id.tv_weather_report_max_temp));
    assertEquals(R.drawable.im_forecast_7, icon(activity));
    assertEquals("Kišni dan: vježbajte kod kuće i jedite kiselo zelje.", text(activity, R.id.tv_weather_report_message));
    assertColors(activity, R.id.bt_sutra, R.color.weather_report_button_background_selected, R.color.weather_report_button_text_selected);
    assertColors(activity, R.id.bt_danas, R.color.weather_report_button_background_normal, R.color.weather_report_button_text);

    activity.findViewById(R.id.bt_danas).performClick();
    assertEquals("8˚", text(activity, R.id.tv_weather_report_min_temp));
    assertEquals(R.drawable.im_forecast_2, icon(activity));
    assertColors(activity, R.id.bt_danas, R.color.weather_report_button_background_selected, R.color.weather_report_button_text_selected);
    assertColors(activity, R.id.bt_sutra, R.color.weather_report_button_background_normal, R.color.weather_report_button_text);
  }

  @Test
  public void startOnSameDayDoesNotLoadAgain() {
    // A second onStart on the same day must queue no new background load; the paused executor
    // would still hold any task it had been given.
    openForecast("Split").onStart();
    assertFalse(m_background.hasQueuedTasks());
  }

  @Test
  public void unmappedSymbolShowsDefaultIcon() {
    assertEquals(R.drawable.im_forecast_default, icon(openForecast("Šibenik")));
  }

  @Test
  public void noDataShowsConnectionError() {
    String url = System.getProperty("baktiv.forecastUrl");
    // Nothing is expected to listen on port 1 of localhost, so the load fails; the message view
    // then shows the connection error and both temperature views stay empty.
    System.setProperty("baktiv.forecastUrl", "http://localhost:1/prognoza/");
    try {
      BaktivMessageActivity activity = openForecast("Split");
      assertEquals("Greška pri spajanju na internet.", text(activity, R.id.tv_weather_report_message));
      assertEquals("", text(activity, R.id.tv_weather_report_min_temp));
      assertEquals("", text(activity, R.id.tv_weather_report_max_temp));
    } finally {
      // The servers start only once per JVM, so the original forecast URL must be restored for the
      // tests that follow.
      System.setProperty("baktiv.forecastUrl", url);
    }
  }
}
