package com.android.motionelf;

/**
 * Polls the foreground app once a second while ServiceState.running is set; a change is kept in
 * currentApp (the previous one in lastApp), and every tick reaches the engine service's mode
 * handler, which loads the mapping and checks the screen flip.
 */
class AppPollRunnable implements Runnable {

	final MainService service;

	AppPollRunnable(MainService service) {
		this.service = service;
	}

	@Override
	public void run() {
		while (ServiceState.running) {
			try {
				String app = this.service.findCurrentApp();
				if (!app.equals(ServiceState.currentApp)) {
					ServiceState.lastApp = ServiceState.currentApp;
					ServiceState.currentApp = app;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (FloatingWindow.instance != null) {
				FloatingWindow.instance.bleHandler.sendEmptyMessage(0);
			}
			try {
				Thread.sleep(1000L);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}
