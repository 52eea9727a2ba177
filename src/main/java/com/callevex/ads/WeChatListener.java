/*
 * Callbacks from toWeChat's dialog: to_wechat for Follow, to_close otherwise.
 */
package com.callevex.ads;

public interface WeChatListener {
	void to_wechat();
	void to_close();
}
