/*
 * Describes a location in a resource as an embedded display Uri, holding a resource id, a position
 * and a reference as strings. create builds an instance through the private constructor, which
 * passes the name ResourceLocation to the base class, then loads it from a dictionary. loadCore
 * and saveCore read and write the same three keys, so saving and loading round-trips these fields.
 */
package com.solvolio.commonlogos.resourcedisplay;

import com.solvolio.core.utility.collections.ParametersDictionary;

public class ResourceLocationEmbeddedResourceDisplayUri extends EmbeddedResourceDisplayUri
{
    /**
     * The only public way to obtain an instance, since the constructor is private.
     */
    public static ResourceLocationEmbeddedResourceDisplayUri create(ParametersDictionary dictionary)
    {
        ResourceLocationEmbeddedResourceDisplayUri result = new ResourceLocationEmbeddedResourceDisplayUri();
        result.load(dictionary);

        return result;
    }

    public String getResourceId()
    {
        return m_resourceId;
    }

    public String getPosition()
    {
        return m_position;
    }

    public String getReference()
    {
        return m_reference;
    }

    @Override
    protected void loadCore(ParametersDictionary dictionary)
    {
        m_resourceId = dictionary.get("ResourceId");
        m_position = dictionary.get("Position");
        m_reference = dictionary.get("Reference");
    }

    @Override
    protected void saveCore(ParametersDictionary dictionary)
    {
        dictionary.put("ResourceId", m_resourceId);
        dictionary.put("Position", m_position);
        dictionary.put("Reference", m_reference);
    }

    private static final String NAME = "ResourceLocation";

    private ResourceLocationEmbeddedResourceDisplayUri()
    {
        super(NAME);
    }

    private String m_resourceId;
    private String m_position;
    private String m_reference;
}
