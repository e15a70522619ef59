/*
 * Module whose only sub, process globals, returns an empty string.
 */
package net.pridero.full;

public class mediopago {
public static String  _process_globals() throws Exception{
return "";
}
}
