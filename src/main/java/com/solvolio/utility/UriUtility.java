/*
 * Static helpers for URIs and URL strings: parsing that logs failures, quoting a fragment,
 * trimming prefixes, appending one query pair and reading the last path segment.
 */
package com.solvolio.utility;

import android.util.Log;

import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;

public final class UriUtility {

    public static ParametersDictionary getUrlParameters(String uri)
    {
        ParametersDictionary parameters = new ParametersDictionary();
        parameters.replaceUrlParameters(uri);
        return parameters;
    }
    
    public static URI createFromString(String uriString)
    {
        // Logs the syntax error as a warning and returns null rather than throwing.
        try
        {
            return new URI(uriString);
        }
        catch(URISyntaxException ex)
        {
            Log.w(TAG, ex);
            return null;
        }
    }
    
    public static String encodePathFragment(String pathFragment)
    {
        try
        {
            // Build a throwaway URI with the value as its fragment so that we
            // can extract the encoded value from the result
            URL url = new URI("http", "www.host.example", pathFragment).toURL();
            // Yields the fragment as quoted by the multi-argument URI constructor. On failure it
            // logs and returns an empty string rather than null.
            return url.getRef(); 
        }
        catch(URISyntaxException | MalformedURLException ex)
        {
            Log.e(TAG, "failed to encode pathFragment " + pathFragment, ex);
            return "";
        }
    }
    public static String removeHttpAndWwwFromUrl(String url)
    {
        StringBuilder sb = new StringBuilder(url);
        if(url.startsWith("http://"))
        {
            sb.delete(0, 7);
        }
        else if(url.startsWith("https://"))
        {
            sb.delete(0, 8);
        }
        
        if(sb.indexOf("www.") == 0)
        {
            sb.delete(0, 4);
        }
        
        return sb.toString();
    }
    
    public static URI addQueryParameter(URI uri, String key, String value)
    {
        StringBuilder builder = new StringBuilder();
        builder.append(uri.toString());
        builder.append((uri.getRawQuery() != null) ? '&' : '?');
        builder.append(key);
        builder.append('=');
        builder.append(value);
        return URI.create(builder.toString());
    }
    
    public static String getFilename(URI uri)
    {
        final String path = uri.getPath();
        if(path == null)
        {
            return null;
        }
        // With no slash, lastIndexOf gives -1, so the whole path is returned; a path ending in a
        // slash yields an empty name.
        return path.substring(path.lastIndexOf('/') + 1);
    }
    
    private static final String TAG = UriUtility.class.getName();
}
