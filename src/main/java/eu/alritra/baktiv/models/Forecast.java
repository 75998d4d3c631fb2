/*
 * Holds one day's forecast as a minimum temperature, a maximum temperature and a numeric symbol
 * code, plus an icon that is attached after construction. A shared sentinel instance stands for a
 * missing forecast. Instances are built either from ints or by parsing three strings.
 */
package eu.alritra.baktiv.models;

/**
 * Represents weather forecast for one day.
 *
 */
public final class Forecast {
	/**
	 * The empty sentinel sets all three numbers to Integer.MIN_VALUE and the empty flag to true.
	 * emptyForecast returns this same instance every time.
	 */
	private static Forecast EMPTY_FORECAST = new Forecast(Integer.MIN_VALUE,
			Integer.MIN_VALUE, Integer.MIN_VALUE, true);
	/**
	 * Weather icon holder
	 */
	private Integer m_icon;
	private final int m_temperatureMinimum;
	private final int m_temperatureMaximum;
	private final int m_symbol;
	/**
	 * Only the sentinel passes true here, because the public constructor always passes false.
	 */
	private final boolean m_isEmpty;

	private Forecast(int p_temperatureMinimum, int p_temperatureMaximum,
			int p_symbol, boolean p_isEmpty) {
		m_temperatureMinimum = p_temperatureMinimum;
		m_temperatureMaximum = p_temperatureMaximum;
		m_symbol = p_symbol;
		m_isEmpty = p_isEmpty;
	}

	public Forecast(int p_temperatureMinimum, int p_temperatureMaximum,
			int p_symbol) {
		this(p_temperatureMinimum, p_temperatureMaximum, p_symbol, false);
	}

	public int getTemperatureMinimum() {
		return m_temperatureMinimum;
	}

	public int getTemperatureMaximum() {
		return m_temperatureMaximum;
	}

	public int getSymbol() {
		return m_symbol;
	}

	public Integer getIcon() {
		return m_icon;
	}

	public void setIcon(Integer p_icon) {
		this.m_icon = p_icon;
	}
	
	public static Forecast emptyForecast(){
		return EMPTY_FORECAST;
	}
	
	public boolean isEmpty(){
		return m_isEmpty;
	}

	/**
	 * Each string goes through Integer.parseInt, so "-3" becomes -3, while an empty or non-numeric
	 * string throws NumberFormatException before any object is built.
	 */
	public static Forecast createNew(String p_temperatureMin,
			String p_temperatureMax, String p_symbol) {
		int temperatureMin = Integer.parseInt(p_temperatureMin);
		int temperatureMax = Integer.parseInt(p_temperatureMax);
		int symbol = Integer.parseInt(p_symbol);
		return new Forecast(temperatureMin, temperatureMax, symbol);
	}

	/**
	 * The hash uses only the symbol and the two temperatures, matching equals, so setting the icon
	 * never changes it.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + m_symbol;
		result = prime * result + m_temperatureMaximum;
		result = prime * result + m_temperatureMinimum;
		return result;
	}

	/**
	 * Equality ignores the icon and the empty flag, so a forecast whose three numbers are all
	 * Integer.MIN_VALUE compares equal to the sentinel.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		Forecast other = (Forecast) obj;
		if (m_symbol != other.m_symbol)
			return false;
		if (m_temperatureMaximum != other.m_temperatureMaximum)
			return false;
		if (m_temperatureMinimum != other.m_temperatureMinimum)
			return false;
		return true;
	}

	@Override
	public String toString() {
		return "Forecast [m_temperatureMinimum=" + m_temperatureMinimum
				+ ", m_temperatureMaximum=" + m_temperatureMaximum
				+ ", m_symbol=" + m_symbol + ", m_icon=" + m_icon + "]";
	}

}
