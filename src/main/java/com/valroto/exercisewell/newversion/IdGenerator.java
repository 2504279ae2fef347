package com.valroto.exercisewell.newversion;

import java.net.InetAddress;
import java.util.Calendar;

/**
 * 
 * 获取唯一标示Id generate 16-chactor return type is String
 */
public class IdGenerator {

	private static final byte DIGITS[] = new byte[] { (byte) 0x30,
			(byte) 0x31, (byte) 0x32, (byte) 0x33, (byte) 0x34, (byte) 0x35,
			(byte) 0x36, (byte) 0x37, (byte) 0x38, (byte) 0x39, (byte) 0x41,
			(byte) 0x42, (byte) 0x43, (byte) 0x44, (byte) 0x45, (byte) 0x46,
			(byte) 0x47, (byte) 0x48, (byte) 0x49, (byte) 0x4a, (byte) 0x4b,
			(byte) 0x4c, (byte) 0x4d, (byte) 0x4e, (byte) 0x4f, (byte) 0x50,
			(byte) 0x51, (byte) 0x52, (byte) 0x53, (byte) 0x54, (byte) 0x55,
			(byte) 0x56, (byte) 0x57, (byte) 0x58, (byte) 0x59, (byte) 0x5a };

	public static int seed = 0;

	/**
	 * Evaluated once at class initialisation, while seed is 0; assigning seed later does not
	 * change these bytes.
	 */
	private static byte seedDigit3 = DIGITS[(seed >> 12) & 0xf];
	private static byte seedDigit2 = DIGITS[(seed >> 8) & 0xf];
	private static byte seedDigit1 = DIGITS[(seed >> 4) & 0xf];
	private static byte seedDigit0 = DIGITS[seed & 0xf];

	protected static final byte[] fallbackAddress = new byte[] { 0, 0, 0, 0 };

	protected static final byte[] hostAddress;
	static {
		byte adr[];
		try {
			adr = InetAddress.getLocalHost().getAddress();
		} catch (Exception ex) {
			adr = fallbackAddress;
		}
		hostAddress = adr;
	}

	private static short counter = 1;
	private static long lastDay = 0;
	private static byte cachedDate[] = null;

	/**
	 * Generates an ID pseudo-sequentially.
	 * 
	 * <pre>
	 * The following steps detail the process of generating the ID.
	 * 1、8 bytes part one
	 * 		A) bytes 1 to 5 are the date
	 * 		B) bytes 6 to 8 are the time of day
	 * 2、4 bytes part two
	 * 		C) bytes 9 to 12 are the seed
	 * 3、4 bytes part three
	 * 		D) bytes 13 to 16 are a counter
	 * </pre>
	 * 
	 * @return String
	 */
	public static String generateId() {

		byte result[] = new byte[16];
		long now = System.currentTimeMillis();
		// timeslice counts whole days since the epoch in UTC.
		long timeslice = now / 86400000L;
		int timeofday = (int) (now % 86400000L);
		System.arraycopy(encodeDay(timeslice), 0, result, 0, 5);

		// Only bits 0 to 14 of the millisecond of day are encoded, five per byte, so these bytes
		// repeat every 32,768 ms.
		result[5] = DIGITS[(timeofday >>> 10) & 0x1f];
		result[6] = DIGITS[(timeofday >>> 5) & 0x1f];
		result[7] = DIGITS[timeofday & 0x1f];

		result[8] = seedDigit3;
		result[9] = seedDigit2;
		result[10] = seedDigit1;
		result[11] = seedDigit0;
		short counterValue;
		synchronized (IdGenerator.class) {
			// counter is a short: after 32767 the increment wraps negative, so the next call
			// restarts at 1.
			if (counter < 1) {
				counter = 1;
			}
			counterValue = counter++;
		}
		// Four bits per byte, so 300 becomes indexes 0, 1, 2, 12.
		result[12] = DIGITS[(counterValue >> 12) & 0xf];
		result[13] = DIGITS[(counterValue >> 8) & 0xf];
		result[14] = DIGITS[(counterValue >> 4) & 0xf];
		result[15] = DIGITS[counterValue & 0xf];

		return new String(result);
	}

	/**
	 * Uses the local calendar with a zero-based month, so every index stays within DIGITS.
	 */
	private static synchronized byte[] encodeDay(long timeslice) {
		if (lastDay != timeslice) {
			cachedDate = new byte[5];
			Calendar now = Calendar.getInstance();
			int year = now.get(Calendar.YEAR) - 2000;
			int month = now.get(Calendar.MONTH);
			int day = now.get(Calendar.DAY_OF_MONTH);
			int hours = now.get(Calendar.HOUR_OF_DAY);
			cachedDate[0] = DIGITS[(year & 0xf0) >>> 4];
			cachedDate[1] = DIGITS[year & 0xf];
			cachedDate[2] = DIGITS[month];
			cachedDate[3] = DIGITS[day];
			cachedDate[4] = DIGITS[hours];
		}
		return cachedDate;
	}

}
