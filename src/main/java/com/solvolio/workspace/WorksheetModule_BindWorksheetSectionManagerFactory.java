/*
 * Supplies the IWorksheetSectionManager binding: get takes a WorksheetSectionManager from its
 * provider and passes it to the module's bindWorksheetSectionManager. Dagger's
 * checkNotNullFromProvides throws if the module returns null, so callers never get null.
 */
package com.solvolio.workspace;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class WorksheetModule_BindWorksheetSectionManagerFactory implements Provider {
    private WorksheetModule module;

    private javax.inject.Provider<WorksheetSectionManager> managerProvider;

    @Override
    public IWorksheetSectionManager get() {
        return bindWorksheetSectionManager(module, managerProvider.get());
    }

    public static IWorksheetSectionManager bindWorksheetSectionManager(WorksheetModule instance,
            WorksheetSectionManager manager) {
        return Preconditions.checkNotNullFromProvides(instance.bindWorksheetSectionManager(manager));
    }
}
