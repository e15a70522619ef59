/*
 * Holds no data; its only routine, the process-globals initializer, returns an empty string.
 */
package net.pridero.full;

public class codigosdescuento {
public static String  _process_globals() throws Exception{
return "";
}
}
