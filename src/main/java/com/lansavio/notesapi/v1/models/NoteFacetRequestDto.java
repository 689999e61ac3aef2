package com.lansavio.notesapi.v1.models;

/**
 * Describes a facet to include with search results.
 */
public class NoteFacetRequestDto {
	/** The field to facet by. */
	private NoteFacetField m_field;

	/** The maximum number of terms to include in the facet response. */
	private Integer m_termLimit;


	/**
	 * Constructs an instance of the model class.
	 * @param field The field to facet by.
	 * @param termLimit The maximum number of terms to include in the facet response.
	 */
	public NoteFacetRequestDto(
		NoteFacetField field,
		Integer termLimit
	) {
		// Fields have no setters, so an instance does not change after construction; neither
		// argument is checked and either may be null.
		m_field = field;
		m_termLimit = termLimit;
	}

	/** The field to facet by. */
	public NoteFacetField getField() {
		return m_field;
	}

	/** The maximum number of terms to include in the facet response. */
	public Integer getTermLimit() {
		// Null when no limit was given; unboxing it into an int throws NullPointerException.
		return m_termLimit;
	}


	/** Builds an instance of the model class. */
	public static class Builder {
		/** The field to facet by. */
		private NoteFacetField m_field = null;
		/** The field to facet by. */
		public NoteFacetField getField() {
			return m_field;
		}
		/** The field to facet by. */
		public void setField(NoteFacetField field) {
			m_field = field;
		}

		/** The maximum number of terms to include in the facet response. */
		private Integer m_termLimit = null;
		/** The maximum number of terms to include in the facet response. */
		public Integer getTermLimit() {
			return m_termLimit;
		}
		/** The maximum number of terms to include in the facet response. */
		public void setTermLimit(Integer termLimit) {
			m_termLimit = termLimit;
		}


		/**
		 * Unset fields stay null in the built instance, and the builder keeps its state, so it can
		 * build further instances.
		 */
		public NoteFacetRequestDto build() {
			return new NoteFacetRequestDto(
				getField(),
				getTermLimit()
			);
		}
	}

}
