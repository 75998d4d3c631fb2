/*
 * Forecast screen for one town: onCreate opens the database, takes the town from the launching
 * Intent or, failing that, from the last saved town, then sets up fonts, the forecast service, the
 * click listener and the progress dialogs. onStart starts a background task that fetches forecasts
 * for the town and picks one advice message per forecast from the database; when it finishes on
 * the UI thread it builds the screen states and the social network helper from the results.
 * Forecasts are reloaded at most once per day of year while the activity lives, and tapping the
 * town name or pressing back clears the saved town.
 */
package eu.alritra.baktiv;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import eu.alritra.baktiv.helper.DataBaseHelper;
import eu.alritra.baktiv.models.Forecast;
import eu.alritra.baktiv.services.DhzmWeatherForecastService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class BaktivMessageActivity extends Activity {

  /**
   * Created in the constructor, which runs on the main thread, so runnables posted through it run
   * on the UI thread.
   */
  private final Handler m_handler;
  private DataBaseHelper m_databaseHelper;
  private DhzmWeatherForecastService m_weatherForecastService;
  /**
   * Time the last load was started; null until the first onStart.
   */
  private Date m_lastUpdateDate;
  private BaktivFonts m_fonts;
  private String m_town;
  private BaktivMessageActivityProgressBars m_baktivMessageActivityProgressBars;
  private BaktivMessageActivityScreenStates m_baktivMessageActivityScreenStates;
  private BaktivMessageActivitySocialNetworkHelper m_baktivMessageActivitySocialNetworkHelper;

  /**
   * Upper bound on redraws when looking for a message index not yet used by an earlier forecast.
   */
  private static int MAX_ITERATION = 50;

  public BaktivMessageActivity() {
    m_handler = new Handler();
  }

  @Override
  public void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.weather_report);

    // Database first, because assignSelectedTown may read the last saved town; the town must be
    // set before init displays it.
    initDatabase();
    assignSelectedTown();
    init();
  }

  @Override
  protected void onStart() {
    super.onStart();
    Log.v(BaktivMessageActivity.class.getName(), "#onStart, BaktivMessageActivity");
    m_databaseHelper.openDataBase(true);
    // The first start always loads; later starts load again only if the day of year has changed,
    // e.g. a last load on day 100 and now day 101 triggers a reload, while two starts on day 100
    // do not.
    if (m_lastUpdateDate == null) {
      readExternalData(m_town);
      // The date is recorded when the task is started, not when it finishes.
      m_lastUpdateDate = new Date();
    } else {
      Calendar lastUpdateCal = Calendar.getInstance();
      lastUpdateCal.setTime(m_lastUpdateDate);

      Calendar nowCal = Calendar.getInstance();
      nowCal.setTime(new Date());

      int lastUpdateDayOfYear = lastUpdateCal.get(Calendar.DAY_OF_YEAR);
      int nowDayOfYear = nowCal.get(Calendar.DAY_OF_YEAR);
      if (lastUpdateDayOfYear != nowDayOfYear) {
        readExternalData(m_town);
        m_lastUpdateDate = new Date();
      }
    }
  }

  private void readExternalData(final String p_town) {
    new DoReadForecast().execute(p_town);
  }

  /**
   * Returns one message per forecast, in the same order. Indexes chosen so far are kept so that
   * later forecasts prefer a different index: with three messages and index 2 already taken, draws
   * of 2 are repeated. Indexes are compared, not the message texts.
   */
  private List<String> createForecastMessages(final List<Forecast> p_forecasts) {
    List<String> forecastMessages = new ArrayList<String>(2);

    Random randomizer = new Random();
    List<Integer> chosenRandoms = new ArrayList<Integer>(2);
    for (Forecast forecast : p_forecasts) {
      List<String> messages = m_databaseHelper.findMessagesForForecast(forecast);
      // No candidates gives an empty string and records no index.
      if (messages.size() == 0) {
        forecastMessages.add("");
      } else if(messages.size() == 1) {
        forecastMessages.add(messages.get(0));
        chosenRandoms.add(0);
      } else {
        int randomMessageIndex = randomizer.nextInt(messages.size());
        int iteration = 0;
        while (chosenRandoms.contains(randomMessageIndex) && iteration < MAX_ITERATION) {
          randomMessageIndex = randomizer.nextInt(messages.size());
          ++iteration;
        }
        // Reaching the cap means all 50 redraws were used; message 0 is then taken, e.g. when
        // every index of a two-message list has already been chosen.
        if (iteration == MAX_ITERATION) {
          forecastMessages.add(messages.get(0));
          chosenRandoms.add(0);
        } else {
          forecastMessages.add(messages.get(randomMessageIndex));
          chosenRandoms.add(randomMessageIndex);
        }
      }
    }

    return forecastMessages;
  }

  /**
   * Runs on the background thread from doInBackground, so the service call and the database
   * lookups both happen off the UI thread. The map keys must match those read in onPostExecute.
   */
  private Map<String, Object> createForecastDataForTown(final String p_town) {
    List<Forecast> forecasts = m_weatherForecastService.getForecasts(p_town);
    List<String> forecastMessages = createForecastMessages(forecasts);
    Map<String, Object> resultMap = new HashMap<String, Object>(2);
    resultMap.put("forecasts", forecasts);
    resultMap.put("forecastMessages", forecastMessages);

    return resultMap;
  }

  /**
   * Progress bars are created here in onCreate, before onStart's task uses them in onPreExecute.
   */
  private void init() {
    initGui();
    initServices();
    initListeners();
    initProgressBars();
  }

  private void initProgressBars() {
    m_baktivMessageActivityProgressBars = new BaktivMessageActivityProgressBars(this, m_handler);
  }

  private void initGui() {
    initFonts();
    setFonts();
    setTownText();
  }

  private void initListeners() {
    TextView town = (TextView) findViewById(R.id.tv_town_name);
    town.setOnClickListener(new View.OnClickListener() {

      public void onClick(final View p_v) {
        // An empty saved town stops the start screen from forwarding here again on its next
        // creation.
        m_databaseHelper.saveLastCityId("");
        finish();
      }
    });
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
    m_databaseHelper.saveLastCityId("");
  }

  private void initSocialNetworkHelper() {
    // Needs the screen states, so it is only built after a forecast load has finished.
    m_baktivMessageActivitySocialNetworkHelper = new BaktivMessageActivitySocialNetworkHelper(this, m_baktivMessageActivityProgressBars, m_baktivMessageActivityScreenStates);
  }

  private void initServices() {
    // The service gets a base URL, which the baktiv.forecastUrl system property may set, and the
    // database helper.
    m_weatherForecastService = new DhzmWeatherForecastService(System.getProperty("baktiv.forecastUrl", "http://prognoza.hr/sedam/hrvatska/"), m_databaseHelper);
  }

  private void initDatabase() {
    m_databaseHelper = new DataBaseHelper(this);
    try {
      m_databaseHelper.createDataBase(false);
      m_databaseHelper.openDataBase(false);
    } catch (IOException e) {
    }
  }

  private void initFonts() {
    m_fonts = new BaktivFonts(this);
  }

  /**
   * Bold for the town name, day buttons, temperature values and immunity heading; light for the
   * static temperature labels and the message text.
   */
  private void setFonts() {
    TextView townNameView = (TextView) findViewById(R.id.tv_town_name);
    townNameView.setTypeface(m_fonts.getBold());

    Button todayButton = (Button) findViewById(R.id.bt_danas);
    todayButton.setTypeface(m_fonts.getBold());

    Button tomorrowButton = (Button) findViewById(R.id.bt_sutra);
    tomorrowButton.setTypeface(m_fonts.getBold());

    TextView staticMinTempView = (TextView) findViewById(R.id.tv_static_weather_report_min_temp);
    staticMinTempView.setTypeface(m_fonts.getLight());

    TextView staticMaxTempView = (TextView) findViewById(R.id.tv_static_weather_report_max_temp);
    staticMaxTempView.setTypeface(m_fonts.getLight());

    TextView minTempView = (TextView) findViewById(R.id.tv_weather_report_min_temp);
    minTempView.setTypeface(m_fonts.getBold());

    TextView maxTempView = (TextView) findViewById(R.id.tv_weather_report_max_temp);
    maxTempView.setTypeface(m_fonts.getBold());

    TextView staticImmunityView = (TextView) findViewById(R.id.tv_static_savjet_za_imunitet);
    staticImmunityView.setTypeface(m_fonts.getBold());

    TextView messageView = (TextView) findViewById(R.id.tv_weather_report_message);
    messageView.setTypeface(m_fonts.getLight());
  }

  private void setTownText() {
    TextView townNameView = (TextView) findViewById(R.id.tv_town_name);
    townNameView.setText(m_town);
    // Names longer than 14 characters, e.g. a 15-character name, switch to the smaller long-name
    // dimension.
    if (m_town != null && m_town.length() > 14) {
      townNameView.setTextSize(getResources().getDimension(R.dimen.tv_town_long_name_font));
    }
  }

  private void assignSelectedTown() {
    // Get selected town.
    m_town = getIntent().getStringExtra(getString(R.string.intent_selected_town));
    Log.v(BaktivMessageActivity.class.getName(), "#assignSelectedTown, town is:" + m_town);
    
    // No town in the Intent falls back to the database; with none there either, the activity
    // finishes.
    if (m_town == null) {
      String townName = m_databaseHelper.getLastCityName();
      if (townName == null || "".equals(townName)) {
        Log.v(BaktivMessageActivity.class.getName(), "#assignSelectedTown, could not retrive town name");
        finish();
      } else {
        m_town = townName;
        Log.v(BaktivMessageActivity.class.getName(), "#assignSelectedTown, town name from database state:" + m_town);
      }
    }
  }
  
  @Override
  protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
    // The Facebook handler receives every result. The Twitter handler receives only results for
    // its request code. A result that comes before the first forecast load has made the helper
    // is dropped.
    if (m_baktivMessageActivitySocialNetworkHelper == null) {
      return;
    }
    m_baktivMessageActivitySocialNetworkHelper.onFacebookActivityResultHandler(requestCode, resultCode, data);

    // Forward the Twitter authentication result.
    if(requestCode == BaktivIntents.TWITTER_AUTHENTICATION_INTENT_ID) {
      m_baktivMessageActivitySocialNetworkHelper.onTwitterActivityResultHandler(requestCode, resultCode, data);
    }
  }

  @Override
  protected void onPause() {
    super.onPause();
    Log.v(BaktivMessageActivity.class.getName(), "#onPause BaktivMessageActivity.");
  }

  @Override
  protected void onResume() {
    super.onResume();
    Log.v(BaktivMessageActivity.class.getName(), "#onResume BaktivMessageActivity.");
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    Log.v(BaktivMessageActivity.class.getName(), "#onDestroy BaktivMessageActivity.");
    // Closes the helper opened in initDatabase and onStart.
    m_databaseHelper.close();
  }

  private class DoReadForecast extends AsyncTask<String, Void, Map<String, Object>> {

    @Override
    protected void onPreExecute() {
      super.onPreExecute();
      // Runs on the UI thread before doInBackground, so the loading dialog is posted first.
      m_baktivMessageActivityProgressBars.showLoadingProgressBar();
    }

    @Override
    protected Map<String, Object> doInBackground(final String... p_params) {
      // Only the first parameter, the town passed by readExternalData, is used.
      return createForecastDataForTown(p_params[0]);
    }

    @Override
    protected void onPostExecute(final Map<String, Object> p_result) {
      // The unchecked casts rely on the keys written by createForecastDataForTown.
      List<Forecast> forecasts = (List<Forecast>) p_result.get("forecasts");
      List<String> forecastMessages = (List<String>) p_result.get("forecastMessages");

      m_baktivMessageActivityScreenStates = new BaktivMessageActivityScreenStates(BaktivMessageActivity.this, forecasts, forecastMessages);
      initSocialNetworkHelper();
      // Hidden only after the states and the helper exist.
      m_baktivMessageActivityProgressBars.hideLoadingProgressBar();
    }
  }
}
