/*
 * Closes any Closeable, ignoring null and every exception from close.
 */
package com.callevex.util;

import java.io.Closeable;

public class IOUtils {
	public static void closeQuietly(Closeable c) {
		try {
			if (c != null) c.close();
		} catch (Exception e) {
		}
	}
}
