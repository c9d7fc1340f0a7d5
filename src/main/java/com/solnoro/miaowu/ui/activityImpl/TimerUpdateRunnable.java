/*
 * Calls RecordActivity.updateTimer whenever it is run, so the timer update can be posted as a
 * task.
 */
package com.solnoro.miaowu.ui.activityImpl;

class TimerUpdateRunnable implements Runnable {
	final RecordActivity activity;

	TimerUpdateRunnable(RecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.updateTimer();
	}

}
