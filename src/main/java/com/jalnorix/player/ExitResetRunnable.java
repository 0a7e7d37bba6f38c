/*
 * Clears the helper's exitPending flag when run; DoubleBackExitHelper posts it with a 1500 ms
 * delay.
 */
package com.jalnorix.player;

class ExitResetRunnable implements Runnable {

	final DoubleBackExitHelper helper;

	ExitResetRunnable(DoubleBackExitHelper helper) {
		this.helper = helper;
	}

	@Override
	public void run() {
		helper.exitPending = false;
	}

}
