package net.pridero.full;

// Activity module that only the generated boilerplate references (isAnyActivityVisible,
// initializeProcessGlobals, module fields); nothing starts it.
public class facturacion {
public static facturacion mostCurrent;
public static String  _process_globals() throws Exception{
return "";
}
}
