/*
 * Drives the today/tomorrow forecast screen: two buttons pick which of the two forecasts and
 * messages is shown, and the chosen one fills the temperature, message and icon views. The choice
 * lives in m_selectedButton. Every change to it, including construction, runs initForecastButtons
 * to recolour the buttons and then updateForecastStatus to refresh the content. Index 0 of both
 * lists belongs to today and index 1 to tomorrow, so both lists need two entries once tomorrow is
 * picked. The looked-up views must already be in the activity's layout when the constructor runs.
 */
package eu.alritra.baktiv;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import eu.alritra.baktiv.helper.MessageHelper;
import eu.alritra.baktiv.helper.ReflectionUtils;
import eu.alritra.baktiv.models.Forecast;

import java.util.List;

public class BaktivMessageActivityScreenStates
{
    /**
     * Selection the screen starts with, copied into m_selectedButton when an instance is created.
     */
    private static ForecastButtons DEFAULT_SELECTION = ForecastButtons.TODAY;

    private final Activity      m_activity;
    private final List<Forecast> m_forecasts;
    private final List<String>   m_forecastMessages;
    /**
     * Which day is on screen; read by the colour, forecast and message lookups and changed only by
     * the two click listeners.
     */
    private ForecastButtons m_selectedButton = DEFAULT_SELECTION;

