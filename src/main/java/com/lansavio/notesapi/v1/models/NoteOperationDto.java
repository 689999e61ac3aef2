package com.lansavio.notesapi.v1.models;

import java.util.List;

/**
 * Performs note updates such as adding or removing tags, setting the style, or setting elements such as content and labels.
 */
public class NoteOperationDto {
	/** (Required) The note to apply the updates to.  Must either be a full note model, or its ID. */
	private NoteDto m_note;

	/** (Optional) Overrides the note's fields by setting the specified elements to the values provided in the note model; options include: content, placement, labels, and tags.  You can use this structure to set multiple items, regardless of the actual type (such as strings vs. objects). */
	private List<NoteField> m_fieldsToSet;

	/** (Optional) Adds specified anchors to the note if they are not already present. */
	private List<NoteAnchorDto> m_anchorsToAdd;

	/** (Optional) Removes specified anchors from the note if they are present. */
	private List<NoteAnchorDto> m_anchorsToRemove;

	/** (Optional) Adds tags that are not already present on the note. */
	private List<NoteTagDto> m_tagsToAdd;

	/** (Optional) Removes tags that are present on the note. */
	private List<NoteTagDto> m_tagsToRemove;

	/** (Optional) Sets the description and metadata for the new note style. If present, cannot also set `style` for *fieldsToSet*. */
	private NoteStyleDto m_styleToApply;

	/** (Optional) Specifies move operations on this note. */
	private NoteMoveOperationDto m_move;


	/**
	 * Constructs an instance of the model class.
	 * @param note (Required) The note to apply the updates to.  Must either be a full note model, or its ID.
	 * @param fieldsToSet (Optional) Overrides the note's fields by setting the specified elements to the values provided in the note model; options include: content, placement, labels, and tags.  You can use this structure to set multiple items, regardless of the actual type (such as strings vs. objects).
	 * @param anchorsToAdd (Optional) Adds specified anchors to the note if they are not already present.
	 * @param anchorsToRemove (Optional) Removes specified anchors from the note if they are present.
	 * @param tagsToAdd (Optional) Adds tags that are not already present on the note.
	 * @param tagsToRemove (Optional) Removes tags that are present on the note.
	 * @param styleToApply (Optional) Sets the description and metadata for the new note style. If present, cannot also set `style` for *fieldsToSet*.
	 * @param move (Optional) Specifies move operations on this note.
	 */
	public NoteOperationDto(
		NoteDto note,
		List<NoteField> fieldsToSet,
		List<NoteAnchorDto> anchorsToAdd,
		List<NoteAnchorDto> anchorsToRemove,
		List<NoteTagDto> tagsToAdd,
		List<NoteTagDto> tagsToRemove,
		NoteStyleDto styleToApply,
		NoteMoveOperationDto move
	) {
		// Nothing here checks the documented rules. The note may be null, and styleToApply may be
		// set alongside STYLE in fieldsToSet; such combinations reach the consumer unchanged.
		m_note = note;
		// fieldsToSet is typed as NoteField, which also has constants such as ID, REVISION and
		// ANCHORINDEX, so this type does not limit the list to content, placement, labels and
		// tags.
		m_fieldsToSet = fieldsToSet;
		// All lists are stored by reference, not copied, so later changes to the caller's lists
		// show through the getters.
		m_anchorsToAdd = anchorsToAdd;
		// Anchors may appear in both the add and remove lists; this object does not reconcile them
		// or say which wins.
		m_anchorsToRemove = anchorsToRemove;
		m_tagsToAdd = tagsToAdd;
		// Tags may likewise overlap between tagsToAdd and tagsToRemove, and duplicates within one
		// list are kept.
		m_tagsToRemove = tagsToRemove;
		m_styleToApply = styleToApply;
		// Null means no move; the move's own required notebookId is not checked here.
		m_move = move;
	}

	/** (Required) The note to apply the updates to.  Must either be a full note model, or its ID. */
	public NoteDto getNote() {
		return m_note;
	}

	/** (Optional) Overrides the note's fields by setting the specified elements to the values provided in the note model; options include: content, placement, labels, and tags.  You can use this structure to set multiple items, regardless of the actual type (such as strings vs. objects). */
	public List<NoteField> getFieldsToSet() {
		// Null and an empty list are kept distinct; check for null before iterating.
		return m_fieldsToSet;
	}

	/** (Optional) Adds specified anchors to the note if they are not already present. */
	public List<NoteAnchorDto> getAnchorsToAdd() {
		return m_anchorsToAdd;
	}

	/** (Optional) Removes specified anchors from the note if they are present. */
	public List<NoteAnchorDto> getAnchorsToRemove() {
		return m_anchorsToRemove;
	}

	/** (Optional) Adds tags that are not already present on the note. */
	public List<NoteTagDto> getTagsToAdd() {
		return m_tagsToAdd;
	}

	/** (Optional) Removes tags that are present on the note. */
	public List<NoteTagDto> getTagsToRemove() {
		return m_tagsToRemove;
	}

