package com.lansavio.notesapi.v1.models;

/**
 * A facet term.
 */
public class NoteFacetTermDto {
	/** The facet value. */
	private String m_value;

	/** The display label. */
	private String m_label;

	/** The facet term count. */
	private Integer m_count;


	/**
	 * Constructs an instance of the model class.
	 * @param value The facet value.
	 * @param label The display label.
	 * @param count The facet term count.
	 */
	public NoteFacetTermDto(
		String value,
		String label,
		Integer count
	) {
		// No argument is checked; value, label and count may each be null.
		m_value = value;
		m_label = label;
		m_count = count;
	}

	/** The facet value. */
	public String getValue() {
		return m_value;
	}

	/** The display label. */
	public String getLabel() {
		return m_label;
	}

	/** The facet term count. */
	public Integer getCount() {
		// Null when unset; unboxing into an int throws NullPointerException.
		return m_count;
	}


	/** Builds an instance of the model class. */
	public static class Builder {
		/** The facet value. */
		private String m_value = null;
		/** The facet value. */
		public String getValue() {
			return m_value;
		}
		/** The facet value. */
		public void setValue(String value) {
			m_value = value;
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

		/** The facet term count. */
		private Integer m_count = null;
		/** The facet term count. */
		public Integer getCount() {
			return m_count;
		}
		/** The facet term count. */
		public void setCount(Integer count) {
			m_count = count;
		}


		/**
		 * Unset fields pass through as null, and the builder can be reused after this call.
		 */
		public NoteFacetTermDto build() {
			return new NoteFacetTermDto(
				getValue(),
				getLabel(),
				getCount()
			);
		}
	}

}
