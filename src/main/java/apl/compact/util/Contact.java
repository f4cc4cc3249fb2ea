/*
 * Holds app-wide constants: a temporary image folder name, a 256 text limit and pairs of request
 * and result codes that callers match against each other.
 */
package apl.compact.util;

import android.annotation.SuppressLint;

public class Contact {
	@SuppressLint("SdCardPath") 
	public static String IMGFILDER = "bosssystem_temp";
	public static int MAXTEXTCOUNT = 256;
	
	public static int APPENDREREQUESTCODE = 1;
	public static int APPENDRESULTCODE = 11;
	
	public static int EMARKREREQUESTCODE = 2;
	public static int EMARKRESULTCODE = 22;

	public static int BSWORKDETAIL = 3;
}
