/*
 * Runnable that calls the fragment's loadPromotionData, posted with a delay as the load retry.
 */
package com.game.motionelf.fragment;

	class LoadRunnable implements Runnable{
		final PromotionFragment fragment;
		
		LoadRunnable(PromotionFragment p){
			fragment=p;
		}
		
		public void run() {
			fragment.loadPromotionData();
		}
	}
