/*
 * Base for an article shown in a display: subclasses supply its text range and neighbouring
 * articles, and can read the resource passed in.
 */
package com.solvolio.digitallibrary;

public abstract class ResourceDisplayArticle {

    private final Resource m_resource;
    
    public ResourceDisplayArticle(Resource resource) {
        m_resource = resource;
    }
    
    protected final Resource getResource() {
        return m_resource;
    }
    
    public abstract ResourceDisplayArticle getPreviousArticle();
    public abstract ResourceDisplayArticle getNextArticle();
    
    public abstract ResourceTextRange getTextRange(); 
}
