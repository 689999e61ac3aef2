/*
 * Turns a resource display description into a Uri and parses such Uris back into the matching
 * concrete subclass. toUri places the serialized parameter dictionary from save() in the
 * scheme-specific part under the logos-android scheme. create(String) parses text into a Uri,
 * checks its scheme, rebuilds a ParametersDictionary from the scheme-specific part and dispatches
 * on its name entry to one of four subclass factories.
 */
package com.solvolio.commonlogos.resourcedisplay;

import android.net.Uri;

import com.solvolio.commonlogos.app.NamedParametersDictionary;
import com.solvolio.commonlogos.notes.NoteEmbeddedResourceDisplayUri;
import com.solvolio.core.utility.collections.ParametersDictionary;
import com.solvolio.digitallibrary.ReadingPlanEmbeddedResourceDisplayUri;
import com.solvolio.digitallibrary.SermonAndBibleStudyEmbeddedResourceDisplayUri;

public abstract class EmbeddedResourceDisplayUri extends NamedParametersDictionary
{
    /**
     * The URI a hot-string link ("=d ...") carries to display this embedded resource.
     */
    public Uri toHotStringUri()
    {
        return toUri();
    }

    public Uri toUri()
    {
        // Uri.fromParts keeps the serialized dictionary as the opaque part, so create can recover
        // it with getSchemeSpecificPart.
        return Uri.fromParts("logos-android", save().toString(), null);
    }

    public static EmbeddedResourceDisplayUri create(String uri)
    {
        Uri uriOrNull = Uri.parse(uri);
        return uriOrNull != null ? create(uriOrNull) : null;
    }

    protected EmbeddedResourceDisplayUri(String name)
    {
        super(name);
    }

    private static EmbeddedResourceDisplayUri create(Uri uri)
    {
        // Only the two listed schemes are accepted; any other scheme, or a Uri with no scheme at
        // all, yields null rather than an exception.
        if (!"urilink.1.logos-android".equals(uri.getScheme()) &&
            !"logos-android".equals(uri.getScheme()))
            return null;

        String scheme = uri.getSchemeSpecificPart();
        return create(new ParametersDictionary(scheme));
    }

    private static EmbeddedResourceDisplayUri create(ParametersDictionary d)
    {
        // The name must equal one of the four literals exactly; anything else, including a null
        // result, reaches the exception below.
        String name = d.get("");

        if ("Note".equals(name))
            return NoteEmbeddedResourceDisplayUri.create(d);

        if ("ReadingPlan".equals(name))
            return ReadingPlanEmbeddedResourceDisplayUri.create(d);

        if ("ResourceLocation".equals(name))
            return ResourceLocationEmbeddedResourceDisplayUri.create(d);

        if ("SermonAndBibleStudy".equals(name))
            return SermonAndBibleStudyEmbeddedResourceDisplayUri.create(d);

        throw new IllegalStateException("Unknown name " + name);
    }
}
