package com.android.motionelf;

import android.content.Context;
import android.os.Handler;

import com.android.motionelf.engine.TouchEngine;

/**
 * The client of the touch-injection engine, the device program that turns pad reports into
 * touches. It passes on the 33-byte pad frames and the 8-byte key-mapping packets, switches the
 * loaded mapping on and off, and sets the engine's touch flip, OTG mode and rotation fix. A pad
 * frame that switches a pad on (0x43, 1) or off (0x43, 0) also turns the service's mapping on or
 * off, and the pointer position caught by the overlay goes to the engine through MouseHandler. The
 * keys the engine reads from the pad go to the service's statusHandler (key test and hot-keys).
 */
public class KeyMapping {
	public int MousePx = 0;
	public int MousePy = 0;
	public boolean MouseUpdate = false;
	public int MouseBtnkeyID = 0;
	public Handler MouseHandler = new MouseHandler(this);
	final Context context;
	final TouchEngine engine;

	/**
	 * Connects to the engine and publishes its version as the driver version, then restores the
	 * saved OTG mode.
	 */
	public KeyMapping(Context context) {
		this.context = context;
		this.engine = TouchEngine.connect(context);
		ServiceState.setDriver(this.engine.getVersion(), true);
		ServiceState.setRootMode(this.engine.isRooted());
		if (FloatingWindow.instance != null) {
			this.engine.setKeyHandler(FloatingWindow.instance.statusHandler);
		}
		if (ServiceState.mode > 0) {
			setOTGMode(ServiceState.mode);
		}
	}

	public void put33(byte[] frame) {
		this.engine.put33(frame);
		if (frame[0] == 0x43) {
			if (frame[1] == 0x01) {
				ServiceState.startMapping(this.context);
			} else {
				ServiceState.stopMapping(this.context);
			}
		}
	}

	public void put(byte[] packet) {
		this.engine.put(packet);
	}

	public void EnableConfiguration() {
		this.engine.setConfigurationEnabled(true);
	}

	public void DisableConfiguration() {
		this.engine.setConfigurationEnabled(false);
	}

	public void SocketWriteSetTSFlip(boolean flip) {
		this.engine.setTouchFlip(flip);
	}

	public void setOTGMode(int mode) {
		this.engine.setOtgMode(mode);
	}

	/**
	 * The key test's correction schemes 1 to 5, each another way of turning the touch
	 * coordinates.
	 */
	public void setRotation(int fix) {
		this.engine.setRotation(fix);
	}

	public void resetIdc() {
		this.engine.resetIdc();
	}

	public void exit() {
		this.engine.disconnect();
	}
}
