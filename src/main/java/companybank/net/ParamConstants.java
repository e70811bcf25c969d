/*
 * Holds the separators for building key=value&key=value query strings, a charset name and a
 * picture path prefix.
 */
package companybank.net;

public class ParamConstants {
	
	public static final String paramSeparator = "&";
	public static final String querySeparator = "?";
	public static final String assignSeparator = "=";

	public static final String charsetName = "UTF-8";
	
	public static final String picPathPrefix = "BANK/PIC";
}
