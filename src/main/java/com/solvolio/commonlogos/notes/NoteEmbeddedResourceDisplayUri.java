/*
 * Represents a note as an embedded resource display URI of kind "Note" that carries one note id.
 * The id is read from and written to a parameters dictionary under the key "NoteId". An instance
 * is built either from an id directly or through create, which loads a dictionary.
 */
package com.solvolio.commonlogos.notes;

import com.solvolio.commonlogos.resourcedisplay.EmbeddedResourceDisplayUri;
import com.solvolio.core.utility.collections.ParametersDictionary;

public final class NoteEmbeddedResourceDisplayUri extends EmbeddedResourceDisplayUri {

    /**
     * The private constructor leaves the id null, so the id comes only from whatever the inherited
     * load call sets.
     */
    public static NoteEmbeddedResourceDisplayUri create(ParametersDictionary dictionary) {
        NoteEmbeddedResourceDisplayUri displayUri = new NoteEmbeddedResourceDisplayUri();
        displayUri.load(dictionary);
        return displayUri;
    }

    public NoteEmbeddedResourceDisplayUri(String noteId) {
        this();
        m_noteId = noteId;
    }

    @Override
    protected void loadCore(ParametersDictionary parameters) {
        m_noteId = parameters.get("NoteId");
    }

    @Override
    protected void saveCore(ParametersDictionary parameters) {
        parameters.put("NoteId", m_noteId);
    }

    public String getNoteId()
    {
        return m_noteId;
    }

    /**
     * Both the id constructor and create pass through here, so every instance gets the "Note"
     * kind.
     */
    private NoteEmbeddedResourceDisplayUri() {
        super("Note");
    }

    private String m_noteId;
}
