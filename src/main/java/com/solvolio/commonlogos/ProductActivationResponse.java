/*
 * Mutable holder for a product activation outcome: a nullable success flag and a message, both
 * null until set.
 */
package com.solvolio.commonlogos;

public final class ProductActivationResponse
{
	public Boolean getSuccess()
	{
		return m_success;
	}
	public void setSuccess(Boolean value)
	{
		m_success = value;
	}
	private Boolean m_success;

	public String getMessage()
	{
		return m_message;
	}
	public void setMessage(String value)
	{
		m_message = value;
	}
	private String m_message;
}
