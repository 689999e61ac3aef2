package com.solvolio.commonlogos.app;

import com.solvolio.core.utility.collections.ParametersDictionary;

/**
 * A base class for data records that have a collection of parameters and a distinct name.
 * <p>
 * Records of this class are saved in a ParametersDictionary whose entry with an empty key holds the name,
 * followed by the parameters written by the subclass.
 */
public abstract class NamedParametersDictionary
{
	/**
	 * The name is fixed at construction and written under the empty key on every save. load never
	 * reads or changes it.
	 */
	private final String m_name;

	/**
	 * Loads the parameters from the given collection.
	 * 
	 * @param parameters the collection to load from
	 */
	public final void load( final ParametersDictionary parameters )
	{
		// The whole dictionary is passed on, including the empty-key name entry, so loadCore must
		// ignore that key.
		loadCore( parameters );
	}
	
	/**
	 * Converts this instance to a dictionary beginning with a parameter with an empty key denoting the name and followed by the subclass's parameters
	 * 
	 * @return the saved collection of parameters
	 */
	public final ParametersDictionary save()
	{
		final ParametersDictionary parameters = new ParametersDictionary();
		// The name is put before saveCore runs, so it comes ahead of the subclass's parameters.
		parameters.put("", m_name);
		saveCore( parameters );
		return parameters;
	}

	/**
	 * Initializes a new instance with a given name.
	 * 
	 * @param name the name saved under the empty key
	 */
	protected NamedParametersDictionary( final String name )
	{
		m_name = name;
	}
	
	/**
	 * Loads the parameters from the given collection.
	 * 
	 * @param parameters the collection to load from
	 */
	protected abstract void loadCore( final ParametersDictionary parameters );
	
	/**
	 * Saves the parameters to the given collection.
	 * 
	 * @param parameters the saved parameter collection
	 */
	protected abstract void saveCore( final ParametersDictionary parameters );
}