    public BaktivMessageActivityScreenStates(Activity p_activity, List<Forecast> p_forecasts, List<String> p_forecastMessages)
    {
        m_activity = p_activity;
        m_forecasts = p_forecasts;
        m_forecastMessages = p_forecastMessages;

        // Order matters: button colours and content both read m_selectedButton, so they run after
        // its default is set. If the views are not yet in the activity's layout, findViewById
        // returns null and these calls fail.
        initButtonsListeners();
        initForecastButtons();
        updateForecastStatus();
    }
    private void initButtonsListeners()
    {
        Button today = (Button) m_activity.findViewById(ForecastButtons.TODAY.getResourceId());
        Button tomorrow = (Button) m_activity.findViewById(ForecastButtons.TOMORROW.getResourceId());

        // Each listener first changes the selection and then repeats the constructor's two refresh
        // steps; doing the refresh first would redraw the previous day.
        today.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View p_v)
            {
                m_selectedButton = ForecastButtons.TODAY;
                initForecastButtons();
                updateForecastStatus();
            }
        });
        tomorrow.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View p_v)
            {
                m_selectedButton = ForecastButtons.TOMORROW;
                initForecastButtons();
                updateForecastStatus();
            }
        });

    }
    /**
     * Forecast and message are picked from the same selection, so the shown text matches the shown
     * temperatures.
     */
    private void updateForecastStatus()
    {
        Forecast forecast = getDisplayingForecast();
        String forecastMessage = getDisplayingMessage();
        updateForecastGuiElements(forecast, forecastMessage);
    }
    private void initForecastButtons()
    {
        Button today = (Button) m_activity.findViewById(ForecastButtons.TODAY.getResourceId());
        Button tomorrow = (Button) m_activity.findViewById(ForecastButtons.TOMORROW.getResourceId());

        // With only two enum values, one case paints one button SELECTED and the other DEFAULT;
        // selecting TOMORROW gives the tomorrow button the selected background and text colours
        // and resets today's to the normal ones.
        switch (m_selectedButton)
        {
            case TODAY:
                today.setBackgroundColor(m_activity.getResources().getColor(ForecastButtonColor.SELECTED.getBackgroundColor()));
                today.setTextColor(m_activity.getResources().getColor(ForecastButtonColor.SELECTED.getTextColor()));
                tomorrow.setBackgroundColor(m_activity.getResources().getColor(ForecastButtonColor.DEFAULT.getBackgroundColor()));
                tomorrow.setTextColor(m_activity.getResources().getColor(ForecastButtonColor.DEFAULT.getTextColor()));
                break;
            case TOMORROW:
                tomorrow.setBackgroundColor(m_activity.getResources().getColor(ForecastButtonColor.SELECTED.getBackgroundColor()));
                tomorrow.setTextColor(m_activity.getResources().getColor(ForecastButtonColor.SELECTED.getTextColor()));
                today.setBackgroundColor(m_activity.getResources().getColor(ForecastButtonColor.DEFAULT.getBackgroundColor()));
                today.setTextColor(m_activity.getResources().getColor(ForecastButtonColor.DEFAULT.getTextColor()));
                break;
        }
    }
    private void updateForecastGuiElements(Forecast p_displayingForecast, String p_displayingMessage)
    {
        TextView minTempTextView = (TextView) m_activity.findViewById(R.id.tv_weather_report_min_temp);
        TextView maxTempTextView = (TextView) m_activity.findViewById(R.id.tv_weather_report_max_temp);
        ImageView icon = (ImageView) m_activity.findViewById(R.id.im_weather_report_icon);
        TextView forecastMessage = (TextView) m_activity.findViewById(R.id.tv_weather_report_message);

        String minTemp;
        String maxTemp;
        String displayingMessage ;

        // Compared with Forecast.emptyForecast() through equals; on a match the temperatures are
        // blanked and a fixed error text replaces the passed message.
        if (!(Forecast.emptyForecast().equals(p_displayingForecast)))
        {
            minTemp = MessageHelper.temperatureDegree(p_displayingForecast.getTemperatureMinimum());
            maxTemp = MessageHelper.temperatureDegree(p_displayingForecast.getTemperatureMaximum());
            displayingMessage = p_displayingMessage;
        }
        else {
            // an empty forecast means the data could not be loaded
            minTemp = "";
            maxTemp = "";
            displayingMessage = "Greška pri spajanju na internet.";
        }

        minTempTextView.setText(minTemp);
        maxTempTextView.setText(maxTemp);
        forecastMessage.setText(displayingMessage);

        // The icon is looked up even for an empty forecast: the forecast's icon number fills the
        // pattern im_forecast_%d, so icon 3 names im_forecast_3, and im_forecast_default is passed
        // to the same lookup.
        int iconDrawable = ReflectionUtils.getResourceIdFor(R.drawable.class, R.drawable.im_forecast_default,
                "im_forecast_%d", p_displayingForecast.getIcon());
        icon.setImageDrawable(m_activity.getResources().getDrawable(iconDrawable));
    }
    /**
     * TODAY reads index 0 and TOMORROW index 1 of m_forecasts; the default branch is not reached
     * with the two current values but keeps result definitely assigned for the compiler.
     */
    private Forecast getDisplayingForecast()
    {
        Forecast result;
        switch (m_selectedButton)
        {
            case TODAY:
                result = m_forecasts.get(0);
                break;
            case TOMORROW:
                result = m_forecasts.get(1);
                break;
            default:
                result = m_forecasts.get(0);
        }

        return result;
    }

    /**
     * Public so BaktivMessageActivitySocialNetworkHelper shares the same text the screen shows;
     * applies the same index rule as getDisplayingForecast, to m_forecastMessages.
     */
    public String getDisplayingMessage()
    {
        String result;
        switch (m_selectedButton)
        {
            case TODAY:
                result = m_forecastMessages.get(0);
                break;
            case TOMORROW:
                result = m_forecastMessages.get(1);
                break;
            default:
                result = m_forecastMessages.get(0);
        }

        return result;
    }

    /**
     * Pairs of colour resource IDs; initForecastButtons resolves each through the activity's
     * resources before applying it.
     */
    private static enum ForecastButtonColor
    {
        SELECTED(R.color.weather_report_button_background_selected,R.color.weather_report_button_text_selected),
        DEFAULT(R.color.weather_report_button_background_normal,R.color.weather_report_button_text);

        private final int m_backgroundColor;
        private final int m_textColor;

        private ForecastButtonColor(int p_backgroundColor, int p_textColor)
        {
            m_backgroundColor = p_backgroundColor;
            m_textColor = p_textColor;
        }
        public int getBackgroundColor()
        {
            return m_backgroundColor;
        }
        public int getTextColor()
        {
            return m_textColor;
        }
    }
    /**
     * Maps each day to its button view ID; both the listener setup and the recolouring find their
     * buttons through these.
     */
    private static enum ForecastButtons
    {
        TODAY(R.id.bt_danas),
        TOMORROW(R.id.bt_sutra);

        private final int m_resourceId;

        private ForecastButtons(int p_resourceId)
        {
            m_resourceId = p_resourceId;
        }

        public int getResourceId()
        {
            return m_resourceId;
        }
    }
}
