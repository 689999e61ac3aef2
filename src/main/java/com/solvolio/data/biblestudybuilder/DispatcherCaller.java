/*
 * Debounces a callback onto the main thread's looper: each callNow or callSoon cancels any waiting
 * run and posts a new one, either immediate or delayed by the fixed interval.
 */
package com.solvolio.data.biblestudybuilder;

import android.os.Handler;
import android.os.Looper;

public final class DispatcherCaller {

	public DispatcherCaller(long milliInterval, Runnable fn) {
		if (fn == null) {
			throw new IllegalArgumentException("fn");
		}

		this.m_millisecondInterval = milliInterval;
		this.m_fn = fn;

		this.m_handler = new Handler(Looper.getMainLooper());
		this.m_task = () -> {
			// The flag is cleared before m_fn runs, so m_fn can schedule its own next run.
			if (m_isPending) {
				m_isPending = false;
				m_isOverridePending = false;
				m_fn.run();
			}
		};
	}

	public void callNow() {
		if (!m_isOverridePending) {
			cancel();
			m_isPending = true;

			m_handler.post(m_task);
		}
	}

	public void callSoon() {
		if (!m_isOverridePending) {
			cancel();
			m_isPending = true;

			// With a 500 ms interval, three calls made 100 ms apart run m_fn once, 500 ms after
			// the third call.
			m_handler.postDelayed(m_task, m_millisecondInterval);
		}
	}

	public void cancel() {
		m_isPending = false;
		m_isOverridePending = false;

		m_handler.removeCallbacks(m_task);
	}

	boolean m_isPending;
	boolean m_isOverridePending;

	final long m_millisecondInterval;
	final Runnable m_fn;
	final Handler m_handler;

	private final Runnable m_task;
}
