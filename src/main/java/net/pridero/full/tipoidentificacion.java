/*
 * Holds only a _process_globals routine, which returns "" and sets nothing.
 */
package net.pridero.full;

public class tipoidentificacion {
public static String  _process_globals() throws Exception{
return "";
}
}
