/*
 * Holds a note's heading data: external id, creation time and creator as strings, an import id, a
 * trashed flag, a NoteKind and a Role. The DTO has only getters; values are set once through the
 * constructor, usually via the nested Builder, whose build() forwards its seven fields in
 * constructor order. The builder starts every field as null, so any field left unset stays null in
 * the built DTO.
 */
package com.solvolio.data.xamarin.notesapi.v1.models;

public class NoteHeadingDto 
{

	private String m_externalId;
    /**
     * Kept as a plain String; nothing here parses or checks its format.
     */
    private String m_created;
    private String m_createdBy;
    private String m_importId;
    private Boolean m_isTrashed;
    private NoteKind m_noteKind;
    private Role m_role;

	public NoteHeadingDto (
        String externalId,
        String created,
        String createdBy,
        String importId,
        Boolean isTrashed,
        NoteKind noteKind,
        Role role
	) {

        this.m_externalId = externalId;
        this.m_created = created;
        this.m_createdBy = createdBy;
        this.m_importId = importId;
        this.m_isTrashed = isTrashed;
        this.m_noteKind = noteKind;
        this.m_role = role;
	}

	
	public String getCreated() {
		return m_created;
	}
	
    public String getCreatedBy() {
		return m_createdBy;
	}
	
    public String getExternalId() {
		return m_externalId;
	}
	
    public String getImportId() {
		return m_importId;
	}
	
    /**
     * Boxed Boolean: null means the builder never set it, which is distinct from false, and
     * unboxing null throws NullPointerException.
     */
    public Boolean getIsTrashed() {
		return m_isTrashed;
	}
	
    public NoteKind getNoteKind() {
		return m_noteKind;
	}
	
    public Role getRole() {
		return m_role;
	}
	


 	public static class Builder
 	{	
 	
		private String m_externalId;
		

		private String m_created;
		

		private String m_createdBy;
		

		private String m_importId;
		

		private Boolean m_isTrashed;
		

		private NoteKind m_noteKind;
		

		private Role m_role;
 		
 		

        public Builder ()
        {
			this.m_externalId = null;

			this.m_created = null;

			this.m_createdBy = null;

			this.m_importId = null;

			this.m_isTrashed = null;

			this.m_noteKind = null;

			this.m_role = null;
        }

		/**
		 * Argument order must match the constructor. created, createdBy and importId are adjacent
		 * Strings, so swapping two of them would compile yet put values in the wrong fields.
		 */
		public NoteHeadingDto build() {
			return new NoteHeadingDto (
				this.getExternalId(),
				this.getCreated(),
				this.getCreatedBy(),
				this.getImportId(),
				this.getIsTrashed(),
				this.getNoteKind(),
				this.getRole()
			);
		}
		
		
		
		public String getCreated() {
			return this.m_created;
		}
		
        
		public String getCreatedBy() {
			return this.m_createdBy;
		}
		
        
		public String getExternalId() {
			return this.m_externalId;
		}
		
        
		public String getImportId() {
			return this.m_importId;
		}
		
        
		public Boolean getIsTrashed() {
			return this.m_isTrashed;
		}
		
        
		public NoteKind getNoteKind() {
			return this.m_noteKind;
		}
		
        
		public Role getRole() {
			return this.m_role;
		}
		
		
		
		public void setCreated(String created) {
			this.m_created = created;
		}
		
        
		public void setCreatedBy(String createdBy) {
			this.m_createdBy = createdBy;
		}
		
        
		public void setExternalId(String externalId) {
			this.m_externalId = externalId;
		}
		
        
		public void setImportId(String importId) {
			this.m_importId = importId;
		}
		
        
		public void setIsTrashed(Boolean isTrashed) {
			this.m_isTrashed = isTrashed;
		}
		
        
		public void setNoteKind(NoteKind noteKind) {
			this.m_noteKind = noteKind;
		}
		
        
		public void setRole(Role role) {
			this.m_role = role;
		}
		
		


 	}

}
