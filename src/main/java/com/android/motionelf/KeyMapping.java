package com.android.motionelf;

import android.content.Context;
import android.os.Handler;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * The client of the touch-injection engine, the device program that turns pad reports into
 * touches, reached through a socket at the address of the setting "motionelf.engine" (host:port,
 * by default 127.0.0.1:13530). It passes on the 33-byte pad frames and the 8-byte key-mapping
 * packets, switches the loaded mapping on and off, and sets the engine's touch flip, OTG mode and
 * rotation fix. A pad frame that switches a pad on (0x43, 1) or off (0x43, 0) also turns the
 * service's mapping on or off, and the pointer position caught by the overlay goes to the engine
 * through MouseHandler. The engine answers its version on connect, which DriverHandler makes the
 * driver version, and the keys it reads from the pad, which go to the service's statusHandler (key
 * test and hot-keys).
 * <p>
 * Every message, both ways, is one type byte, one length byte, then that many payload bytes. To the
 * engine: 'F' a pad frame, 'P' a key-mapping packet, 'C' configuration on (1) or off (0), 'T' touch
 * flip (1 or 0), 'O' OTG mode, 'R' rotation fix (one byte each), 'M' pointer (key id, then x and y
 * in two bytes each, high byte first), and with no payload 'I' IDC reset, 'E' execute, 'Z' reset,
 * 'X' exit. From the engine: 'V' its version (four bytes, high byte first) and whether it runs as
 * root (one byte), when it accepts the connection; 'K' the id of a key it read (one byte).
 * Messages are queued and written in order by EngineConnectTask, off the calling thread.
 */
public class KeyMapping {
	public int MousePx = 0;
	public int MousePy = 0;
	public boolean MouseUpdate = false;
	public int MouseBtnkeyID = 0;
	public Handler MouseHandler = new MouseHandler(this);
	final Context context;
	final String address = System.getProperty("motionelf.engine", "127.0.0.1:13530");
	final LinkedBlockingQueue<byte[]> outbox = new LinkedBlockingQueue<byte[]>();
	final Handler driverHandler = new DriverHandler();
	volatile boolean exited = false;

	/**
	 * Starts connecting to the engine, then restores the saved OTG mode.
	 */
	public KeyMapping(Context context) {
		this.context = context;
		Thread link = new Thread(new EngineConnectTask(this), "KeyMapping");
		link.setDaemon(true);
		link.start();
		if (ServiceState.mode > 0) {
			setOTGMode(ServiceState.mode);
		}
	}

	void send(int type, byte... payload) {
		byte[] message = new byte[payload.length + 2];
		message[0] = (byte) type;
		message[1] = (byte) payload.length;
		System.arraycopy(payload, 0, message, 2, payload.length);
		this.outbox.offer(message);
	}

	public void put33(byte[] frame) {
		send('F', frame);
		if (frame[0] == 0x43) {
			if (frame[1] == 0x01) {
				ServiceState.startMapping(this.context);
			} else {
				ServiceState.stopMapping(this.context);
			}
		}
	}

	public void put(byte[] packet) {
		send('P', packet);
	}

	public void EnableConfiguration() {
		send('C', (byte) 1);
	}

	public void DisableConfiguration() {
		send('C', (byte) 0);
	}

	public void SocketWriteSetTSFlip(boolean flip) {
		send('T', (byte) (flip ? 1 : 0));
	}

	public void setOTGMode(int mode) {
		send('O', (byte) mode);
	}

	/**
	 * The key test's correction schemes 1 to 5, each another way of turning the touch
	 * coordinates.
	 */
	public void setRotation(int fix) {
		send('R', (byte) fix);
	}

	public void resetIdc() {
		send('I');
	}

	public void setPointer(int keyId, int x, int y) {
		send('M', (byte) keyId, (byte) (x >> 8), (byte) x, (byte) (y >> 8), (byte) y);
	}

	/** Starts the engine's program. */
	public void execute() {
		send('E');
	}

	/** Restarts the engine's program with an empty mapping. */
	public void reset() {
		send('Z');
	}

	/** Tells the engine the service goes, and stops connecting. */
	public void exit() {
		this.exited = true;
		send('X');
	}
}
