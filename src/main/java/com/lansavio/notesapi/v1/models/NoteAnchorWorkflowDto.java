package com.lansavio.notesapi.v1.models;

/**
 * Contains information about the associated workflow.
 **/
public class NoteAnchorWorkflowDto {
    private String m_templateId;
    private String m_workflowKey;
    private String m_responseId;

    /**
     * All three identifiers are Strings, so the compiler cannot catch a swapped argument. build()
     * passes templateId, workflowKey and responseId in that order.
     */
    public NoteAnchorWorkflowDto(String templateId, String workflowKey, String responseId) {
        m_templateId = templateId;
        m_workflowKey = workflowKey;
        m_responseId = responseId;
    }

    /**
     * Gets the TemplateId of the associated workflow.
     **/
    public String getTemplateId() {
        return m_templateId;
    }

    /**
     * Gets the workflow key associated with the note.
     **/
    public String getWorkflowKey() {
        return m_workflowKey;
    }

    /**
     * Gets the ResponseId of the associated workflow.
     **/
    public String getResponseId() {
        return m_responseId;
    }

    /**
     * Setters return void, so calls cannot be chained. Set each field in its own statement, then
     * call build(). Any field left unset is null.
     */
    public static class Builder {
        private String m_templateId = null;
        private String m_workflowKey = null;
        private String m_responseId = null;

        /**
         * Gets the TemplateId of the associated workflow.
         **/
        public String getTemplateId() {
            return m_templateId;
        }

        public void setTemplateId(String templateId) {
            m_templateId = templateId;
        }

        /**
         * Gets the workflow key associated with the note.
         **/
        public String getWorkflowKey() {
            return m_workflowKey;
        }

        public void setWorkflowKey(String workflowKey) {
            m_workflowKey = workflowKey;
        }

        /**
         * Gets the ResponseId of the associated workflow.
         **/
        public String getResponseId() {
            return m_responseId;
        }

        public void setResponseId(String responseId) {
            m_responseId = responseId;
        }

        /**
         * Each call makes a new object, so later setter calls do not reach it.
         */
        public NoteAnchorWorkflowDto build() {
            return new NoteAnchorWorkflowDto(getTemplateId(), getWorkflowKey(), getResponseId());
        }
    }
}
