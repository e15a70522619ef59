/*
 * A module whose only method, the process-globals initializer, sets nothing and returns an empty
 * string.
 */
package net.pridero.full;

public class gessaref {
public static String  _process_globals() throws Exception{
return "";
}
}
