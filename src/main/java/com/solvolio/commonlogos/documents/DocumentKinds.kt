/*
 * Exposes the built-in document kinds as properties read from the application's dependency graph.
 * On each access, every getter fetches the CommonLogosServices Hilt entry point from the
 * application context and asks its documentKindProvider for one kind. Nothing is cached here, so
 * each read repeats the lookup. Any property can be null.
 */
package com.solvolio.commonlogos.documents

import com.solvolio.core.utility.ApplicationUtility
import com.solvolio.utility.injection.CommonLogosServices
import dagger.hilt.android.EntryPointAccessors

object DocumentKinds {

    /**
     * The application context from ApplicationUtility must be available before first access, since
     * the entry point is resolved from it.
     */
    val bibleStudy: DocumentKind?
        get() {
            // EntryPointAccessors.fromApplication takes the application from the given context and
            // casts it to the Hilt entry point type.
            return EntryPointAccessors
                .fromApplication(
                    ApplicationUtility.getApplicationContext(),
                    CommonLogosServices::class.java
                )
                .documentKindProvider()
                .getBibleStudyDocumentKind()
        }

    val clippings: DocumentKind?
        get() {
            return EntryPointAccessors
                .fromApplication(
                    ApplicationUtility.getApplicationContext(),
                    CommonLogosServices::class.java
                )
                .documentKindProvider()
                .getClippingsDocumentKind()
        }

    val passageList: DocumentKind?
        get() {
            return EntryPointAccessors
                .fromApplication(
                    ApplicationUtility.getApplicationContext(),
                    CommonLogosServices::class.java
                )
                .documentKindProvider()
                .getPassageListDocumentKind()
        }

    val readingPlan: DocumentKind?
        get() {
            return EntryPointAccessors
                .fromApplication(
                    ApplicationUtility.getApplicationContext(),
                    CommonLogosServices::class.java
                )
                .documentKindProvider()
                .getReadingPlanDocumentKind()
        }

    val sermon: DocumentKind?
        get() {
            return EntryPointAccessors
                .fromApplication(
                    ApplicationUtility.getApplicationContext(),
                    CommonLogosServices::class.java
                )
                .documentKindProvider()
                .getSermonDocumentKind()
        }
}
