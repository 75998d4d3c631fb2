/*
 * Fetches a town's forecast. It takes a URL suffix for the town from the database, appends it to
 * the base URL, then downloads and parses the XML into a DOM. It reads minimum temperature,
 * maximum temperature and symbol from at most the first two day elements, then looks up an icon
 * for each real forecast in the same database. If the URL is bad, or any download or parse step
 * fails, the result is one shared list of two empty sentinels.
 */
package eu.alritra.baktiv.services;

import android.util.Log;

import eu.alritra.baktiv.helper.DataBaseHelper;
import eu.alritra.baktiv.models.Forecast;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Retrieves forecasts data from an XML resource.
 * 
 *
 */
public final class DhzmWeatherForecastService implements
		WeatherForecastService {

	/**
	 * This is created lazily by getEmptyForecasts as a fixed-size list holding the same sentinel
	 * twice, and it is shared by every call that fails.
	 */
	private static List<Forecast> EMPTY_FORECASTS;
	/**
	 * Icon used when no icon is found for the forecast symbol.
	 */
	private static int UNKNOWN_ICON = 999;
	/**
	 * The town's extension is concatenated directly after this prefix, with no separator added.
	 */
	private final String m_baseUrl;
	private final DataBaseHelper m_dataBaseHelper;

	public DhzmWeatherForecastService(String p_baseUrl,
			DataBaseHelper p_dataBaseHelper) {
		m_baseUrl = p_baseUrl;
		m_dataBaseHelper = p_dataBaseHelper;
	}

	/**
	 * Looks up the extension for the specified town in the local database,
	 * then reads the forecasts from the resulting URL.
	 */
	@Override
	public List<Forecast> getForecasts(String p_town) {
		String extension = findExtensionForTown(p_town);
		URL requestUrl = createUrlResource(extension);
		// parseData never returns null, so addIcons can iterate without checking.
		List<Forecast> forecasts = parseData(requestUrl);
		return addIcons(forecasts);
	}

	private List<Forecast> addIcons(List<Forecast> p_forecasts) {
		for (Forecast forecast : p_forecasts) {
			// Sentinel entries compare equal here and are skipped, so their icon stays null.
			if(!Forecast.emptyForecast().equals(forecast)){
				Integer icon = m_dataBaseHelper.findIconForSymbol(forecast
						.getSymbol());
				if (icon == null) {// There is no symbol found -> UNKNOWN_ICON 
					icon = UNKNOWN_ICON;
				}
				forecast.setIcon(icon);
			}
		}
		return p_forecasts;
	}

	private List<Forecast> parseData(URL p_requestUrl) {
		List<Forecast> forecasts = null;
		if (p_requestUrl == null) {
			forecasts = getEmptyForecasts();
		} else {
			// Try-with-resources closes the stream even when building or parsing throws.
			try (InputStream inputStream = p_requestUrl.openStream()) {
				DocumentBuilderFactory dbf = DocumentBuilderFactory
						.newInstance();
				// Refuse DOCTYPE declarations where the parser supports it
				try {
					// If the parser rejects this feature, the exception is only logged and parsing
					// continues without the DOCTYPE restriction.
					dbf.setFeature(
							"http://apache.org/xml/features/disallow-doctype-decl",
							true);
				} catch (ParserConfigurationException e) {
					Log.v(DhzmWeatherForecastService.class.getName(),
							"DOCTYPE restriction not supported");
				}
				DocumentBuilder db = dbf.newDocumentBuilder();
				Document dom = db.parse(inputStream);
				forecasts = parseXml(dom);
			} catch (Exception e) {
				Log.v(DhzmWeatherForecastService.class.getName(),
						e.getMessage());
				forecasts = getEmptyForecasts();
			}
		}
		return forecasts;
	}

	private List<Forecast> parseXml(Document p_dom)
			throws XmlPullParserException, IOException {
		Element document = p_dom.getDocumentElement();
		List<Forecast> forecasts = new ArrayList<Forecast>(2);
		// Only the first two days are read
		NodeList nodeList = document.getElementsByTagName(SourceXmlTags.DAN
				.toString());
		if ((nodeList != null) && (nodeList.getLength() > 0)) {
			// With seven day elements only two forecasts are built, and with one element only one.
			// With none, an empty list is returned rather than the sentinel list.
			for (int i = 0; i < Math.min(nodeList.getLength(), 2); i++) {

				Element elem = (Element) nodeList.item(i);
				Text temperatureMin = getChildTagValue(p_dom, elem,
						SourceXmlTags.TEMPERATURE_MIN.toString());
				Text temperatureMax = getChildTagValue(p_dom, elem,
						SourceXmlTags.TEMPERATURE_MAX.toString());
				Text symbol = getChildTagValue(p_dom, elem,
						SourceXmlTags.SYMBOL.toString());
				Forecast forecast = Forecast.createNew(
						temperatureMin.getNodeValue(),
						temperatureMax.getNodeValue(), symbol.getNodeValue());
				forecasts.add(forecast);
			}
		}
		return forecasts;

	}

	/**
	 * The method returns the first child node of the first descendant with the given tag name,
	 * cast to Text. A missing tag, or a tag with no children, gives a new empty text node instead.
	 * That empty text later makes parseInt throw, which parseData catches.
	 */
	private Text getChildTagValue(Document p_dom, Element p_rootElement,
			String p_childTagName) {
		NodeList nodeList = p_rootElement.getElementsByTagName(p_childTagName);
		if ((nodeList != null) && (nodeList.getLength() > 0) && (nodeList.item(0).getChildNodes() != null) && (nodeList.item(0).getChildNodes().getLength() > 0)) {
			return (Text) nodeList.item(0).getChildNodes().item(0);
		} else {
			return p_dom.createTextNode("");
		}

	}

	private URL createUrlResource(String p_extension) {
		URL url = null;
		try {
			// A malformed URL is logged and null is returned, which parseData turns into the empty
			// forecasts.
			url = new URL(m_baseUrl + p_extension);
		} catch (MalformedURLException e) {
			Log.v(DhzmWeatherForecastService.class.getName(), e.getMessage());
		}
		return url;
	}

	private List<Forecast> getEmptyForecasts() {
		if (EMPTY_FORECASTS == null) {
			EMPTY_FORECASTS = Arrays.asList(Forecast.emptyForecast(), Forecast.emptyForecast());
		}
		return EMPTY_FORECASTS;
	}

	private String findExtensionForTown(String p_town) {
		return m_dataBaseHelper.selectForecastExtensionForTown(p_town);
	}

	/**
	 * Each constant's toString returns the XML tag name, which is passed straight to
	 * getElementsByTagName.
	 */
	private enum SourceXmlTags {

		ROOT("sedmodnevna-prognoza"), DAN("dan"), SYMBOL("simbol"), TEMPERATURE_MIN(
				"tmin"), TEMPERATURE_MAX("tmax");
		private String m_tagName;

		SourceXmlTags(String p_tagName) {
			m_tagName = p_tagName;
		}

		@Override
		public String toString() {
			return m_tagName;
		}

	}
}
