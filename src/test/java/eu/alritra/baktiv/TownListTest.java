/*
 * Tests the town list screen. It covers the list's order on first start, opening a checked town's
 * forecast with btn_nastavi and saving it as the last city, the toast when none is checked,
 * reopening the saved town on the next start, clearing it from the forecast screen, and dropping
 * it after app_version changes.
 */
package eu.alritra.baktiv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.ListView;

import eu.alritra.baktiv.helper.DataBaseHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class TownListTest extends AppTestCase {

  private static BaktivMainActivity start() {
    return Robolectric.buildActivity(BaktivMainActivity.class).setup().get();
  }

  /**
   * Collects every adapter item in display order, so the list can be compared whole.
   */
  private static List<Object> towns(final BaktivMainActivity p_activity) {
    ListView list = (ListView) p_activity.findViewById(R.id.townsList);
    List<Object> towns = new ArrayList<Object>();
    for (int i = 0; i < list.getAdapter().getCount(); i++) {
      towns.add(list.getAdapter().getItem(i));
    }
    return towns;
  }

  private static String lastCity() {
    // Reads the saved town straight from the database; the tests take null to mean none is saved.
    DataBaseHelper helper = new DataBaseHelper(RuntimeEnvironment.getApplication());
    helper.openDataBase(false);
    String city = helper.getLastCityName();
    helper.close();
    return city;
  }

  /** Checks a town and presses Nastavi; returns the screen that this opens. */
  private static Intent choose(final BaktivMainActivity p_activity, final int p_position) {
    ((ListView) p_activity.findViewById(R.id.townsList)).setItemChecked(p_position, true);
    p_activity.findViewById(R.id.btn_nastavi).performClick();
    return shadowOf(p_activity).getNextStartedActivity();
  }

  @Test
  public void firstStartListsTownsInSortOrder() {
    // The expected order is not plain char order, which would put Čakovec and Šibenik after
    // Zagreb; here Č sorts after B and Š after Split.
    assertEquals(Arrays.<Object>asList("Bjelovar", "Čakovec", "Osijek", "Rijeka", "Split", "Šibenik", "Zagreb"),
        towns(start()));
  }

  @Test
  public void nastaviOpensForecastForCheckedTownAndSavesIt() {
    // Position 3 of that order is Rijeka.
    Intent opened = choose(start(), 3);
    assertEquals(BaktivMessageActivity.class.getName(), opened.getComponent().getClassName());
    assertEquals("Rijeka", opened.getStringExtra("selected_town"));
    assertEquals("Rijeka", lastCity());
  }

  @Test
  public void nastaviWithNoTownCheckedAsksForOne() {
    BaktivMainActivity activity = start();
    activity.findViewById(R.id.btn_nastavi).performClick();
    assertEquals("Odaberite grad", ShadowToast.getTextOfLatestToast());
    assertNull(shadowOf(activity).getNextStartedActivity());
  }

  @Test
  public void startWithSavedTownOpensItsForecast() {
    choose(start(), 4);
    // A fresh start with Split saved opens its forecast by itself, with no press.
    Intent opened = shadowOf(start()).getNextStartedActivity();
    assertEquals(BaktivMessageActivity.class.getName(), opened.getComponent().getClassName());
    assertEquals("Split", opened.getStringExtra("selected_town"));
  }

  @Test
  public void townNameOrBackClearsSavedTown() {
    choose(start(), 4);
    BaktivMessageActivity forecast = openForecast("Split");
    // Both the town name and Back must finish the forecast screen and clear the saved town; a town
    // is saved again before the second check.
    forecast.findViewById(R.id.tv_town_name).performClick();
    assertTrue(forecast.isFinishing());
    assertNull(lastCity());

    choose(start(), 4);
    forecast = openForecast("Split");
    forecast.onBackPressed();
    assertTrue(forecast.isFinishing());
    assertNull(lastCity());
  }

  @Test
  public void changedAppVersionCopiesDatabaseAgain() {
    choose(start(), 4);
    start();
    assertEquals("Split", lastCity());

    // Once the stored app_version is overwritten, the next start is expected to list Bjelovar
    // first and leave no town saved, whereas the start with unchanged prefs just before kept
    // Split.
    PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
        .putString("app_version", "1.0.4").commit();
    assertEquals(0, towns(start()).indexOf("Bjelovar"));
    assertNull(lastCity());
  }
}
