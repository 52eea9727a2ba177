/*
 * Callbacks with integer action codes, which the tests call directly.
 */
package com.util;

// The listener that the native game calls.
public interface JniCall {
	void jniCall(int action);
	void jniCallRank(int actionCode, int score, int levelCode, int score_);
	void jniPay(int actionCode);
}
