package com.telrivik.readermnh;

/** Logging facade with the levels v = verbose; d = debug; w = warning; i = information; e = error;.
*
* All calls are currently no-ops.
* 
*/
public class Log {
	
	private static boolean LOG_VERBOSE = true;
	private static boolean LOG_DEBUG = true;
	private static boolean LOG_WARNING = true;
	private static boolean LOG_INFO = true;
	private static boolean LOG_ERROR = true;
	
	public static void v( String tag, String message ) {
	}
	
	public static void d( String tag, String message ) {
	}
	
	public static void w( String tag, String message ) {
	}
	
	public static void i( String tag, String message ) {
	}
	
	public static void e( String tag, String message, Exception ex ) {
	}

}
