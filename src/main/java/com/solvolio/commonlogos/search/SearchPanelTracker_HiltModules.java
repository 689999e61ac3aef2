/*
 * Holder classes for SearchPanelTracker's Hilt modules; none can be instantiated, and
 * KeyModule.provide always returns true.
 */
package com.solvolio.commonlogos.search;

public final class SearchPanelTracker_HiltModules {
    private SearchPanelTracker_HiltModules() {
    }

    public abstract static class BindsModule {
        private BindsModule() {
        }
    }

    public static final class KeyModule {
        private KeyModule() {
        }

        public static boolean provide() {
            return true;
        }
    }
}
