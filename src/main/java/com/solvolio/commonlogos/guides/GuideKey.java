/*
 * Rebuilds a saved guide key string into the matching GuideKey subclass, choosing it by the name
 * stored under the empty key: Word, Unparsed, Reference or Topic.
 */
package com.solvolio.commonlogos.guides;

import android.content.Context;

import com.solvolio.commonlogos.LogosServices;
import com.solvolio.commonlogos.app.NamedParametersDictionary;
import com.solvolio.core.utility.ApplicationUtility;
import com.solvolio.core.utility.collections.ParametersDictionary;
import com.solvolio.datatypes.IDataTypeManager;

public abstract class GuideKey extends NamedParametersDictionary
{
    public static GuideKey create(String guideKeyString)
    {
        // A null string yields null rather than an error, so a caller holding no saved key gets no
        // key.
        if(guideKeyString == null)
        {
            return null;
        }

        ParametersDictionary params = new ParametersDictionary(guideKeyString);
        String key = params.get("");

        if ("Word".equals(key))
        {
            return WordGuideKey.create(params);
        }
        else if ("Unparsed".equals(key))
        {
            return UnparsedGuideKey.create(params);
        }
        else
        {
            // Only Reference and Topic keys need the data type manager, so it is fetched after the
            // other names are handled. Any other name, including a missing one, ends in
            // IllegalArgumentException.
            Context applicationContext = ApplicationUtility.getApplicationContext();
            IDataTypeManager dataTypeManager = LogosServices.getDataTypeManager(applicationContext);
            if ("Reference".equals(key))
            {
                return new ReferenceGuideKey(params, dataTypeManager);
            }
            else if ("Topic".equals(key))
            {
                return new TopicGuideKey(params, dataTypeManager);
            }
            throw new IllegalArgumentException(key);
        }
    }

    protected GuideKey(String name)
    {
        super(name);
    }

    abstract public String render();
}
