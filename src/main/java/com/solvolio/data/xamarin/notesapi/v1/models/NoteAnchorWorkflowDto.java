/*
 * Holds three string identifiers for an anchor: templateId, workflowKey and responseId. A Builder
 * gathers them and creates the object in build().
 */
package com.solvolio.data.xamarin.notesapi.v1.models;

public class NoteAnchorWorkflowDto {
    private String m_templateId;
    private String m_workflowKey;
    private String m_responseId;

    /**
     * All three parameters are Strings, so callers of this constructor must keep the order
     * templateId, workflowKey, responseId; the compiler cannot catch a swap.
     */
    public NoteAnchorWorkflowDto(
        String templateId,
        String workflowKey,
        String responseId
    ) {
        m_templateId = templateId;
        m_workflowKey = workflowKey;
        m_responseId = responseId;
    }

    public String getResponseId() {
        return m_responseId;
    }

    public String getTemplateId() {
        return m_templateId;
    }

    public String getWorkflowKey() {
        return m_workflowKey;
    }

    public static class Builder {
        private String m_templateId;
        private String m_workflowKey;
        private String m_responseId;

        public Builder() {
            m_templateId = null;
            m_workflowKey = null;
            m_responseId = null;
        }

        /**
         * Reads its own getters, so the values current at call time are used. Setter calls made
         * afterwards do not change an object that is already built.
         */
        public NoteAnchorWorkflowDto build() {
            return new NoteAnchorWorkflowDto(
                getTemplateId(),
                getWorkflowKey(),
                getResponseId()
            );
        }

        public String getResponseId() {
            return m_responseId;
        }

        public String getTemplateId() {
            return m_templateId;
        }

        public String getWorkflowKey() {
            return m_workflowKey;
        }

        public void setResponseId(String responseId) {
            m_responseId = responseId;
        }

        public void setTemplateId(String templateId) {
            m_templateId = templateId;
        }

        public void setWorkflowKey(String workflowKey) {
            m_workflowKey = workflowKey;
        }
    }
}
