package com.lansavio.notesapi.v1.models;

import java.util.List;

/**
 * A label attribute definition.
 */
public class NoteLabelAttributeDto {
	/** The name of the label attribute. */
	private String m_name;

	/** The type of the label attribute; valid entries are *number*, *date*, *php*, *range*, *options*, *checkboxes*, or *reference*. */
	private String m_type;

	/** Whether the label attribute is required to have a value. */
	private Boolean m_isRequired;

	/** (Optional) The values to display when using the *options* or *checkboxes* type. */
	private List<String> m_values;

	/** (Optional) If the type is set to *reference*, a list of separated entries, which are either a specific book ID or a book type, such as "o" for all Logos documents, "h" for Bible versions, "p" for personal notebooks, or "b" for books; can include a '-' to exclude certain book IDs. For example, *b,o* would match all Logos documents and any book, and *h,-32754* would match any Bible version but exclude the *NIV1984* docId. */
	private String m_validValues;


	/**
	 * Constructs an instance of the model class.
	 * @param name The name of the label attribute.
	 * @param type The type of the label attribute; valid entries are *number*, *date*, *php*, *range*, *options*, *checkboxes*, or *reference*.
	 * @param isRequired Whether the label attribute is required to have a value.
	 * @param values (Optional) The values to display when using the *options* or *checkboxes* type.
	 * @param validValues (Optional) If the type is set to *reference*, a list of separated entries, which are either a specific book ID or a book type, such as "o" for all Logos documents, "h" for Bible versions, "p" for personal notebooks, or "b" for books; can include a '-' to exclude certain book IDs. For example, *b,o* would match all Logos documents and any book, and *h,-32754* would match any Bible version but exclude the *NIV1984* docId.
	 */
	public NoteLabelAttributeDto(
		String name,
		String type,
		Boolean isRequired,
		List<String> values,
		String validValues
	) {
		// Type is a plain String, not an enum, so nothing here limits it to the listed entries.
		// Values and validValues are kept even when the type makes them irrelevant.
		m_name = name;
		m_type = type;
		m_isRequired = isRequired;
		// The list is stored by reference, not copied; later changes to the caller's list show
		// through getValues.
		m_values = values;
		// validValues is kept as one unparsed string. Splitting it into entries and applying the
		// '-' exclusions does not happen in this class.
		m_validValues = validValues;
	}

	/** The name of the label attribute. */
	public String getName() {
		return m_name;
	}

	/** The type of the label attribute; valid entries are *number*, *date*, *php*, *range*, *options*, *checkboxes*, or *reference*. */
	public String getType() {
		// Returned exactly as given, so a caller comparing it against the listed types must handle
		// null and unexpected text.
		return m_type;
	}

	/** Whether the label attribute is required to have a value. */
	public Boolean getIsRequired() {
		// Null when unset, which is distinct from false; unboxing a null throws
		// NullPointerException.
		return m_isRequired;
	}

	/** (Optional) The values to display when using the *options* or *checkboxes* type. */
	public List<String> getValues() {
		// Returns the stored list itself, or null when none was given; an empty list and null are
		// kept distinct.
		return m_values;
	}

	/** (Optional) If the type is set to *reference*, a list of separated entries, which are either a specific book ID or a book type, such as "o" for all Logos documents, "h" for Bible versions, "p" for personal notebooks, or "b" for books; can include a '-' to exclude certain book IDs. For example, *b,o* would match all Logos documents and any book, and *h,-32754* would match any Bible version but exclude the *NIV1984* docId. */
	public String getValidValues() {
		return m_validValues;
	}


	/** Builds an instance of the model class. */
	public static class Builder {
		/** The name of the label attribute. */
		private String m_name = null;
		/** The name of the label attribute. */
		public String getName() {
			return m_name;
		}
		/** The name of the label attribute. */
		public void setName(String name) {
			m_name = name;
		}

		/** The type of the label attribute; valid entries are *number*, *date*, *php*, *range*, *options*, *checkboxes*, or *reference*. */
		private String m_type = null;
		/** The type of the label attribute; valid entries are *number*, *date*, *php*, *range*, *options*, *checkboxes*, or *reference*. */
		public String getType() {
			return m_type;
		}
		/** The type of the label attribute; valid entries are *number*, *date*, *php*, *range*, *options*, *checkboxes*, or *reference*. */
		public void setType(String type) {
			m_type = type;
		}

		/** Whether the label attribute is required to have a value. */
		private Boolean m_isRequired = null;
		/** Whether the label attribute is required to have a value. */
		public Boolean getIsRequired() {
			return m_isRequired;
		}
		/** Whether the label attribute is required to have a value. */
		public void setIsRequired(Boolean isRequired) {
			m_isRequired = isRequired;
		}

		/** (Optional) The values to display when using the *options* or *checkboxes* type. */
		private List<String> m_values = null;
		/** (Optional) The values to display when using the *options* or *checkboxes* type. */
		public List<String> getValues() {
			return m_values;
		}
		/** (Optional) The values to display when using the *options* or *checkboxes* type. */
		public void setValues(List<String> values) {
			m_values = values;
		}

		/** (Optional) If the type is set to *reference*, a list of separated entries, which are either a specific book ID or a book type, such as "o" for all Logos documents, "h" for Bible versions, "p" for personal notebooks, or "b" for books; can include a '-' to exclude certain book IDs. For example, *b,o* would match all Logos documents and any book, and *h,-32754* would match any Bible version but exclude the *NIV1984* docId. */
		private String m_validValues = null;
		/** (Optional) If the type is set to *reference*, a list of separated entries, which are either a specific book ID or a book type, such as "o" for all Logos documents, "h" for Bible versions, "p" for personal notebooks, or "b" for books; can include a '-' to exclude certain book IDs. For example, *b,o* would match all Logos documents and any book, and *h,-32754* would match any Bible version but exclude the *NIV1984* docId. */
		public String getValidValues() {
			return m_validValues;
		}
		/** (Optional) If the type is set to *reference*, a list of separated entries, which are either a specific book ID or a book type, such as "o" for all Logos documents, "h" for Bible versions, "p" for personal notebooks, or "b" for books; can include a '-' to exclude certain book IDs. For example, *b,o* would match all Logos documents and any book, and *h,-32754* would match any Bible version but exclude the *NIV1984* docId. */
		public void setValidValues(String validValues) {
			m_validValues = validValues;
		}


		/**
		 * Unset fields pass through as null, and no consistency check between type and values is
		 * made here.
		 */
		public NoteLabelAttributeDto build() {
			return new NoteLabelAttributeDto(
				getName(),
				getType(),
				getIsRequired(),
				getValues(),
				getValidValues()
			);
		}
	}

}
