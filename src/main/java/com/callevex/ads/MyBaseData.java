/*
 * Static fields, so one set of keys is shared app-wide; each stays null until some initLocal
 * assigns it.
 */
package com.callevex.ads;

// The app's keys for the SDK; the app's subclass sets them in initLocal.
public abstract class MyBaseData {
	public static String APP_SID, APP_SEC, GDT_APPID, GDT_AID, GDT_AID_SPOT;

	public abstract void initLocal();
}
