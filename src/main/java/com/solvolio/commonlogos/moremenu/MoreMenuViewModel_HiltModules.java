/*
 * Holds two nested module classes, and KeyModule.provide always returns true. Private constructors
 * prevent any of the three classes from being instantiated.
 */
package com.solvolio.commonlogos.moremenu;

public final class MoreMenuViewModel_HiltModules {
    private MoreMenuViewModel_HiltModules() {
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
