/*
 * Sends a string as a request body, encoded as UTF-8, with a content type the caller supplies.
 */
package com.solvolio.utility.net;

import com.solvolio.data.network.WebServiceSendContent;
import java.io.UnsupportedEncodingException;

public class StringWebServiceContent extends WebServiceSendContent {

    private final String m_contentType;
    private final String m_data;

    /**
     * A null data string makes getBytes throw NullPointerException when the body is written.
     */
    public StringWebServiceContent(String data, String contentType){
        this.m_data = data;
        m_contentType = contentType;
    }

    @Override
    public byte[] getBytes() {
        try {
            return m_data.getBytes("UTF-8");
        } catch (UnsupportedEncodingException ex) {
            //wont happen
        }
        return null;
    }

    @Override
    public String getContentEncoding() {
        return "UTF-8";
    }
    @Override
    public String getContentType() {
        return m_contentType;
    }
}
