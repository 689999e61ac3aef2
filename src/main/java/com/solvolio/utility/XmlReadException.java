/*
 * Checked exception raised by the XML reading helpers, carrying a message or wrapping a parser or
 * I/O exception.
 */
package com.solvolio.utility;

public class XmlReadException extends Exception
{
    public XmlReadException()
    {
        super();
    }

    public XmlReadException(Exception e)
    {
        super(e);
    }

    public XmlReadException(String message)
    {
        super(message);
    }

    private static final long serialVersionUID = -696052947650658742L;
}
