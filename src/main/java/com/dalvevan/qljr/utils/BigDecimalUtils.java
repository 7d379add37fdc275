package com.dalvevan.qljr.utils;

import java.math.BigDecimal;

/**
 * Money arithmetic without binary rounding errors.
 */
public class BigDecimalUtils {
	/** v1 - v2, exact in decimal (e.g. 100.3 - 0.1 = 100.2). */
	public static double sub(double v1, double v2) {
		// Going through Double.toString means 0.1 is taken as exactly 0.1, not its binary value.
		return new BigDecimal(Double.toString(v1)).subtract(new BigDecimal(Double.toString(v2))).doubleValue();
	}
}
