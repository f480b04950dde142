package ZenvaRo;

/**
 * Trace output of the library: each message is one line on standard error, led by its level.
 */
public class UiPathTrace {

	public static void trace(String message) {write("TRACE", message);}

	public static void warning(String message) {write("WARNING", message);}

	public static void error(String message) {write("ERROR", message);}

	public static void exception(String message, Throwable ex) {write("EXCEPTION", message+" "+ex);}

	private static void write(String level, String message) {
		System.err.println(level+": "+message);
	}
}
