/*
 * Formats an integer temperature as text ending in a degree sign, e.g. 21 becomes "21˚".
 */
package eu.alritra.baktiv.helper;

public class MessageHelper {
	
	public static String DEGREE_SYMBOL = "˚";
	
	private MessageHelper(){
		
	}
	
	public static String temperatureDegree(int degrees) {
		return String.valueOf(degrees) + DEGREE_SYMBOL;
	}
}
