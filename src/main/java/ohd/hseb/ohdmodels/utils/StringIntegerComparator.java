package ohd.hseb.ohdmodels.utils;

import java.math.BigInteger;
import java.util.Comparator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Orders keys by their text parts and, for the runs of digits inside them, by number, so that
 * DISCHARGE#2 comes before DISCHARGE#10. Only equal keys compare as 0.
 */
public class StringIntegerComparator implements Comparator<String> {

	/**
	 * This splits a key into alternating runs of digits and non-digits, e.g. DISCHARGE#10 into
	 * "DISCHARGE#" and "10".
	 */
	private static final Pattern PARTS = Pattern.compile("\\d+|\\D+");

	private final boolean _ignoreCase;

	/** @param ignoreCase whether text parts are first compared ignoring case */
	public StringIntegerComparator(boolean ignoreCase) {
		_ignoreCase = ignoreCase;
	}

	public int compare(String first, String second) {
		Matcher a = PARTS.matcher(first);
		Matcher b = PARTS.matcher(second);
		while (a.find() && b.find()) {
			String partA = a.group();
			String partB = b.group();
			int result;
			if (Character.isDigit(partA.charAt(0)) && Character.isDigit(partB.charAt(0))) {
				// BigInteger means a digit run longer than a long cannot overflow. Here 2 and 02
				// compare equal.
				result = new BigInteger(partA).compareTo(new BigInteger(partB));
			} else {
				result = _ignoreCase ? partA.compareToIgnoreCase(partB) : partA.compareTo(partB);
			}
			if (result != 0) {
				return result;
			}
		}
		// When every paired part ties, e.g. 2 against 02, a key against its own prefix, or a case
		// difference under ignoreCase, the plain string order decides.
		return first.compareTo(second);
	}
}
