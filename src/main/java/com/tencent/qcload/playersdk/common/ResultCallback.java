/*
 * Callback contract that reports either an integer result code or a failure exception.
 */
package com.tencent.qcload.playersdk.common;

public interface ResultCallback {

	void onResult(int code);
	void onFailure(Exception error);

}
