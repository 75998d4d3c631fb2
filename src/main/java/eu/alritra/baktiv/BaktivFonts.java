/*
 * Loads three typefaces from the app's assets once, when constructed, using asset paths held in
 * string resources, and hands the same instances to callers through the getters; build it only
 * after the activity has resources, as in onCreate.
 */
package eu.alritra.baktiv;

import android.app.Activity;
import android.graphics.Typeface;

public class BaktivFonts {

  private final Activity m_activity;
  private Typeface m_fontBold;
  private Typeface m_fontMedium;
  private Typeface m_fontLight;

  public BaktivFonts(final Activity p_activity) {
    m_activity = p_activity;
    initFonts();
  }

  private void initFonts() {
    m_fontLight = Typeface.createFromAsset(m_activity.getAssets(), m_activity.getString(R.string.font_light));
    m_fontMedium = Typeface.createFromAsset(m_activity.getAssets(), m_activity.getString(R.string.font_medium));
    m_fontBold = Typeface.createFromAsset(m_activity.getAssets(), m_activity.getString(R.string.font_bold));
  }

  public Typeface getBold() {
    return m_fontBold;
  }

  public Typeface getMedium() {
    return m_fontMedium;
  }

  public Typeface getLight() {
    return m_fontLight;
  }
}
