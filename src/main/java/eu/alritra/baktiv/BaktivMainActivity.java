/*
 * Start screen: on creation it compares the stored app version preference with the version
 * resource, rebuilds the bundled database when they differ, then either forwards straight to the
 * forecast screen for the last saved town or lets the user pick a town from a list.
 * initPreferences must run before initDatabase because it sets the refresh flag that initDatabase
 * reads. One Intent object, kept in a field, is reused for every start of the forecast screen.
 */
package eu.alritra.baktiv;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import eu.alritra.baktiv.adapters.TownsListAdapter;
import eu.alritra.baktiv.helper.DataBaseHelper;

import java.io.IOException;

public class BaktivMainActivity extends Activity {

  private ListView m_townsList;
  private Intent m_baktivMessageActivity;
  private DataBaseHelper m_databaseHelper;
  /**
   * Set by initPreferences when the stored version differs from the resource.
   */
  private boolean m_clearDatabase = false;

  @Override
  public void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.main);

    initPreferences();
    initDatabase(m_clearDatabase);
    initElements();
  }

  private void initPreferences() {
    SharedPreferences sharedPreferences = PreferenceManager
        .getDefaultSharedPreferences(this);
    
    String appVersion = sharedPreferences.getString("app_version", null);
    String realAppVersion = getString(R.string.app_version);
    
    Log.v(BaktivMainActivity.class.getName(), "Stored app version:"+appVersion);
    Log.v(BaktivMainActivity.class.getName(), "Real app version:"+realAppVersion);
    
    // A null stored value never equals the resource string, so the first run also takes this
    // branch and records the version.
    if(!realAppVersion.equals(appVersion)) {
      m_clearDatabase = true;
      SharedPreferences.Editor preferencesEditor = sharedPreferences.edit();
      preferencesEditor.putString("app_version", realAppVersion);
      preferencesEditor.commit();
    }
  }

  private void initElements() {
    initTownsList();
    initButtonNastavi();
  }

  private void initDatabase(boolean p_forceRefresh) {
    m_databaseHelper = new DataBaseHelper(this);
    try {
      // An IOException is only printed, and the database is opened afterwards regardless.
      m_databaseHelper.createDataBase(p_forceRefresh);
    } catch (IOException e) {
      e.printStackTrace();
    }
    m_databaseHelper.openDataBase(false);
  }

  private void initTownsList() {
    final String lastCityName = m_databaseHelper.getLastCityName();
    Log.v(BaktivMessageActivity.class.getName(),
        "#initTownsList, lastCityName=" + lastCityName);
    // A non-empty saved town forwards straight on, but the list is still filled below so it is
    // there when the user comes back.
    if (lastCityName != null && !"".equals(lastCityName)) {
      startMessageActivity(lastCityName);
    }

    m_townsList = (ListView) findViewById(R.id.townsList);
    m_townsList.setAdapter(new TownsListAdapter(this, R.layout.towns_list_item,
        m_databaseHelper.selectTowns()));
  }

  private void initButtonNastavi() {
    final Button button = (Button) findViewById(R.id.btn_nastavi);
    button.setOnClickListener(new View.OnClickListener() {
      public void onClick(final View p_v) {
        int checkedItemPosition = m_townsList.getCheckedItemPosition();
        // getCheckedItemPosition gives -1 when no row is checked, so a toast asks for a choice
        // instead.
        if (-1 != checkedItemPosition) {
          String town = (String) m_townsList.getAdapter().getItem(
              checkedItemPosition);

          // Saving the name lets a later onCreate forward to this town automatically.
          m_databaseHelper.saveLastCityId(town);
          System.out.println("Last city is:"
              + m_databaseHelper.getLastCityId());

          startMessageActivity(town);
        } else {
          Toast toast = Toast.makeText(getApplicationContext(),
              "Odaberite grad", Toast.LENGTH_LONG);
          toast.show();
        }
      }
    });
  }

  private void startMessageActivity(final String p_selectedTown) {
    // Built once; CLEAR_TOP with SINGLE_TOP makes an existing forecast screen on top of the task
    // receive the new extra instead of a second copy being stacked.
    if (m_baktivMessageActivity == null) {
      m_baktivMessageActivity = new Intent(this, BaktivMessageActivity.class);
      m_baktivMessageActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
          | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    }
    // The extra is overwritten on every call, so the reused Intent carries the latest town.
    m_baktivMessageActivity.putExtra(getString(R.string.intent_selected_town),
        p_selectedTown);
    Log.v(BaktivMainActivity.class.getName(), "Starting intent with town:"
        + p_selectedTown);
    startActivity(m_baktivMessageActivity);
  }

  @Override
  protected void onStart() {
    super.onStart();
    Log.v(BaktivMainActivity.class.getName(), "#onStart, BaktivMainActivity");
    // Reopened on each start; the helper is closed only in onDestroy.
    m_databaseHelper.openDataBase(false);
  }

  @Override
  protected void onPause() {
    super.onPause();
    Log.v(BaktivMainActivity.class.getName(), "#onPause, BaktivMainActivity");
  }

  @Override
  protected void onResume() {
    super.onResume();
    Log.v(BaktivMainActivity.class.getName(), "#onResume, BaktivMainActivity");
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    Log.v(BaktivMainActivity.class.getName(), "#onDestroy, BaktivMainActivity");
    m_databaseHelper.close();
  }
}
