/*
 * Marks a Libronix data type as an author type; it equals only another author type with the same
 * name.
 */
package com.solvolio.datatypes;

public final class LibronixAuthorDataType extends LibronixDataType
{
	public LibronixAuthorDataType( String name)
	{
		super( name);
	}
	
	@Override
	public boolean equals(Object o)
	{
		if( !( o instanceof LibronixAuthorDataType))
			return false;
		
		return getName().equals( ((IDataType) o).getName());
	}
}
