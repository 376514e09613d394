package com.android.motionelf;

/**
 * Polls the foreground app once a second while ServiceState.running is set; a change is kept in
 * currentApp (the previous one in lastApp), and every tick reaches the engine service's mode
 * handler, which loads the mapping and checks the screen flip. A change is sent as message 10, so
 * the overlay service also hears of the new app and fetches its config.
 */
class AppPollRunnable implements Runnable {

	final MainService service;

	AppPollRunnable(MainService service) {
		this.service = service;
	}

	@Override
	public void run() {
		while (ServiceState.running) {
			int message = 0;
			try {
				String app = this.service.findCurrentApp();
				if (!app.equals(ServiceState.currentApp)) {
					ServiceState.lastApp = ServiceState.currentApp;
					ServiceState.currentApp = app;
					message = 10;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (FloatingWindow.instance != null) {
				FloatingWindow.instance.bleHandler.sendEmptyMessage(message);
			}
			try {
				Thread.sleep(1000L);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}
