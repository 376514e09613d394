/*
 * Posted a minute after a failed game list fetch; setting gameListState to 0 lets onTick fetch
 * again.
 */
package com.game.motionelf.floating;

class ResetGameListTask implements Runnable {
	final FloatingWindow window;

	ResetGameListTask(FloatingWindow w) {
		window = w;
	}

	@Override
	public void run() {
		window.gameListState = 0;
	}
}
