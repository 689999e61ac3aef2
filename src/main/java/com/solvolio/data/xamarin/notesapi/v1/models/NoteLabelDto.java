/*
 * Pairs a label name with its list of NoteLabelAttributeDto entries; the nested Builder collects
 * both and build() passes them to the constructor. A null attributes list stays null rather than
 * becoming an empty one, so readers should check before iterating.
 */
package com.solvolio.data.xamarin.notesapi.v1.models;

import java.util.List;

public class NoteLabelDto 
{

	private String m_name;
    private List<NoteLabelAttributeDto> m_attributes;

	public NoteLabelDto (
        String name,
        List<NoteLabelAttributeDto> attributes
	) {

        this.m_name = name;
        // The list is stored by reference, so later changes to it show through getAttributes().
        this.m_attributes = attributes;
	}

	
	public List<NoteLabelAttributeDto> getAttributes() {
		return m_attributes;
	}
	
    public String getName() {
		return m_name;
	}
	


 	public static class Builder
 	{	
 	
		private String m_name;
		

		private List<NoteLabelAttributeDto> m_attributes;
 		
 		

        public Builder ()
        {
			this.m_name = null;

			this.m_attributes = null;
        }

		public NoteLabelDto build() {
			return new NoteLabelDto (
				this.getName(),
				this.getAttributes()
			);
		}
		
		
		
		public java.util.List<NoteLabelAttributeDto> getAttributes() {
			return this.m_attributes;
		}
		
        
		public String getName() {
			return this.m_name;
		}
		
		
		
		public void setAttributes(java.util.List<NoteLabelAttributeDto> attributes) {
			this.m_attributes = attributes;
		}
		
        
		public void setName(String name) {
			this.m_name = name;
		}
		
		


 	}

}
