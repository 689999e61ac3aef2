/*
 * Builds store URIs on one fixed base URI. The store page appends a stored path, and resource and
 * product pages append path segments. The audio view adds a filter to the store page's query
 * string.
 */
package com.solvolio.commonlogos.web;

import android.net.Uri;

import java.util.Set;

/**
 * Provides a base URI for the Logos Store.
 */
public class StoreUrlProvider 
{

	public StoreUrlProvider(Uri baseUri, String storePath)
    {
        m_baseUri = baseUri;
        m_storePath = storePath;
    }
	
    public Uri getStoreUrl() {
        return m_baseUri.buildUpon().appendEncodedPath(m_storePath).build();
    }

    public Uri getResourceUri(String resourceUri)
    {
        // Colons become '$' so the id travels as a single path segment; for example "abc:def"
        // becomes "abc$def".
        String encodedUri = resourceUri.replace(':', '$');
        return m_baseUri.buildUpon().appendEncodedPath("resource").appendEncodedPath(encodedUri).build();
    }

    public Uri getProductUri(long productId, String title)
    {
        return m_baseUri.buildUpon().appendEncodedPath("product").appendEncodedPath(Long.toString(productId)).appendEncodedPath(title).build();
    }

    public Uri getAudioUri() {
    	Uri storeUri = getStoreUrl();
    	
		String filters = storeUri.getQueryParameter("filters");
		// An existing filter is joined to the audio filter with '+', so a filter "x" becomes
		// "x+resourcetype-audio_Resource Type"; an empty or absent filter gives the audio filter
		// alone.
		if(filters != null && !filters.isEmpty()){
			filters += "+";
		}
		else{
			filters = "";
		}

		
		filters += "resourcetype-audio_Resource Type";
		
		return updateUriParameter(storeUri,"filters", filters);
	}
	
    /**
     * Rebuilds the query from scratch. An absent key is added first, and a present key keeps its
     * place with the new value. Each other name keeps only its first value, because
     * getQueryParameter returns the first one.
     */
    private Uri updateUriParameter(Uri url, String key, String value){
		Set<String> uriParamNames = url.getQueryParameterNames();
		
		boolean keyParamPresent = uriParamNames.contains(key);
		
		Uri.Builder q = url.buildUpon();
		q.clearQuery();
		
		if(!keyParamPresent){
			q.appendQueryParameter(key, value);
		}
		
		for (String name : uriParamNames) {
			if(name.equals(key)){
				q.appendQueryParameter(name, value);
			}
			else{
				String uriValue = url.getQueryParameter(name);
				q.appendQueryParameter(name, uriValue);
			}
		}
		
		return q.build();
	}
    
    private final String m_storePath;
    private final Uri m_baseUri;
}
