/*
 * Checked exception for XML writing failures, created empty or wrapping another exception.
 */
package com.solvolio.utility;

public class XmlWriteException extends Exception
{

    public XmlWriteException()
    {
        super();
    }

    public XmlWriteException(Exception e)
    {
        super(e);
    }

    private static final long serialVersionUID = 8009307654786848905L;
}
