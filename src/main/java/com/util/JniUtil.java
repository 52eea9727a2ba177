/*
 * Static entry points into native code; each needs its library loaded first, or the call throws
 * UnsatisfiedLinkError.
 */
package com.util;

// Calls into the native game (libgame).
public class JniUtil {
	public static native void init(JniCall listener, String packageName, String channel);
	public static native void callCJson(int action, int result);
	public static native void callActState(int state);
	public static native void callGameStart();
}
