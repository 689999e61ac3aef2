/*
 * Describes one item: a string id, a SyncDataDto with its sync fields, and nine parts. Eight of
 * the parts are note sections (heading, content, style, anchors, tags, placement, labels,
 * clipping) and the ninth is a notebook heading. Each value is held as passed and returned by its
 * getter without checks, so any of them may be null. The nested Builder lets a caller set only the
 * parts at hand, and build forwards all eleven values, with unset ones as null. SyncUpRequestDto,
 * SyncDownResponseDto and SyncConflictDto each carry items of this type.
 */
package com.lansavio.notesapi.v1.models;

public class SyncItemDto
{
	private String m_id;
	/**
	 * The revision number, epoch, user and deletion flag for this item live in this single
	 * SyncDataDto rather than on the item itself. It is null when the builder never set it.
	 */
	private SyncDataDto m_sync;
	private NoteHeadingDto m_noteHeading;
	private NoteContentDto m_noteContent;
	private NoteStyleDto m_noteStyle;
	private NoteAnchorsDto m_noteAnchors;
	private NoteTagsDto m_noteTags;
	private NotePlacementDto m_notePlacement;
	private NoteLabelsDto m_noteLabels;
	private NoteClippingDto m_noteClipping;
	private NotebookHeadingDto m_notebookHeading;

	/**
	 * Every one of the eleven parameters has a distinct type, so a call with arguments out of
	 * order fails to compile instead of mixing fields.
	 */
	public SyncItemDto(String id, SyncDataDto sync, NoteHeadingDto noteHeading, NoteContentDto noteContent, NoteStyleDto noteStyle, NoteAnchorsDto noteAnchors, NoteTagsDto noteTags, NotePlacementDto notePlacement, NoteLabelsDto noteLabels, NoteClippingDto noteClipping, NotebookHeadingDto notebookHeading)
	{
		m_id = id;
		m_sync = sync;
		m_noteHeading = noteHeading;
		m_noteContent = noteContent;
		m_noteStyle = noteStyle;
		m_noteAnchors = noteAnchors;
		m_noteTags = noteTags;
		m_notePlacement = notePlacement;
		m_noteLabels = noteLabels;
		m_noteClipping = noteClipping;
		m_notebookHeading = notebookHeading;
	}

	public String getId()
	{
		return m_id;
	}

	public SyncDataDto getSync()
	{
		return m_sync;
	}

	public NoteHeadingDto getNoteHeading()
	{
		return m_noteHeading;
	}

	public NoteContentDto getNoteContent()
	{
		return m_noteContent;
	}

	public NoteStyleDto getNoteStyle()
	{
		return m_noteStyle;
	}

	public NoteAnchorsDto getNoteAnchors()
	{
		return m_noteAnchors;
	}

	public NoteTagsDto getNoteTags()
	{
		return m_noteTags;
	}

	public NotePlacementDto getNotePlacement()
	{
		return m_notePlacement;
	}

	public NoteLabelsDto getNoteLabels()
	{
		return m_noteLabels;
	}

	public NoteClippingDto getNoteClipping()
	{
		return m_noteClipping;
	}

	public NotebookHeadingDto getNotebookHeading()
	{
		return m_notebookHeading;
	}

	/**
	 * The Builder is mutable and has no synchronization. Each setter overwrites the previous
	 * value, and setting a part back to null leaves it out of every later build.
	 */
	public static class Builder
	{
		private String m_id = null;
		private SyncDataDto m_sync = null;
		private NoteHeadingDto m_noteHeading = null;
		private NoteContentDto m_noteContent = null;
		private NoteStyleDto m_noteStyle = null;
		private NoteAnchorsDto m_noteAnchors = null;
		private NoteTagsDto m_noteTags = null;
		private NotePlacementDto m_notePlacement = null;
		private NoteLabelsDto m_noteLabels = null;
		private NoteClippingDto m_noteClipping = null;
		private NotebookHeadingDto m_notebookHeading = null;

		public String getId()
		{
			return m_id;
		}

		public void setId(String id)
		{
			m_id = id;
		}

		public SyncDataDto getSync()
		{
			return m_sync;
		}

		public void setSync(SyncDataDto sync)
		{
			m_sync = sync;
		}

		public NoteHeadingDto getNoteHeading()
		{
			return m_noteHeading;
		}

		public void setNoteHeading(NoteHeadingDto noteHeading)
		{
			m_noteHeading = noteHeading;
		}

		public NoteContentDto getNoteContent()
		{
			return m_noteContent;
		}

		public void setNoteContent(NoteContentDto noteContent)
		{
			m_noteContent = noteContent;
		}

		public NoteStyleDto getNoteStyle()
		{
			return m_noteStyle;
		}

		public void setNoteStyle(NoteStyleDto noteStyle)
		{
			m_noteStyle = noteStyle;
		}

		public NoteAnchorsDto getNoteAnchors()
		{
			return m_noteAnchors;
		}

		public void setNoteAnchors(NoteAnchorsDto noteAnchors)
		{
			m_noteAnchors = noteAnchors;
		}

		public NoteTagsDto getNoteTags()
		{
			return m_noteTags;
		}

		public void setNoteTags(NoteTagsDto noteTags)
		{
			m_noteTags = noteTags;
		}

		public NotePlacementDto getNotePlacement()
		{
			return m_notePlacement;
		}

		public void setNotePlacement(NotePlacementDto notePlacement)
		{
			m_notePlacement = notePlacement;
		}

		public NoteLabelsDto getNoteLabels()
		{
			return m_noteLabels;
		}

		public void setNoteLabels(NoteLabelsDto noteLabels)
		{
			m_noteLabels = noteLabels;
		}

		public NoteClippingDto getNoteClipping()
		{
			return m_noteClipping;
		}

		public void setNoteClipping(NoteClippingDto noteClipping)
		{
			m_noteClipping = noteClipping;
		}

		public NotebookHeadingDto getNotebookHeading()
		{
			return m_notebookHeading;
		}

		public void setNotebookHeading(NotebookHeadingDto notebookHeading)
		{
			m_notebookHeading = notebookHeading;
		}

		/**
		 * Passes the current eleven values in constructor order. Later setter calls do not change
		 * an item already built, though the part objects themselves are shared, not copied.
		 */
		public SyncItemDto build()
		{
			return new SyncItemDto(getId(), getSync(), getNoteHeading(), getNoteContent(), getNoteStyle(), getNoteAnchors(), getNoteTags(), getNotePlacement(), getNoteLabels(), getNoteClipping(), getNotebookHeading());
		}
	}
}
