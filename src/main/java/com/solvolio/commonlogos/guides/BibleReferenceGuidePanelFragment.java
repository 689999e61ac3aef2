/*
 * Base for guide panels keyed by a Bible passage. It turns either a typed query or the headers of
 * a guide web response into a ReferenceGuideKey, or into an UnparsedGuideKey when parsing fails,
 * and turns that key back into a page URL through the subclass's createReferenceUrl. The panel's
 * current key also drives the favorites entry, which is tagged with the template type passed in at
 * construction. Subclasses supply only the URL layout and their own titles.
 */
package com.solvolio.commonlogos.guides;

import com.google.common.collect.ImmutableMap;
import com.solvolio.commonlogos.LogosServices;
import com.solvolio.commonlogos.guides.guidekey.GuideKeyManager;
import com.solvolio.core.utility.ApplicationUtility;
import com.solvolio.core.utility.collections.ParametersDictionary;
import com.solvolio.datatypes.CommonDataTypes;
import com.solvolio.datatypes.IDataTypeManager;
import com.solvolio.datatypes.IDataTypeReference;

import java.net.URI;

public abstract class BibleReferenceGuidePanelFragment extends WebViewGuidePanelFragment
{
    /**
     * Written as TemplateName in favorites entries, for example PassageGuide or ExegeticalGuide
     * from the subclasses.
     */
    private final String logos4GuideType;

    BibleReferenceGuidePanelFragment(GuideKeyManager guideKeyManager, String logos4GuideType)
    {
        super(guideKeyManager);
        this.logos4GuideType = logos4GuideType;
    }

    @Override
    protected GuideKey parseGuideWebResponseContent(GuideKey guideKey, ImmutableMap<String, String> headers)
    {
        IDataTypeManager dataTypeManager = LogosServices.getDataTypeManager(ApplicationUtility.getApplicationContext());
        IDataTypeReference dataTypeReference = null;

        // The dataTypeReference header is tried first. If it is absent, or tryLoadReference gives
        // null, the plain reference header below gets a chance; null is returned when neither
        // yields a reference.
        if (headers.containsKey("dataTypeReference"))
        {
            dataTypeReference = dataTypeManager.tryLoadReference(headers.get("dataTypeReference"));
        }

        if (dataTypeReference == null && headers.containsKey("reference"))
        {
            // Fall back to parsing the plain-text reference as a Bible reference.
            dataTypeReference = CommonDataTypes.getInstance().getBibleDataType().getCurrentLocaleFormatInfo()
                    .parseReference(headers.get("reference"));
        }

        if(dataTypeReference != null)
        {
            return new ReferenceGuideKey(dataTypeReference, dataTypeManager);
        }

        return null;
    }

    @Override
    protected void onStartParseGuideKeyForQuery(String query)
    {
        // The raw query is shown before parsing, so even text that fails to parse appears in the
        // panel.
        setSubtitle(query);
        setContextForMinimizedToolbar(query);

        // Each branch calls finishParseGuideKeyForQuery exactly once. For example, a query that
        // the current locale's Bible format cannot parse becomes an UnparsedGuideKey carrying that
        // same text.
        IDataTypeReference dataTypeReference = CommonDataTypes.getInstance().getBibleDataType()
                .getCurrentLocaleFormatInfo().parseReference(query);
        if(dataTypeReference != null)
        {
            IDataTypeManager dataTypeManager = LogosServices.getDataTypeManager(ApplicationUtility.getApplicationContext());

            finishParseGuideKeyForQuery(new ReferenceGuideKey(dataTypeReference, dataTypeManager));
        }
        else
        {
            finishParseGuideKeyForQuery(new UnparsedGuideKey(query));
        }
    }

    @Override
    protected URI createUrl(GuideKey guideKey, String authToken)
    {
        String reference;

        // Reference keys use their saved string form and unparsed keys use their raw text; any
        // other key type, or null, throws IllegalArgumentException.
        if(guideKey instanceof ReferenceGuideKey)
        {
            reference = ((ReferenceGuideKey)guideKey).getReference().saveToString();
        }
        else if(guideKey instanceof UnparsedGuideKey)
        {
            reference = ((UnparsedGuideKey)guideKey).getText();
        }
        else
        {
            throw new IllegalArgumentException(guideKey != null
                    ? guideKey.save().toString()
                    : null + "");
        }
        return createReferenceUrl(reference);
    }

    @Override
    protected ParametersDictionary getFavoritesDictionary()
    {
       // Only reference keys can be saved as favorites; other keys get null. The inner dictionary
       // holds the reference under ref and is stored as a string under Key.
       if(getGuideKey() instanceof ReferenceGuideKey)
       {
          ParametersDictionary params = new ParametersDictionary();
          params.put("", "Guides");
          params.put("TemplateName", logos4GuideType);

          ParametersDictionary keyparams = new ParametersDictionary();
          IDataTypeReference reference = ((ReferenceGuideKey)getGuideKey()).getReference();
          if(reference != null)
             keyparams.put("ref", reference.saveToString());

          params.put("Key", keyparams.toString());

          return params;
       }

       return null;
    }

    /**
     * Maps a reference string, either a saved form or raw query text, to the guide page URL.
     */
    protected abstract URI createReferenceUrl(String reference);

    @Override
    protected boolean hasVerseMapAction()
    {
        return true;
    }
}
