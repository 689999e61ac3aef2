package com.lansavio.notesapi.v1.models;

import java.util.List;

/**
 * An array of label definitions.
 */
public class NoteLabelsDto {
	/** The label data. */
	private List<NoteLabelDto> m_items;


	/**
	 * Constructs an instance of the model class.
	 * @param items The label data.
	 */
	public NoteLabelsDto(
		List<NoteLabelDto> items
	) {
		// Stored by reference; items is null when the builder's list was never set, so check for
		// null before iterating.
		m_items = items;
	}

	/** The label data. */
	public List<NoteLabelDto> getItems() {
		return m_items;
	}


	/** Builds an instance of the model class. */
	public static class Builder {
		/** The label data. */
		private List<NoteLabelDto> m_items = null;
		/** The label data. */
		public List<NoteLabelDto> getItems() {
			return m_items;
		}
		/** The label data. */
		public void setItems(List<NoteLabelDto> items) {
			m_items = items;
		}


		public NoteLabelsDto build() {
			return new NoteLabelsDto(
				getItems()
			);
		}
	}

}
