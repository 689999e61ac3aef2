/*
 * Records whether close was called so subclasses can make later operations throw
 * IllegalStateException through verifyNotClosed.
 */
package com.solvolio.utility;

import java.io.Closeable;

public abstract class CloseableBase implements Closeable
{
	private boolean m_closed = false;

	@Override
	public void close()
	{
		m_closed = true;
	}

	protected boolean isClosed()
	{
		return m_closed;
	}
	
	protected void verifyNotClosed()
	{
		if(m_closed)
		{
			throw new IllegalStateException();
		}
	}
}
