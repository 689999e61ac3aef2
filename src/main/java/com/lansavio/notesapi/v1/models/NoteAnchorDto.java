/*
 * Holds where a note is anchored, with one slot each for reference, headword, text range,
 * wikipedia, workflow and guide, plus an untyped extra value. Nothing in the class ties the slots
 * together, so any number of them, including none, may be set at once, and readers must check each
 * getter for null. The Builder gathers the slots through void setters, and build passes all seven,
 * in constructor order, to a new instance.
 */
package com.lansavio.notesapi.v1.models;

public class NoteAnchorDto {
    private NoteAnchorReferenceDto reference;
    private NoteAnchorHeadwordDto headword;
    private NoteAnchorTextRangeDto textRange;
    private NoteAnchorWikipediaDto wikipedia;
    private NoteAnchorWorkflowDto workflow;
    private NoteAnchorGuideDto guide;
    /**
     * Declared as Object, so it can hold any value; callers must check its runtime type before
     * casting.
     */
    private Object extra;

    /**
     * Arguments are stored as given, without copying or checks; their order matches the field
     * list, and build relies on that order.
     */
    public NoteAnchorDto(NoteAnchorReferenceDto reference, NoteAnchorHeadwordDto headword, NoteAnchorTextRangeDto textRange, NoteAnchorWikipediaDto wikipedia, NoteAnchorWorkflowDto workflow, NoteAnchorGuideDto guide, Object extra) {
        this.reference = reference;
        this.headword = headword;
        this.textRange = textRange;
        this.wikipedia = wikipedia;
        this.workflow = workflow;
        this.guide = guide;
        this.extra = extra;
    }

    public NoteAnchorReferenceDto getReference() {
        return reference;
    }


    public NoteAnchorHeadwordDto getHeadword() {
        return headword;
    }


    public NoteAnchorTextRangeDto getTextRange() {
        return textRange;
    }


    public NoteAnchorWikipediaDto getWikipedia() {
        return wikipedia;
    }


    public NoteAnchorWorkflowDto getWorkflow() {
        return workflow;
    }


    public NoteAnchorGuideDto getGuide() {
        return guide;
    }


    public Object getExtra() {
        return extra;
    }




    public static class Builder {
        public NoteAnchorReferenceDto getReference() {
            return reference;
        }
        public void setReference(NoteAnchorReferenceDto reference) {
            this.reference = reference;
        }

        public NoteAnchorHeadwordDto getHeadword() {
            return headword;
        }
        public void setHeadword(NoteAnchorHeadwordDto headword) {
            this.headword = headword;
        }

        public NoteAnchorTextRangeDto getTextRange() {
            return textRange;
        }
        public void setTextRange(NoteAnchorTextRangeDto textRange) {
            this.textRange = textRange;
        }

        public NoteAnchorWikipediaDto getWikipedia() {
            return wikipedia;
        }
        public void setWikipedia(NoteAnchorWikipediaDto wikipedia) {
            this.wikipedia = wikipedia;
        }

        public NoteAnchorWorkflowDto getWorkflow() {
            return workflow;
        }
        public void setWorkflow(NoteAnchorWorkflowDto workflow) {
            this.workflow = workflow;
        }

        public NoteAnchorGuideDto getGuide() {
            return guide;
        }
        public void setGuide(NoteAnchorGuideDto guide) {
            this.guide = guide;
        }

        public Object getExtra() {
            return extra;
        }
        public void setExtra(Object extra) {
            this.extra = extra;
        }


        /**
         * Builder fields all start null, so a fresh builder's build returns an anchor with every
         * slot empty.
         */
        private NoteAnchorReferenceDto reference = null;
        private NoteAnchorHeadwordDto headword = null;
        private NoteAnchorTextRangeDto textRange = null;
        private NoteAnchorWikipediaDto wikipedia = null;
        private NoteAnchorWorkflowDto workflow = null;
        private NoteAnchorGuideDto guide = null;
        private Object extra = null;

        /**
         * Each call builds a new anchor from the current slots, passing null for any slot never
         * set.
         */
        public NoteAnchorDto build() {
            return new NoteAnchorDto(getReference(), getHeadword(), getTextRange(), getWikipedia(), getWorkflow(), getGuide(), getExtra());
        }
    }

}
