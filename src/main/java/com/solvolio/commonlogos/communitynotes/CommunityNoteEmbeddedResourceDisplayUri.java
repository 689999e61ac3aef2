/*
 * Embedded resource display URI of kind "CommunityNote" that points at a note either by a
 * reference string or by a resource offset. Its fields are read from and written to a parameters
 * dictionary under the keys "Reference" and "ResourceOffset". A missing key leaves its field null,
 * and a null field is not written.
 */
package com.solvolio.commonlogos.communitynotes;

import com.solvolio.commonlogos.resourcedisplay.EmbeddedResourceDisplayUri;
import com.solvolio.utility.IntegerUtility;
import com.solvolio.core.utility.collections.ParametersDictionary;

public final class CommunityNoteEmbeddedResourceDisplayUri extends EmbeddedResourceDisplayUri {
    private String m_reference;
    private Integer m_offset;

    /**
     * Builds an empty instance through the private constructor, then hands the dictionary to the
     * base class load.
     */
    public static CommunityNoteEmbeddedResourceDisplayUri create(ParametersDictionary parameters) {
        CommunityNoteEmbeddedResourceDisplayUri uri = new CommunityNoteEmbeddedResourceDisplayUri();
        uri.load(parameters);
        return uri;
    }

    /**
     * Each public constructor fills one field and leaves the other null.
     */
    public CommunityNoteEmbeddedResourceDisplayUri(String reference) {
        this();
        m_reference = reference;
    }

    public CommunityNoteEmbeddedResourceDisplayUri(int offset) {
        this();
        m_offset = offset;
    }

    public Integer getOffset() {
        return m_offset;
    }

    public String getReference() {
        return m_reference;
    }

    @Override
    protected void loadCore(ParametersDictionary parameters) {
        m_reference = parameters.get("Reference");
        String offsetText = parameters.get("ResourceOffset");
        if (offsetText != null) {
            // The result of tryDecode is stored as is; when the key is absent the offset stays
            // null.
            m_offset = IntegerUtility.tryDecode(offsetText);
        }
    }

    @Override
    protected void saveCore(ParametersDictionary parameters) {
        if (m_reference != null)
            parameters.put("Reference", m_reference);

        if (m_offset != null)
            parameters.put("ResourceOffset", m_offset.toString());
    }

    private CommunityNoteEmbeddedResourceDisplayUri() {
        super("CommunityNote");
    }
}
