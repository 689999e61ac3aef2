/*
 * Checked exception that LogosResourceSearcher.search throws and catches itself when verse map
 * data for a scope is missing.
 */
package com.solvolio.digitallibrary.search;

public final class LogosResourceSearcherException extends Exception
{
	public LogosResourceSearcherException(String message)
	{
		super(message);
	}
	private static final long serialVersionUID = 1L;

}
