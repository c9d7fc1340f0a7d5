package com.solnoro.miaowu.ui.activityImpl;

class RecordStartRunnable implements Runnable {
	final RecordActivity activity;

	RecordStartRunnable(RecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Each run only refreshes the timer display; any rescheduling is up to RecordActivity.
		activity.updateTimer();
	}

}
