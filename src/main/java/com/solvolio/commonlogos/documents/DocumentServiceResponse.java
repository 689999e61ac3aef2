/*
 * Pairs a success flag with an untyped result, which callers must cast to the type the request
 * produced. DocumentSharingService stores null as the result after the exceptions it catches.
 */
package com.solvolio.commonlogos.documents;

/**
 * An immutable description of the response to a document service request.
 */
public final class DocumentServiceResponse
{
    private final boolean m_succeeded;
    private final Object m_result;

    public DocumentServiceResponse(boolean succeeded, Object result)
    {
        m_succeeded = succeeded;
        m_result = result;
    }

    public boolean hasSucceeded() { return m_succeeded; }
    public Object result() { return m_result; }

    @Override
    public String toString() {
        return "DocumentServiceResponse[" +
                "succeeded=" + m_succeeded +
                ", result=" + m_result +
                "]";
    }
}
