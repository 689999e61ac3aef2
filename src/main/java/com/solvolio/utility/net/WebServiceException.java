/*
 * Checked exception for web service failures that can carry an HTTP status code. getErrorCode
 * returns null unless the (int, String) constructor was used, as the status checks in
 * JsonWebServiceRequest do.
 */
package com.solvolio.utility.net;

@SuppressWarnings("consistency/field-nonnull") // Ignore fields that can be nulled.
public class WebServiceException extends Exception {
    private static final long serialVersionUID = -2798514890036523555L;

    /**
     * Every constructor here sets this to null.
     */
    private final WebServiceResponse m_response;
    /**
     * Boxed so that null can mean no status code was given.
     */
    private final Integer m_errorCode;
    public WebServiceException(String details, Throwable throwable){
        super(details, throwable);
        m_response = null;
        m_errorCode = null;
    }
    public WebServiceException(String details){
        super(details);
        m_response = null;
        m_errorCode = null;
    }
    public WebServiceException(int errorCode, String details){
        super(details);
        m_response = null;
        m_errorCode = errorCode;
    }

    public Integer getErrorCode() {
        return m_errorCode;
    }

    public WebServiceResponse getResponse() {
        return m_response;
    }
}
