/*
 * Wraps a list of NoteLabelDto items, set once through the constructor or the nested Builder. The
 * list is kept as given, so a builder whose items were never set yields null items, not an empty
 * list.
 */
package com.solvolio.data.xamarin.notesapi.v1.models;

import java.util.List;

public class NoteLabelsDto 
{

	private List<NoteLabelDto> m_items;

	public NoteLabelsDto (
        List<NoteLabelDto> items
	) {

        this.m_items = items;
	}

	
	public List<NoteLabelDto> getItems() {
		return m_items;
	}
	


 	public static class Builder
 	{	
 	
		private List<NoteLabelDto> m_items;
 		
 		
        public Builder ()
        {
			this.m_items = null;
        }

		public NoteLabelsDto build() {
			return new NoteLabelsDto (
				this.getItems()
			);
		}
		
		
		
		public java.util.List<NoteLabelDto> getItems() {
			return this.m_items;
		}
		
		
		
		public void setItems(java.util.List<NoteLabelDto> items) {
			this.m_items = items;
		}
		
		


 	}

}
