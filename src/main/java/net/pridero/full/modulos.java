package net.pridero.full;

// Activity module that only the generated boilerplate references (isAnyActivityVisible,
// initializeProcessGlobals, module fields); nothing starts it.
public class modulos {
public static modulos mostCurrent;
public static String  _process_globals() throws Exception{
return "";
}
}
