package ohd.hseb.util.io;

public final class ExceptionParser {

	private ExceptionParser() {
	}

	/** the exception's text, then one line per stack frame */
	public static String multiLineStackTrace(Throwable throwable) {
		// The text starts with the throwable's toString. Its causes are not walked.
		StringBuilder sb = new StringBuilder(String.valueOf(throwable));
		for (StackTraceElement element : throwable.getStackTrace()) {
			sb.append("\n    at ").append(element);
		}
		return sb.toString();
	}
}
