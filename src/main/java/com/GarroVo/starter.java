package com.GarroVo;

import anywheresoftware.b4a.keywords.Common;

/**
 * Starter module. It holds the process globals that every module may read; this app keeps none, so
 * its globals sub has nothing to set.
 */
public class starter {
private static starter mostCurrent = new starter();
public Common __c = null;
public main _main = null;
public s _s = null;
public dbutils _dbutils = null;

/**
 * A code module has no instance object to return, so asking for one always throws.
 */
public static Object getObject() {
		throw new RuntimeException("Code module does not support this method.");
}
public static java.lang.String  _process_globals() throws Exception{
return "";
}
}
