/*
 * Contract for getting a list of forecasts for a town name.
 */
package eu.alritra.baktiv.services;

import eu.alritra.baktiv.models.Forecast;

import java.util.List;

public interface WeatherForecastService {

	List<Forecast> getForecasts(String p_town);
}
