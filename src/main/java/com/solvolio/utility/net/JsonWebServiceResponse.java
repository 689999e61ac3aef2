/*
 * Holds a web service response whose body is parsed from JSON once, at construction, into a type
 * given as a Class or a Jackson TypeReference. Both constructors pass the raw content to
 * loadJsonContent, and getJsonContent returns the stored result without reparsing.
 */
package com.solvolio.utility.net;

import com.fasterxml.jackson.core.type.TypeReference;
import com.solvolio.data.infrastructure.KeepForProguard;
import com.solvolio.utility.JsonUtility;
import com.solvolio.utility.StreamUtility;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;
import java.util.Map;

@SuppressWarnings("consistency/field-nonnull") // Ignore fields that can be nulled.
@KeepForProguard
public class JsonWebServiceResponse<TContent> extends WebServiceResponse {

    private final TContent m_content;

    public JsonWebServiceResponse(WebServiceRequest request,
                                  int statusCode,
                                  Map<String, List<String>> headers,
                                  WebServiceReceiveContent content,
                                  Class<TContent> type) throws WebServiceException {

        super(request, statusCode, headers, content);
        m_content = loadJsonContent(content, type, null);
    }

    public JsonWebServiceResponse(WebServiceRequest request,
                                  int statusCode,
                                  Map<String,List<String>> headers,
                                  WebServiceReceiveContent content,
                                  TypeReference<TContent> typeRef) throws WebServiceException {

        super(request, statusCode, headers, content);
        m_content = loadJsonContent(content, null, typeRef);
    }

    /**
     * A Class takes precedence over a typeRef. If both are null, the stream is still opened and
     * closed and the result is null. Null content, as for a 204 reply, yields null without reading
     * anything.
     */
    private TContent loadJsonContent(WebServiceReceiveContent content, Class<TContent> type, TypeReference<TContent> typeRef) throws WebServiceException {
        if (content == null) {
            return null;
        }

        try {
            TContent item;
            // No charset is given, so InputStreamReader decodes with the platform default.
            InputStreamReader reader = new InputStreamReader(content.getStream());
            try {
                if (type != null) {
                    item = JsonUtility.fromJson(reader, type);
                } else if (typeRef != null) {
                    item = JsonUtility.fromJson(reader, typeRef);
                } else {
                    item = null;
                }
            } finally {
                // Closed in finally so a parse failure still releases the stream.
                StreamUtility.closeQuietly(reader);
            }

            return item;
        } catch (IllegalStateException | IOException e) {
            throw new WebServiceException("Error reading response content.", e);
        }
    }

    public TContent getJsonContent() {
        return m_content;
    }
}
