package com.lansavio.notesapi.v1.models;

import java.util.List;

/**
 * Contains the response to a requested facet.
 */
public class NoteFacetResponseDto {
	/** The field that was requested. */
	private NoteFacetField m_field;

	/** The display label. */
	private String m_label;

	/** The facet terms. */
	private List<NoteFacetTermDto> m_terms;

	/** Whether there are more terms that were not included in the response. */
	private Boolean m_more;


	/**
	 * Constructs an instance of the model class.
	 * @param field The field that was requested.
	 * @param label The display label.
	 * @param terms The facet terms.
	 * @param more Whether there are more terms that were not included in the response.
	 */
	public NoteFacetResponseDto(
		NoteFacetField field,
		String label,
		List<NoteFacetTermDto> terms,
		Boolean more
	) {
		m_field = field;
		m_label = label;
		// The list is stored by reference, not copied, so later changes to the caller's list show
		// through getTerms.
		m_terms = terms;
		m_more = more;
	}

	/** The field that was requested. */
	public NoteFacetField getField() {
		return m_field;
	}

	/** The display label. */
	public String getLabel() {
		return m_label;
	}

	/** The facet terms. */
	public List<NoteFacetTermDto> getTerms() {
		// Returns the stored list itself, so a caller can change this instance's contents through
		// it.
		return m_terms;
	}

	/** Whether there are more terms that were not included in the response. */
	public Boolean getMore() {
		// Null when unset, which differs from an explicit false; Boolean.TRUE.equals avoids the
		// NullPointerException that unboxing would throw.
		return m_more;
	}


	/** Builds an instance of the model class. */
	public static class Builder {
		/** The field that was requested. */
		private NoteFacetField m_field = null;
		/** The field that was requested. */
		public NoteFacetField getField() {
			return m_field;
		}
		/** The field that was requested. */
		public void setField(NoteFacetField field) {
			m_field = field;
		}

		/** The display label. */
		private String m_label = null;
		/** The display label. */
		public String getLabel() {
			return m_label;
		}
		/** The display label. */
		public void setLabel(String label) {
			m_label = label;
		}

		/** The facet terms. */
		private List<NoteFacetTermDto> m_terms = null;
		/** The facet terms. */
		public List<NoteFacetTermDto> getTerms() {
			return m_terms;
		}
		/** The facet terms. */
		public void setTerms(List<NoteFacetTermDto> terms) {
			m_terms = terms;
		}

		/** Whether there are more terms that were not included in the response. */
		private Boolean m_more = null;
		/** Whether there are more terms that were not included in the response. */
		public Boolean getMore() {
			return m_more;
		}
		/** Whether there are more terms that were not included in the response. */
		public void setMore(Boolean more) {
			m_more = more;
		}


		/**
		 * Every builder field is passed as is, nulls included; nothing is validated here.
		 */
		public NoteFacetResponseDto build() {
			return new NoteFacetResponseDto(
				getField(),
				getLabel(),
				getTerms(),
				getMore()
			);
		}
	}

}
