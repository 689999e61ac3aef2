package com.solvolio.digitallibrary.visualmarkup.interlinear

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi

object InterlinearAdaptersModule {
    /**
     * Reads and writes InterlinearPart through InterlinearPartAdapter's @FromJson/@ToJson pair, so
     * the JSON form is InterlinearPartJson (title, index, isEnabled).
     */
    fun provideInterlinearPartAdapterFactory(): JsonAdapter.Factory {
        val partMoshi = Moshi.Builder().add(InterlinearPartAdapter()).build()
        return JsonAdapter.Factory { type, annotations, _ ->
            if (type != InterlinearPart::class.java) return@Factory null
            partMoshi.adapter<InterlinearPart>(type, annotations)
        }
    }
}
