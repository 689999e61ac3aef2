package com.lansavio.notesapi.v1.models;

import java.util.List;

/**
 * A label definition.
 */
public class NoteLabelDto {
	/** The name of the label. */
	private String m_name;

	/** (Optional) An array of allowed attribute definitions for the label. */
	private List<NoteLabelAttributeDto> m_attributes;


	/**
	 * Constructs an instance of the model class.
	 * @param name The name of the label.
	 * @param attributes (Optional) An array of allowed attribute definitions for the label.
	 */
	public NoteLabelDto(
		String name,
		List<NoteLabelAttributeDto> attributes
	) {
		m_name = name;
		// The list is stored by reference, so later changes to the caller's list show through
		// getAttributes.
		m_attributes = attributes;
	}

	/** The name of the label. */
	public String getName() {
		return m_name;
	}

	/** (Optional) An array of allowed attribute definitions for the label. */
	public List<NoteLabelAttributeDto> getAttributes() {
		// Null when no attributes were given, which is distinct from an empty list; check for null
		// before iterating.
		return m_attributes;
	}


	/** Builds an instance of the model class. */
	public static class Builder {
		/** The name of the label. */
		private String m_name = null;
		/** The name of the label. */
		public String getName() {
			return m_name;
		}
		/** The name of the label. */
		public void setName(String name) {
			m_name = name;
		}

		/** (Optional) An array of allowed attribute definitions for the label. */
		private List<NoteLabelAttributeDto> m_attributes = null;
		/** (Optional) An array of allowed attribute definitions for the label. */
		public List<NoteLabelAttributeDto> getAttributes() {
			return m_attributes;
		}
		/** (Optional) An array of allowed attribute definitions for the label. */
		public void setAttributes(List<NoteLabelAttributeDto> attributes) {
			m_attributes = attributes;
		}


		/**
		 * An unset name or attribute list becomes null in the built label, and the builder can be
		 * reused.
		 */
		public NoteLabelDto build() {
			return new NoteLabelDto(
				getName(),
				getAttributes()
			);
		}
	}

}
