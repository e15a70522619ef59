/*
 * Holds only an empty process-globals hook that returns an empty string.
 */
package net.pridero.full;

public class errorhandler {
public static String  _process_globals() throws Exception{
return "";
}
}
