/*
 * Static module whose only routine, the process-globals hook, returns an empty string.
 */
package net.pridero.full;

public class factoresiva {
public static String  _process_globals() throws Exception{
return "";
}
}
