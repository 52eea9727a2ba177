/*
 * Callbacks from toUpgrade: to_upgrade on accepting, to_old when declined or not newer.
 */
package com.callevex.ads;

public interface UpgradeListener {
	void to_upgrade();
	void to_old();
}
