/*
 * Bundles one change to a note: the note itself, a list of NoteField constants, anchors and tags
 * to add and to remove, a style to apply and an optional move. The DTO exposes only getters, and
 * the nested Builder collects each part through its own void setter before build() passes all
 * eight in constructor order. Every part starts null in the builder, so a caller sets only the
 * parts it needs and the rest arrive as null, not as empty lists. Lists are held by reference
 * rather than copied.
 */
package com.solvolio.data.xamarin.notesapi.v1.models;

import java.util.List;

public class NoteOperationDto 
{

	private NoteDto m_note;
    /**
     * Holds NoteField constants, whose getValue() gives the JSON field names; for example,
     * NoteField.TAGS becomes "tags".
     */
    private List<NoteField> m_fieldsToSet;
    /**
     * The add and remove lists are separate fields of the same element type; nothing here stops
     * one anchor from appearing in both.
     */
    private List<NoteAnchorDto> m_anchorsToAdd;
    private List<NoteAnchorDto> m_anchorsToRemove;
    private List<NoteTagDto> m_tagsToAdd;
    private List<NoteTagDto> m_tagsToRemove;
    private NoteStyleDto m_styleToApply;
    /**
     * A NoteMoveOperationDto carrying its own notebook id and position values; null when no move
     * was set.
     */
    private NoteMoveOperationDto m_move;

	public NoteOperationDto (
        NoteDto note,
        List<NoteField> fieldsToSet,
        List<NoteAnchorDto> anchorsToAdd,
        List<NoteAnchorDto> anchorsToRemove,
        List<NoteTagDto> tagsToAdd,
        List<NoteTagDto> tagsToRemove,
        NoteStyleDto styleToApply,
        NoteMoveOperationDto move
	) {

        this.m_note = note;
        this.m_fieldsToSet = fieldsToSet;
        this.m_anchorsToAdd = anchorsToAdd;
        this.m_anchorsToRemove = anchorsToRemove;
        this.m_tagsToAdd = tagsToAdd;
        this.m_tagsToRemove = tagsToRemove;
        this.m_styleToApply = styleToApply;
        this.m_move = move;
	}

	
	public List<NoteAnchorDto> getAnchorsToAdd() {
		return m_anchorsToAdd;
	}
	
    public List<NoteAnchorDto> getAnchorsToRemove() {
		return m_anchorsToRemove;
	}
	
    public List<NoteField> getFieldsToSet() {
		return m_fieldsToSet;
	}
	
    public NoteMoveOperationDto getMove() {
		return m_move;
	}
	
    public NoteDto getNote() {
		return m_note;
	}
	
    public NoteStyleDto getStyleToApply() {
		return m_styleToApply;
	}
	
    public List<NoteTagDto> getTagsToAdd() {
		return m_tagsToAdd;
	}
	
    public List<NoteTagDto> getTagsToRemove() {
		return m_tagsToRemove;
	}
	


 	public static class Builder
 	{	
 	
		private NoteDto m_note;
		

		private List<NoteField> m_fieldsToSet;
		

		private List<NoteAnchorDto> m_anchorsToAdd;
		

		private List<NoteAnchorDto> m_anchorsToRemove;
		

		private List<NoteTagDto> m_tagsToAdd;
		

		private List<NoteTagDto> m_tagsToRemove;
		

		private NoteStyleDto m_styleToApply;
		

		private NoteMoveOperationDto m_move;
 		
 		

        public Builder ()
        {
			this.m_note = null;

			this.m_fieldsToSet = null;

			this.m_anchorsToAdd = null;

			this.m_anchorsToRemove = null;

			this.m_tagsToAdd = null;

			this.m_tagsToRemove = null;

			this.m_styleToApply = null;

			this.m_move = null;
        }

		/**
		 * Anchor and tag lists of the same type sit side by side, add before remove, so this order
		 * must match the constructor exactly. Swapping a pair would compile and reverse its
		 * meaning.
		 */
		public NoteOperationDto build() {
			return new NoteOperationDto (
				this.getNote(),
				this.getFieldsToSet(),
				this.getAnchorsToAdd(),
				this.getAnchorsToRemove(),
				this.getTagsToAdd(),
				this.getTagsToRemove(),
				this.getStyleToApply(),
				this.getMove()
			);
		}
		
		
		
		public List<NoteAnchorDto> getAnchorsToAdd() {
			return this.m_anchorsToAdd;
		}
		
        
		public List<NoteAnchorDto> getAnchorsToRemove() {
			return this.m_anchorsToRemove;
		}
		
        
		public List<NoteField> getFieldsToSet() {
			return this.m_fieldsToSet;
		}
		
        
		public NoteMoveOperationDto getMove() {
			return this.m_move;
		}
		
        
		public NoteDto getNote() {
			return this.m_note;
		}
		
        
		public NoteStyleDto getStyleToApply() {
			return this.m_styleToApply;
		}
		
        
		public List<NoteTagDto> getTagsToAdd() {
			return this.m_tagsToAdd;
		}
		
        
		public List<NoteTagDto> getTagsToRemove() {
			return this.m_tagsToRemove;
		}
		
		
		
		/**
		 * Setters return void, so they cannot be chained; call each one, then build().
		 */
		public void setAnchorsToAdd(java.util.List<NoteAnchorDto> anchorsToAdd) {
			this.m_anchorsToAdd = anchorsToAdd;
		}
		
        
		public void setAnchorsToRemove(java.util.List<NoteAnchorDto> anchorsToRemove) {
			this.m_anchorsToRemove = anchorsToRemove;
		}
		
        
		public void setFieldsToSet(java.util.List<NoteField> fieldsToSet) {
			this.m_fieldsToSet = fieldsToSet;
		}
		
        
		public void setMove(NoteMoveOperationDto move) {
			this.m_move = move;
		}
		
        
		public void setNote(NoteDto note) {
			this.m_note = note;
		}
		
        
		public void setStyleToApply(NoteStyleDto styleToApply) {
			this.m_styleToApply = styleToApply;
		}
		
        
		public void setTagsToAdd(java.util.List<NoteTagDto> tagsToAdd) {
			this.m_tagsToAdd = tagsToAdd;
		}
		
        
		public void setTagsToRemove(java.util.List<NoteTagDto> tagsToRemove) {
			this.m_tagsToRemove = tagsToRemove;
		}
		
		


 	}

}
