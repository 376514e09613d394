package com.android.motionelf;

import android.util.Log;

import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;

/**
 * Keeps KeyMapping connected to the engine, as the client of a daemon does: connects to the
 * address of its setting, starts an EngineReadTask on what the engine sends back and writes the
 * queued messages in order until exit. When the engine can't be reached or the connection breaks,
 * what is queued is dropped, the driver is reported failed (-1) once, and it tries again two
 * seconds later.
 */
class EngineConnectTask implements Runnable {

	final KeyMapping keyMapping;

	EngineConnectTask(KeyMapping keyMapping) {
		this.keyMapping = keyMapping;
	}

	@Override
	public void run() {
		String[] address = this.keyMapping.address.split(":");
		boolean failed = false;
		while (!this.keyMapping.exited) {
			try (Socket socket = new Socket(address[0], Integer.parseInt(address[1]))) {
				failed = false;
				socket.setTcpNoDelay(true);
				new Thread(new EngineReadTask(this.keyMapping, socket), "KeyMappingRead").start();
				OutputStream output = socket.getOutputStream();
				byte[] message;
				do {
					message = this.keyMapping.outbox.take();
					output.write(message);
				} while (message[0] != 'X');
				return;
			} catch (IOException e) {
				Log.w("KeyMapping", "engine at " + this.keyMapping.address + ": " + e);
				this.keyMapping.outbox.clear();
				if (!failed) {
					failed = true;
					this.keyMapping.driverHandler.obtainMessage(0, -1, 0).sendToTarget();
				}
			} catch (InterruptedException e) {
				return;
			}
			try {
				Thread.sleep(2000);
			} catch (InterruptedException e) {
				return;
			}
		}
	}
}
