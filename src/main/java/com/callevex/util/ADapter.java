/*
 * Lists the banner networks and turns one configured name into a constant.
 */
package com.callevex.util;

// The banner networks, by the names that ad_banner lists.
public enum ADapter {
	myad, inmob, admob, admob_single, bd, xaps, ysou, gdt, dj360, juxiao, adchina;

	public static final String B_DJ360 = "dj360";

	// null for an unknown name
	public static ADapter get(String name) {
		try {
			// Trimmed but case-sensitive: " admob" gives admob, while "Admob" or a null name gives
			// null.
			return valueOf(name.trim());
		} catch (Exception e) {
			return null;
		}
	}
}
