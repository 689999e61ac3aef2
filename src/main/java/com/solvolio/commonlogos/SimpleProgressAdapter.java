package com.solvolio.commonlogos;

import com.solvolio.utility.ProgressListener;
import com.solvolio.utility.RunnableOfT;

/**
 * Subdivides progress of an asynchronous operation to fit into a sub-range of an enclosing operation.
 */
public class SimpleProgressAdapter implements ProgressListener
{
	private RunnableOfT<Float> m_progressCallback;
	private float m_startProgress;
	private float m_percentage; // 0.0 - 1.0.

	private float m_publishedProgress;

	public SimpleProgressAdapter(RunnableOfT<Float> progressCallback, float startProgress, float percentage)
	{
		m_progressCallback = progressCallback;
		m_startProgress = startProgress;
		m_percentage = percentage;
	}

	/**
	 * Maps progress into the enclosing range. With start 0.8 and percentage 0.2, progress 0.5
	 * publishes 0.9.
	 */
	public void onProgress(float progress)
	{
		// If progress is complete, always send.
		// Otherwise only send every 5%.
		final double minChange = 0.05;

		// After publishing 0.10, progress 0.12 is skipped and 0.16 is sent. Progress that goes
		// backwards is never sent.
		if(progress - m_publishedProgress > minChange || progress == 1.0)
		{
			m_progressCallback.run(m_startProgress + m_percentage * progress);
			m_publishedProgress = progress;
		}
	}
}
