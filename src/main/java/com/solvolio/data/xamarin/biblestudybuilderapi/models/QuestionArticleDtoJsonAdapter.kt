/*
 * Reads and writes QuestionArticleDto as a JSON object whose four keys "id", "offset", "title" and
 * "questions" are all required and non-null. fromJson gathers each value into a nullable local as
 * the keys arrive in any order, skipping unknown names. It only builds the object after the
 * closing brace, so a missing key and an explicit null fail with different errors. Question
 * entries go through the adapter Moshi returns for List<QuestionDto>.
 */
package com.solvolio.data.xamarin.biblestudybuilderapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class QuestionArticleDtoJsonAdapter(moshi: Moshi) : JsonAdapter<QuestionArticleDto>() {
    /**
     * selectName returns the position of a matched key in this list, so the when branches in
     * fromJson depend on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "offset", "title",
            "questions")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "id")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
            emptySet(), "offset")

    private val listOfQuestionDtoAdapter: JsonAdapter<List<QuestionDto>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, QuestionDto::class.java),
            emptySet(), "questions")

    override fun toString(): String = "GeneratedJsonAdapter(QuestionArticleDto)"

    override fun fromJson(reader: JsonReader): QuestionArticleDto {
        var id: String? = null
        var offset: Int? = null
        var title: String? = null
        var questions: List<QuestionDto>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null reaches the elvis and throws a JsonDataException
                    // naming the field, while a repeated key simply overwrites the earlier value.
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                            reader)
                }
                1 -> {
                    offset = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("offset",
                            "offset", reader)
                }
                2 -> {
                    title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title",
                            "title", reader)
                }
                3 -> {
                    questions = listOfQuestionDtoAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("questions", "questions", reader)
                }
            }
        }
        reader.endObject()
        // Each property absent from the object throws via missingProperty here; for example
        // {"id":"a","offset":1,"title":"t"} fails on questions.
        return QuestionArticleDto(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            offset = offset ?: throw Util.missingProperty("offset", "offset", reader),
            title = title ?: throw Util.missingProperty("title", "title", reader),
            questions = questions ?: throw Util.missingProperty("questions", "questions", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: QuestionArticleDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("offset")
        intAdapter.toJson(writer, value_.offset)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("questions")
        listOfQuestionDtoAdapter.toJson(writer, value_.questions)
        writer.endObject()
    }
}
