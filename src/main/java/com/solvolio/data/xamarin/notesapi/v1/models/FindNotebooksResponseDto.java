/*
 * Holds a list of NotebookDto values, a Boolean and a String, set through the constructor or the
 * nested Builder, and hands them back unchanged through its getters. The list is kept by
 * reference, not copied.
 */
package com.solvolio.data.xamarin.notesapi.v1.models;

import java.util.List;

public class FindNotebooksResponseDto {
    private List<NotebookDto> m_notebooks;
    private Boolean m_more;
    private String m_next;

    public FindNotebooksResponseDto(List<NotebookDto> notebooks, Boolean more, String next) {
        m_notebooks = notebooks;
        m_more = more;
        m_next = next;
    }

    /**
     * Boxed and possibly null, so if (dto.getMore()) throws NullPointerException when the value
     * was never set. Boolean.TRUE.equals(dto.getMore()) treats null the same as false.
     */
    public Boolean getMore() {
        return m_more;
    }

    public String getNext() {
        return m_next;
    }

    public List<NotebookDto> getNotebooks() {
        return m_notebooks;
    }

    public static class Builder {
        private List<NotebookDto> m_notebooks;
        private Boolean m_more;
        private String m_next;

        public Builder() {
            m_notebooks = null;
            m_more = null;
            m_next = null;
        }

        public FindNotebooksResponseDto build() {
            return new FindNotebooksResponseDto(getNotebooks(), getMore(), getNext());
        }

        public Boolean getMore() {
            return m_more;
        }

        public String getNext() {
            return m_next;
        }

        public List<NotebookDto> getNotebooks() {
            return m_notebooks;
        }

        public void setMore(Boolean more) {
            m_more = more;
        }

        public void setNext(String next) {
            m_next = next;
        }

        public void setNotebooks(List<NotebookDto> notebooks) {
            m_notebooks = notebooks;
        }
    }
}
