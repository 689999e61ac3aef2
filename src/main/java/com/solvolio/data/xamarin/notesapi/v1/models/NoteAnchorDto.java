/*
 * Groups the possible parts of a note anchor: a reference, a headword, a text range, a Wikipedia
 * part, a workflow part, a guide part and an untyped extra value. Each part has its own DTO type
 * except extra, which is declared as Object, so it accepts any value and has no compile-time
 * shape. Nothing in the class requires exactly one part to be set, so any mix of set and null
 * parts is stored as given. Values arrive either through the seven-argument constructor or through
 * a Builder whose build reads its getters in constructor order.
 */
package com.solvolio.data.xamarin.notesapi.v1.models;

public class NoteAnchorDto {
    public static class Builder {
        private NoteAnchorReferenceDto m_reference;
        private NoteAnchorHeadwordDto m_headword;
        private NoteAnchorTextRangeDto m_textRange;
        private NoteAnchorWikipediaDto m_wikipedia;
        private NoteAnchorWorkflowDto m_workflow;
        private NoteAnchorGuideDto m_guide;
        private Object m_extra;

        /**
         * The order must match the constructor: reference, headword, textRange, wikipedia,
         * workflow, guide, extra. Because extra is declared Object, any argument placed in its
         * slot compiles, so a misplaced value there would not be caught by the compiler.
         */
        public NoteAnchorDto build() {
            return new com.solvolio.data.xamarin.notesapi.v1.models.NoteAnchorDto(getReference(), getHeadword(), getTextRange(), getWikipedia(), getWorkflow(), getGuide(), getExtra());
        }

        public Object getExtra() {
            return m_extra;
        }

        public NoteAnchorGuideDto getGuide() {
            return m_guide;
        }

        public NoteAnchorHeadwordDto getHeadword() {
            return m_headword;
        }

        public NoteAnchorReferenceDto getReference() {
            return m_reference;
        }

        public NoteAnchorTextRangeDto getTextRange() {
            return m_textRange;
        }

        public NoteAnchorWikipediaDto getWikipedia() {
            return m_wikipedia;
        }

        public NoteAnchorWorkflowDto getWorkflow() {
            return m_workflow;
        }

        public void setExtra(Object extra) {
            m_extra = extra ;
        }

        public void setGuide(NoteAnchorGuideDto guide) {
            m_guide = guide ;
        }

        public void setHeadword(NoteAnchorHeadwordDto headword) {
            m_headword = headword ;
        }

        public void setReference(NoteAnchorReferenceDto reference) {
            m_reference = reference ;
        }

        public void setTextRange(NoteAnchorTextRangeDto textRange) {
            m_textRange = textRange ;
        }

        public void setWikipedia(NoteAnchorWikipediaDto wikipedia) {
            m_wikipedia = wikipedia ;
        }

        public void setWorkflow(NoteAnchorWorkflowDto workflow) {
            m_workflow = workflow ;
        }
    }

    public NoteAnchorDto(NoteAnchorReferenceDto reference, NoteAnchorHeadwordDto headword, NoteAnchorTextRangeDto textRange, NoteAnchorWikipediaDto wikipedia, NoteAnchorWorkflowDto workflow, NoteAnchorGuideDto guide, Object extra) {
        m_reference = reference ;
        m_headword = headword ;
        m_textRange = textRange ;
        m_wikipedia = wikipedia ;
        m_workflow = workflow ;
        m_guide = guide ;
        m_extra = extra ;
    }

    private NoteAnchorReferenceDto m_reference;
    private NoteAnchorHeadwordDto m_headword;
    private NoteAnchorTextRangeDto m_textRange;
    private NoteAnchorWikipediaDto m_wikipedia;
    private NoteAnchorWorkflowDto m_workflow;
    private NoteAnchorGuideDto m_guide;
    /**
     * Untyped holder, so callers reading getExtra must cast or inspect the value themselves. A
     * wrong cast fails only at run time, with a ClassCastException.
     */
    private Object m_extra;

    public Object getExtra() {
        return m_extra;
    }

    public NoteAnchorGuideDto getGuide() {
        return m_guide;
    }

    public NoteAnchorHeadwordDto getHeadword() {
        return m_headword;
    }

    public NoteAnchorReferenceDto getReference() {
        return m_reference;
    }

    public NoteAnchorTextRangeDto getTextRange() {
        return m_textRange;
    }

    public NoteAnchorWikipediaDto getWikipedia() {
        return m_wikipedia;
    }

    public NoteAnchorWorkflowDto getWorkflow() {
        return m_workflow;
    }
}
