/*
 * Adapts KeyLinkManager to the native IKeyLinkManager interface. It resolves a data type name
 * through the data type manager and asks the backing manager for its preferred resources. Each
 * result is copied into a PrioritizedResource holding its milestone priority, resource id and
 * user-prioritized flag. An unknown data type name gives an empty array rather than null.
 */
package com.solvolio.digitallibrary.nativebridge;

import com.solvolio.datatypes.IDataType;
import com.solvolio.datatypes.IDataTypeManager;
import com.solvolio.digitallibrary.KeyLinkManager;
import com.solvolio.digitallibrary.ResourcePrioritiesAndIdentifier;

import lansavio.digitallibrarynative.IKeyLinkManager;
import lansavio.digitallibrarynative.PrioritizedResource;

import java.util.Collection;

public final class KeyLinkManagerWrapper implements IKeyLinkManager {
    public KeyLinkManagerWrapper(KeyLinkManager keyLinkManager, IDataTypeManager dataTypeManager) {
        m_backingManager = keyLinkManager;
        m_dataTypeManager = dataTypeManager;
    }

    @Override
    public PrioritizedResource[] prioritizedResourcesForDatatype(String dataTypeName) {
        IDataType dataType = m_dataTypeManager.getDataType(dataTypeName);
        if (dataType == null)
            return new PrioritizedResource[0];
        Collection<ResourcePrioritiesAndIdentifier> resources = m_backingManager.getPreferredResourcesForDataType(dataType);
        // The array is sized from the collection and filled in its iteration order, so the backing
        // manager's ordering is kept.
        PrioritizedResource[] prioritizedResources = new PrioritizedResource[resources.size()];
        int i = 0;
        for (ResourcePrioritiesAndIdentifier r : resources) {
            prioritizedResources[i] = new PrioritizedResource(
                    r.getMilestonePriority(),
                    r.getResourceId(),
                    r.getIsUserPrioritized());
            i++;
        }
        return prioritizedResources;
    }

    private final KeyLinkManager m_backingManager;
    private final IDataTypeManager m_dataTypeManager;
}
