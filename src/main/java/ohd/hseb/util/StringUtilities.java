package ohd.hseb.util;

public final class StringUtilities {

	private StringUtilities() {
	}

	/** pads with spaces on the left up to width */
	public static String rightJustify(String text, int width) {
		// Text longer than width is returned whole and never cut.
		return String.format("%" + width + "s", text);
	}

	/** pads with spaces on the right up to width */
	public static String leftJustify(String text, int width) {
		return String.format("%-" + width + "s", text);
	}
}
