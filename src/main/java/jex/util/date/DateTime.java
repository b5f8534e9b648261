package jex.util.date;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * A point in time; format tokens are YYYY MM DD HH24 MI SS.
 */
public class DateTime {
	/**
	 * Fixed when the object is made, so every getDate call formats this same instant.
	 */
	private Calendar _calendar = Calendar.getInstance();

	/**
	 * @return the current time
	 */
	public static DateTime getInstance() {
		return new DateTime();
	}

	public String getDate(String fmt) {
		// MM passes through as SimpleDateFormat's month, e.g. YYYY-MM-DD HH24:MI:SS becomes
		// yyyy-MM-dd HH:mm:ss.
		String strPattern = fmt.replace("YYYY", "yyyy").replace("DD", "dd").replace("HH24", "HH")
				.replace("MI", "mm").replace("SS", "ss");
		return new SimpleDateFormat(strPattern).format(_calendar.getTime());
	}

	/**
	 * Reads yyyyMMdd with an optional HHmmss; characters other than digits are ignored.
	 */
	public Calendar getCalendar(String s) {
		// The added zeros give date-only input midnight; fewer than eight digits fail in
		// substring.
		String strDigits = s.replaceAll("[^0-9]", "") + "000000";
		Calendar result = Calendar.getInstance();
		result.clear();
		// Calendar months start at zero, hence the minus one.
		result.set(Integer.parseInt(strDigits.substring(0, 4)), Integer.parseInt(strDigits.substring(4, 6)) - 1,
				Integer.parseInt(strDigits.substring(6, 8)), Integer.parseInt(strDigits.substring(8, 10)),
				Integer.parseInt(strDigits.substring(10, 12)), Integer.parseInt(strDigits.substring(12, 14)));
		return result;
	}
}
