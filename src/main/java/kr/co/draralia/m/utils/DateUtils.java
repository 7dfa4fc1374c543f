package kr.co.draralia.m.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import java.util.UUID;

/**
 * Date helpers. Dates are "yyyy-MM-dd" text, the form the DB handlers store and compare.
 */
public class DateUtils {

	/** Today as "yyyy-MM-dd". */
	public static String getDate() {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}

	/**
	 * The date part of a server time such as "2024-01-02 10:00:00" or "20240102100000", as
	 * "yyyy-MM-dd": the first eight digits are read as year, month and day.
	 */
	public static String getDate(String datetime) {
		String digits = datetime.replaceAll("[^0-9]", "");
		if (digits.length() < 8) {
			return datetime;
		}
		return digits.substring(0, 4) + "-" + digits.substring(4, 6) + "-" + digits.substring(6, 8);
	}

	/** "yyyyMMddHHmm" shown as "yyyy-MM-dd HH:mm"; text in another form is returned as it is. */
	public static String getDateTime(String datetime) {
		try {
			Date date = new SimpleDateFormat("yyyyMMddHHmm").parse(datetime);
			return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date);
		} catch (ParseException e) {
			return datetime;
		}
	}

	/**
	 * Whole days from "from" to "to" (to - from): 0 the same day, -1 when "to" is the day before.
	 * Both start with "yyyy-MM-dd"; a time after the date is ignored.
	 */
	public static long datediff(String from, String to) throws ParseException {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		format.setTimeZone(TimeZone.getTimeZone("UTC"));
		return (format.parse(to).getTime() - format.parse(from).getTime()) / (24L * 60 * 60 * 1000);
	}

	/** A new unique id on every call. */
	public static String getuuid() {
		return UUID.randomUUID().toString();
	}
}
