package com.lansavio.facility;

/**
 * An error reported by a service: a code and a message, either of which may be null.
 */
public class ServiceErrorDto
{
	private String m_code;
	private String m_message;

	public ServiceErrorDto(String code, String message)
	{
		m_code = code;
		m_message = message;
	}

	public String getCode()
	{
		return m_code;
	}

	public String getMessage()
	{
		return m_message;
	}
}
