/*
 * Base for bitmap loads run as a Runnable: subclasses supply run and loadBitmap, each operation
 * owns a StandardWorkState created at construction, and the bitmap stays null until setResult
 * stores one.
 */
package com.solvolio.commonlogos;

import android.graphics.Bitmap;

import com.solvolio.utility.asyncwork.WorkState;
import com.solvolio.utility.android.StandardWorkState;

public abstract class ImageLoadOperation implements Runnable
{
	private WorkState m_workState;
	private Bitmap m_bitmap;

	public ImageLoadOperation()
	{
		m_workState = new StandardWorkState();
	}

	public WorkState getWorkState()
	{
		return m_workState;
	}

	protected Bitmap getResult()
	{
		return m_bitmap;
	}

	public void setResult(Bitmap bmp)
	{
		m_bitmap = bmp;
	}

	public abstract Bitmap loadBitmap();
}
