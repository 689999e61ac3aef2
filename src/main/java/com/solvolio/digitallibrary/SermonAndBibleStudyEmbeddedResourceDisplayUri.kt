/*
 * An embedded resource display URI for sermon and Bible study documents. It holds a list of
 * document ids that round-trips through a ParametersDictionary as one space-separated DocumentIds
 * value. Parsed instances come from create, which builds an empty instance with the private
 * constructor and then calls the base load with the params.
 */
package com.solvolio.digitallibrary

import com.solvolio.commonlogos.resourcedisplay.EmbeddedResourceDisplayUri
import com.solvolio.core.utility.collections.ParametersDictionary

class SermonAndBibleStudyEmbeddedResourceDisplayUri: EmbeddedResourceDisplayUri {
    var documentIds: List<String> = listOf()
        private set

    constructor(documentIds: List<String>) : super("SermonAndBibleStudy") {
        this.documentIds = documentIds
    }

    private constructor() : super("SermonAndBibleStudy")

    /**
     * A missing key gives an empty list, and the empty tokens left by repeated spaces are dropped,
     * so "a  b" yields [a, b].
     */
    override fun loadCore(params: ParametersDictionary) {
        documentIds = params["DocumentIds"]
            ?.split(" ")
            ?.filter {it.isNotEmpty() }
            ?: listOf()
    }

    override fun saveCore(params: ParametersDictionary) {
        // Ids must not contain spaces, since loadCore splits this value on spaces.
        params["DocumentIds"] = documentIds.joinToString(" ")
    }

    companion object {
        @JvmStatic
        fun create(params: ParametersDictionary): SermonAndBibleStudyEmbeddedResourceDisplayUri {
            val uri = SermonAndBibleStudyEmbeddedResourceDisplayUri()
            uri.load(params)
            return uri
        }
    }
}