	/** (Optional) Sets the description and metadata for the new note style. If present, cannot also set `style` for *fieldsToSet*. */
	public NoteStyleDto getStyleToApply() {
		return m_styleToApply;
	}

	/** (Optional) Specifies move operations on this note. */
	public NoteMoveOperationDto getMove() {
		return m_move;
	}


	/** Builds an instance of the model class. */
	public static class Builder {
		/** (Required) The note to apply the updates to.  Must either be a full note model, or its ID. */
		private NoteDto m_note = null;
		/** (Required) The note to apply the updates to.  Must either be a full note model, or its ID. */
		public NoteDto getNote() {
			return m_note;
		}
		/** (Required) The note to apply the updates to.  Must either be a full note model, or its ID. */
		public void setNote(NoteDto note) {
			m_note = note;
		}

		/** (Optional) Overrides the note's fields by setting the specified elements to the values provided in the note model; options include: content, placement, labels, and tags.  You can use this structure to set multiple items, regardless of the actual type (such as strings vs. objects). */
		private List<NoteField> m_fieldsToSet = null;
		/** (Optional) Overrides the note's fields by setting the specified elements to the values provided in the note model; options include: content, placement, labels, and tags.  You can use this structure to set multiple items, regardless of the actual type (such as strings vs. objects). */
		public List<NoteField> getFieldsToSet() {
			return m_fieldsToSet;
		}
		/** (Optional) Overrides the note's fields by setting the specified elements to the values provided in the note model; options include: content, placement, labels, and tags.  You can use this structure to set multiple items, regardless of the actual type (such as strings vs. objects). */
		public void setFieldsToSet(List<NoteField> fieldsToSet) {
			m_fieldsToSet = fieldsToSet;
		}

		/** (Optional) Adds specified anchors to the note if they are not already present. */
		private List<NoteAnchorDto> m_anchorsToAdd = null;
		/** (Optional) Adds specified anchors to the note if they are not already present. */
		public List<NoteAnchorDto> getAnchorsToAdd() {
			return m_anchorsToAdd;
		}
		/** (Optional) Adds specified anchors to the note if they are not already present. */
		public void setAnchorsToAdd(List<NoteAnchorDto> anchorsToAdd) {
			m_anchorsToAdd = anchorsToAdd;
		}

		/** (Optional) Removes specified anchors from the note if they are present. */
		private List<NoteAnchorDto> m_anchorsToRemove = null;
		/** (Optional) Removes specified anchors from the note if they are present. */
		public List<NoteAnchorDto> getAnchorsToRemove() {
			return m_anchorsToRemove;
		}
		/** (Optional) Removes specified anchors from the note if they are present. */
		public void setAnchorsToRemove(List<NoteAnchorDto> anchorsToRemove) {
			m_anchorsToRemove = anchorsToRemove;
		}

		/** (Optional) Adds tags that are not already present on the note. */
		private List<NoteTagDto> m_tagsToAdd = null;
		/** (Optional) Adds tags that are not already present on the note. */
		public List<NoteTagDto> getTagsToAdd() {
			return m_tagsToAdd;
		}
		/** (Optional) Adds tags that are not already present on the note. */
		public void setTagsToAdd(List<NoteTagDto> tagsToAdd) {
			m_tagsToAdd = tagsToAdd;
		}

		/** (Optional) Removes tags that are present on the note. */
		private List<NoteTagDto> m_tagsToRemove = null;
		/** (Optional) Removes tags that are present on the note. */
		public List<NoteTagDto> getTagsToRemove() {
			return m_tagsToRemove;
		}
		/** (Optional) Removes tags that are present on the note. */
		public void setTagsToRemove(List<NoteTagDto> tagsToRemove) {
			m_tagsToRemove = tagsToRemove;
		}

		/** (Optional) Sets the description and metadata for the new note style. If present, cannot also set `style` for *fieldsToSet*. */
		private NoteStyleDto m_styleToApply = null;
		/** (Optional) Sets the description and metadata for the new note style. If present, cannot also set `style` for *fieldsToSet*. */
		public NoteStyleDto getStyleToApply() {
			return m_styleToApply;
		}
		/** (Optional) Sets the description and metadata for the new note style. If present, cannot also set `style` for *fieldsToSet*. */
		public void setStyleToApply(NoteStyleDto styleToApply) {
			m_styleToApply = styleToApply;
		}

		/** (Optional) Specifies move operations on this note. */
		private NoteMoveOperationDto m_move = null;
		/** (Optional) Specifies move operations on this note. */
		public NoteMoveOperationDto getMove() {
			return m_move;
		}
		/** (Optional) Specifies move operations on this note. */
		public void setMove(NoteMoveOperationDto move) {
			m_move = move;
		}


		/**
		 * Every field is passed through as set, so an operation without a note can be built. The
		 * builder keeps its state for further builds.
		 */
		public NoteOperationDto build() {
			return new NoteOperationDto(
				getNote(),
				getFieldsToSet(),
				getAnchorsToAdd(),
				getAnchorsToRemove(),
				getTagsToAdd(),
				getTagsToRemove(),
				getStyleToApply(),
				getMove()
			);
		}
	}

}
