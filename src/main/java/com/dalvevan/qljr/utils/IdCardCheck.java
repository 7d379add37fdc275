package com.dalvevan.qljr.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Resident ID card numbers: the 18-digit form (GB 11643, with its check character) and the old
 * 15-digit form.
 */
public class IdCardCheck {
	private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
	private static final String CHECKS = "10X98765432";

	public static boolean validateCard(String card) {
		if (card == null) {
			return false;
		}
		// Upper-casing lets a lowercase x check character pass.
		card = card.trim().toUpperCase(Locale.US);
		if (card.matches("\\d{17}[\\dX]")) {
			// Characters 6 to 13 hold the birth date as yyyyMMdd.
			if (!isDate(card.substring(6, 14))) {
				return false;
			}
			int sum = 0;
			for (int i = 0; i < 17; i++) {
				sum += (card.charAt(i) - '0') * WEIGHTS[i];
			}
			// sum % 11 indexes CHECKS. For example, a remainder of 2 requires 'X' as the last
			// character.
			return CHECKS.charAt(sum % 11) == card.charAt(17);
		}
		// The 15-digit form holds a two-digit year at 6 to 11, read here as 19yy. It has no check
		// character.
		return card.matches("\\d{15}") && isDate("19" + card.substring(6, 12));
	}

	/** A real date yyyyMMdd, not after today. */
	private static boolean isDate(String yyyyMMdd) {
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.US);
		format.setLenient(false);
		try {
			Date date = format.parse(yyyyMMdd);
			return !date.after(new Date());
		} catch (ParseException e) {
			return false;
		}
	}
}
