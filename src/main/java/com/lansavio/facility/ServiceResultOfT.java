package com.lansavio.facility;

/**
 * One result of a service call: the value on success, or the error when it failed.
 */
public class ServiceResultOfT<T>
{
	private T m_value;
	private ServiceErrorDto m_error;

	public ServiceResultOfT(T value, ServiceErrorDto error)
	{
		m_value = value;
		m_error = error;
	}

	public T getValue()
	{
		return m_value;
	}

	public ServiceErrorDto getError()
	{
		return m_error;
	}
}
