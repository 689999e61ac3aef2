package com.solvolio.commonlogos.documents

object DocumentTools {
    /**
     * Returns the portion of the document id that follows the "Document:" prefix and the first ':' separator.
     *
     * @param documentId Regular document id.
     * @return Returns the part after the first ':' separator, or the id without the "Document:" prefix if there is none.
     */
    fun getUniquePortionOfDocumentId(documentId: String): String {
        // Removes every occurrence of the prefix, not only a leading one.
        val suffix = documentId.replace("Document:", "")

        val separatorIndex = suffix.indexOf(':')
        // "Document:grp:42" gives "42"; "Document:grp:" stays "grp:" because nothing follows the
        // colon.
        return if (separatorIndex != -1 && suffix.length > separatorIndex + 1) {
            suffix.substring(separatorIndex + 1)
        } else {
            suffix
        }
    }
}
