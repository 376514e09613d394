package com.android.motionelf;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.Socket;

/**
 * Reads what the engine sends back on one connection: its version and root flag, which go to the
 * main thread through KeyMapping's driverHandler, and the id of each key it reads from the pad,
 * which goes to the service's statusHandler. When the stream ends it closes the socket, so the
 * writer's next message fails and it connects again.
 */
class EngineReadTask implements Runnable {

	final KeyMapping keyMapping;
	final Socket socket;

	EngineReadTask(KeyMapping keyMapping, Socket socket) {
		this.keyMapping = keyMapping;
		this.socket = socket;
	}

	@Override
	public void run() {
		try {
			DataInputStream input = new DataInputStream(this.socket.getInputStream());
			while (true) {
				int type = input.readUnsignedByte();
				byte[] payload = new byte[input.readUnsignedByte()];
				input.readFully(payload);
				if (type == 'V') {
					int version = (payload[0] & 0xFF) << 24 | (payload[1] & 0xFF) << 16 | (payload[2] & 0xFF) << 8 | payload[3] & 0xFF;
					this.keyMapping.driverHandler.obtainMessage(0, version, payload[4]).sendToTarget();
				} else if (type == 'K' && FloatingWindow.instance != null) {
					FloatingWindow.instance.statusHandler.sendEmptyMessage(payload[0] & 0xFF);
				}
			}
		} catch (IOException e) {
			try {
				this.socket.close();
			} catch (IOException ignored) {
			}
		}
	}
}
