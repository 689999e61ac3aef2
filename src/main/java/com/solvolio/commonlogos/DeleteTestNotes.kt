/*
 * Deletes test notes through a newly created notes test data helper each time it is invoked.
 */
package com.solvolio.commonlogos

import com.solvolio.notestool.NotesTestData

object DeleteTestNotes : () -> Unit {
    override fun invoke(): Unit {
        NotesTestData().deleteTestNotes()
    }
}
