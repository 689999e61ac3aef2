/*
 * Holds two nested modules for SlideDeckViewModel; private constructors stop instantiation, and
 * KeyModule.provide always returns true.
 */
package com.solvolio.account.promotion.slidedeck;

public final class SlideDeckViewModel_HiltModules {

    public static abstract class BindsModule {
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

    private SlideDeckViewModel_HiltModules() {
    }
}
