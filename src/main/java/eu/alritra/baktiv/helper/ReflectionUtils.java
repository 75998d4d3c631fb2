package eu.alritra.baktiv.helper;

import java.lang.reflect.Field;

/**
 * Utilities class to simplify common reflection tasks
 *
 */
public class ReflectionUtils {

	/**
	 * Prevent instantiating
	 */
	private ReflectionUtils() {

	}

	/**
	 * Fetches value of a field in Class base class and returns its integer value (for resource ids as eg.: R.drawable.image1, R.string.message1...) 
	 * 
	 * 
	 * @param ofClass base class (R.drawable.class, R.string.class, ...)
	 * @param defaultValue value to return when the field can't be read or its value is null
	 * @param fieldName field pattern name for given field (as eg.: for String.format("image%d", 22) -> "image%d" is fieldName)
	 * @param fieldNameParameters parameters to fill field name format with ("image%d" + 10 -> "image10")
	 * @return value of fetched field from base class as integer
	 */
	@SuppressWarnings("nls")
	public static int getResourceIdFor(Class<?> ofClass, int defaultValue, String fieldName, Object... fieldNameParameters) {

		//format field name
		String fieldNameFormatted = String.format(fieldName, fieldNameParameters);

		//default return integer to return (failback value)
		int returnInteger = defaultValue;

		//pre-declare
		Field resourceField;
		// The name is formatted before this try. A pattern that does not fit its arguments throws
		// instead of returning the default.
		try {

			// getField finds only public fields, including inherited ones. Any other name falls
			// back to the default.
			resourceField = ofClass.getField(fieldNameFormatted);
			resourceField.setAccessible(true);

			//get value and fallback to default value if value is null
			Integer value = (Integer) resourceField.get(null);
			returnInteger = value != null ? value : returnInteger;

		} catch (SecurityException | IllegalArgumentException | NoSuchFieldException | IllegalAccessException e) {
			// not critical, the default value is returned
		}

		//return value
		return returnInteger;
	}

}
