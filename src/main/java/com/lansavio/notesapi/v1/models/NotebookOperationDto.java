/*
 * Pairs a NotebookDto with a list of NotebookField values; each list entry names a NotebookDto
 * property by the same wire string.
 */
package com.lansavio.notesapi.v1.models;

import java.util.List;

public class NotebookOperationDto {
    private NotebookDto m_notebook;
    private List<NotebookField> m_fieldsToSet;

    public NotebookOperationDto(NotebookDto notebook, List<NotebookField> fieldsToSet) {
        m_notebook = notebook;
        // Keeps the given list itself rather than a copy, so a later change to that list is seen
        // through getFieldsToSet; a null list stays null and an empty one stays empty.
        m_fieldsToSet = fieldsToSet;
    }

    public NotebookDto getNotebook() {
        return m_notebook;
    }

    public List<NotebookField> getFieldsToSet() {
        return m_fieldsToSet;
    }

    public static class Builder {

        private NotebookDto m_notebook = null;
        private List<NotebookField> m_fieldsToSet = null;

        public NotebookDto getNotebook() {
            return m_notebook;
        }
        public void setNotebook(NotebookDto notebook) {
            m_notebook = notebook;
        }

        public List<NotebookField> getFieldsToSet() {
            return m_fieldsToSet;
        }
        public void setFieldsToSet(List<NotebookField> fieldsToSet) {
            m_fieldsToSet = fieldsToSet;
        }

        public NotebookOperationDto build() {
            return new NotebookOperationDto(getNotebook(), getFieldsToSet());
        }
    }
}
