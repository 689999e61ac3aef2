/*
 * Wraps one opened Resource and answers reference-string queries against it. loadResource opens
 * the resource through the shared open-resource helper, each query parses the reference into a
 * text range and reads text or a position from it, and close releases the resource. Queries return
 * null when nothing is loaded, the id could not be opened, or the reference does not parse.
 */
package com.solvolio.digitallibrary;

import com.solvolio.commonlogos.LogosServices;
import com.solvolio.utility.asyncwork.WorkState;

import java.io.Closeable;
import java.io.IOException;

public class JavaResourceHelper implements Closeable
{
    private Resource m_resource;

    public void loadResource(String resourceId) {
        final IOpenResourceHelper openResourceHelper = LogosServices.getOpenResourceHelper();
        // Opens without adding to the library, so an unknown id leaves the field null and every
        // later query returns null.
        m_resource = openResourceHelper.openResource(resourceId);
    }

    public String getRichTextContent(String externalRefString, WorkState workState) {
        if (m_resource != null) {
            // Each query parses the reference again, because no range is kept between calls.
            ResourceTextRange range = m_resource.loadTextRangeFromString(externalRefString);
            if (range != null) {
                return range.getRichTextContent(workState);
            }
        }
        return null;
    }

    public String getArticleName(String externalRefString) {
        if (m_resource != null) {
            ResourceTextRange range = m_resource.loadTextRangeFromString(externalRefString);
            if (range != null) {
                ResourcePosition position = range.getStart();
                return (position != null) ? position.getArticleName() : null;
            }
        }
        return null;
    }

    public String getStartPosition(String externalRefString) {
        if (m_resource != null) {
            ResourceTextRange range = m_resource.loadTextRangeFromString(externalRefString);
            if (range != null) {
                // The position is returned in its saved string form.
                return range.getStart().saveToString();
            }
        }
        return null;
    }

    public String getEndPosition(String externalRefString) {
        if (m_resource != null) {
            ResourceTextRange range = m_resource.loadTextRangeFromString(externalRefString);
            if (range != null) {
                return range.getEnd().saveToString();
            }
        }
        return null;
    }

    @Override
    public void close() throws IOException {
        if (m_resource != null) {
            m_resource.close();
        }
    }
}
