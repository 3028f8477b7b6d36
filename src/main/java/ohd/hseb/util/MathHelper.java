/*
 * Rounds a double half-up to a given number of decimal places.
 */
package ohd.hseb.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

public final class MathHelper {

	private MathHelper() {
	}

	public static double roundToNDecimalPlaces(double value, int decimalPlaces) {
		if (Double.isNaN(value) || Double.isInfinite(value)) {
			return value;
		}
		// Rounds the decimal printed by Double.toString, so 2.675 to two places gives 2.68. NaN
		// and infinities are returned earlier because BigDecimal cannot hold them.
		return new BigDecimal(Double.toString(value)).setScale(decimalPlaces, RoundingMode.HALF_UP).doubleValue();
	}
}
