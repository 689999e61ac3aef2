package com.lansavio.notesapi.v1.models;

/**
 * The headings and other data returned for a note during searches and element queries.
 */
public class NoteHeadingDto {
	/** The ID of the note. */
	private String m_externalId;

	/** The date and time (UTC, RFC 3339 format) when the note was created. */
	private String m_created;

	/** (Optional) The user ID who created the note. Shown only if requested. */
	private String m_createdBy;

	/** (Optional) The import ID associated with the note. Shown only for imported notes. */
	private String m_importId;

	/** The date and time (UTC, RFC 3339 format) when the note was last modified. */
	private String m_modified;

	/** Whether the note is shown as trashed, which can be for different causes. */
	private Boolean m_isTrashed;

	/** The type of note, either note, highlight, clipping, or response. */
	private NoteKind m_noteKind;

	/** (Optional) The role associated with the note. */
	private Role m_role;


	/**
	 * Constructs an instance of the model class.
	 * @param externalId The ID of the note.
	 * @param created The date and time (UTC, RFC 3339 format) when the note was created.
	 * @param createdBy (Optional) The user ID who created the note. Shown only if requested.
	 * @param importId (Optional) The import ID associated with the note. Shown only for imported notes.
	 * @param modified The date and time (UTC, RFC 3339 format) when the note was last modified.
	 * @param isTrashed Whether the note is shown as trashed, which can be for different causes.
	 * @param noteKind The type of note, either note, highlight, clipping, or response.
	 * @param role (Optional) The role associated with the note.
	 */
	public NoteHeadingDto(
		String externalId,
		String created,
		String createdBy,
		String importId,
		String modified,
		Boolean isTrashed,
		NoteKind noteKind,
		Role role
	) {
		// No argument is checked. Because the builder starts every field at null, any of these may
		// be null, including fields the docs do not mark optional.
		m_externalId = externalId;
		// Timestamps are kept as strings and never parsed here, so a caller that parses them must
		// handle null and text that fails to parse.
		m_created = created;
		m_createdBy = createdBy;
		m_importId = importId;
		m_modified = modified;
		// Boxed, so null is possible and is distinct from false; unboxing a null throws
		// NullPointerException.
		m_isTrashed = isTrashed;
		// May be null, for example when NoteKind.fromValue meets an unrecognized string during
		// deserialization.
		m_noteKind = noteKind;
		// Null when no role applies; Role values are not checked here.
		m_role = role;
	}

	/** The ID of the note. */
	public String getExternalId() {
		return m_externalId;
	}

	/** The date and time (UTC, RFC 3339 format) when the note was created. */
	public String getCreated() {
		// Returned as stored; compare these as strings only when both use the same offset and
		// fractional-second precision, otherwise parse them first.
		return m_created;
	}

	/** (Optional) The user ID who created the note. Shown only if requested. */
	public String getCreatedBy() {
		return m_createdBy;
	}

	/** (Optional) The import ID associated with the note. Shown only for imported notes. */
	public String getImportId() {
		return m_importId;
	}

	/** The date and time (UTC, RFC 3339 format) when the note was last modified. */
	public String getModified() {
		return m_modified;
	}

	/** Whether the note is shown as trashed, which can be for different causes. */
	public Boolean getIsTrashed() {
		// May return null; test with Boolean.TRUE.equals instead of unboxing.
		return m_isTrashed;
	}

	/** The type of note, either note, highlight, clipping, or response. */
	public NoteKind getNoteKind() {
		return m_noteKind;
	}

	/** (Optional) The role associated with the note. */
	public Role getRole() {
		return m_role;
	}


	/** Builds an instance of the model class. */
	public static class Builder {
		/** The ID of the note. */
		private String m_externalId = null;
		/** The ID of the note. */
		public String getExternalId() {
			return m_externalId;
		}
		/** The ID of the note. */
		public void setExternalId(String externalId) {
			m_externalId = externalId;
		}

		/** The date and time (UTC, RFC 3339 format) when the note was created. */
		private String m_created = null;
		/** The date and time (UTC, RFC 3339 format) when the note was created. */
		public String getCreated() {
			return m_created;
		}
		/** The date and time (UTC, RFC 3339 format) when the note was created. */
		public void setCreated(String created) {
			m_created = created;
		}

		/** (Optional) The user ID who created the note. Shown only if requested. */
		private String m_createdBy = null;
		/** (Optional) The user ID who created the note. Shown only if requested. */
		public String getCreatedBy() {
			return m_createdBy;
		}
		/** (Optional) The user ID who created the note. Shown only if requested. */
		public void setCreatedBy(String createdBy) {
			m_createdBy = createdBy;
		}

		/** (Optional) The import ID associated with the note. Shown only for imported notes. */
		private String m_importId = null;
		/** (Optional) The import ID associated with the note. Shown only for imported notes. */
		public String getImportId() {
			return m_importId;
		}
		/** (Optional) The import ID associated with the note. Shown only for imported notes. */
		public void setImportId(String importId) {
			m_importId = importId;
		}

		/** The date and time (UTC, RFC 3339 format) when the note was last modified. */
		private String m_modified = null;
		/** The date and time (UTC, RFC 3339 format) when the note was last modified. */
		public String getModified() {
			return m_modified;
		}
		/** The date and time (UTC, RFC 3339 format) when the note was last modified. */
		public void setModified(String modified) {
			m_modified = modified;
		}

		/** Whether the note is shown as trashed, which can be for different causes. */
		private Boolean m_isTrashed = null;
		/** Whether the note is shown as trashed, which can be for different causes. */
		public Boolean getIsTrashed() {
			return m_isTrashed;
		}
		/** Whether the note is shown as trashed, which can be for different causes. */
		public void setIsTrashed(Boolean isTrashed) {
			m_isTrashed = isTrashed;
		}

		/** The type of note, either note, highlight, clipping, or response. */
		private NoteKind m_noteKind = null;
		/** The type of note, either note, highlight, clipping, or response. */
		public NoteKind getNoteKind() {
			return m_noteKind;
		}
		/** The type of note, either note, highlight, clipping, or response. */
		public void setNoteKind(NoteKind noteKind) {
			m_noteKind = noteKind;
		}

		/** (Optional) The role associated with the note. */
		private Role m_role = null;
		/** (Optional) The role associated with the note. */
		public Role getRole() {
			return m_role;
		}
		/** (Optional) The role associated with the note. */
		public void setRole(Role role) {
			m_role = role;
		}


		/**
		 * Every field is passed through unchanged, so unset fields become null in the built
		 * heading; the builder can be reused after this call.
		 */
		public NoteHeadingDto build() {
			return new NoteHeadingDto(
				getExternalId(),
				getCreated(),
				getCreatedBy(),
				getImportId(),
				getModified(),
				getIsTrashed(),
				getNoteKind(),
				getRole()
			);
		}
	}

}
