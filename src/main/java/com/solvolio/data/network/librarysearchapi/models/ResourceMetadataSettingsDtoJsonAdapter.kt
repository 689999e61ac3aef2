/*
 * Converts ResourceMetadataSettingsDto to and from a JSON object through Moshi, using the same
 * scheme as the metadata adapter but with five Boolean properties. One shared Boolean adapter
 * parses each recognised name, and each read clears that property's bit in a mask. If all five
 * appeared, the constructor runs directly. Otherwise the cached reflected defaults constructor
 * receives the mask. Writing emits all five names in declaration order.
 */
package com.solvolio.data.network.librarysearchapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class ResourceMetadataSettingsDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ResourceMetadataSettingsDto>() {
    /**
     * The indices 0 to 4 that selectName returns follow this order and pick both the when branch
     * and the mask bit.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "titleField",
            "abbreviatedTitleField",
            "authorsField",
            "isUnlicensedField",
            "supportsSummarizationField"
        )
    
    /**
     * This adapter serves all five properties, since each is Boolean?; the boxed type allows null.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(
            Boolean::class.javaObjectType,
            emptySet(),
            "titleField"
        )
    
    @Volatile
    private var constructorRef: Constructor<ResourceMetadataSettingsDto>? = null
    
    override fun toString(): String = buildString(49) {
        append("GeneratedJsonAdapter(").append("ResourceMetadataSettingsDto").append(')')
    }
    
    override fun fromJson(reader: JsonReader): ResourceMetadataSettingsDto {
        var titleField: Boolean? = null
        var abbreviatedTitleField: Boolean? = null
        var authorsField: Boolean? = null
        var isUnlicensedField: Boolean? = null
        var supportsSummarizationField: Boolean? = null
        // Bits 0 to 4 start set and are cleared as each key is read; the bits above them stay set.
        var mask: Int = -1
        // An input that is not an object, such as JSON null, makes beginObject throw.
        reader.beginObject()
        while (reader.hasNext()) {
            // Names not in options return -1 and are skipped along with their values, so extra
            // JSON fields do not fail parsing.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    titleField = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 0x1.inv()
                }
                1 -> {
                    abbreviatedTitleField = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 0x2.inv()
                }
                2 -> {
                    authorsField = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 0x4.inv()
                }
                3 -> {
                    isUnlicensedField = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 0x8.inv()
                }
                4 -> {
                    supportsSummarizationField = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 0x10.inv()
                }
                
                else -> Unit
            }
        }
        reader.endObject()
        // This value equals -1 with the low five bits cleared. Example: JSON with only titleField
        // gives 0xfffffffe, so bits 1 to 4 stay set and the defaults constructor is used.
        if (mask == 0xffffffe0.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return ResourceMetadataSettingsDto(
                titleField = titleField,
                abbreviatedTitleField = abbreviatedTitleField,
                authorsField = authorsField,
                isUnlicensedField = isUnlicensedField,
                supportsSummarizationField = supportsSummarizationField
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<ResourceMetadataSettingsDto> = this.constructorRef ?:
            ResourceMetadataSettingsDto::class.java.getDeclaredConstructor(Boolean::class.javaObjectType,
                    Boolean::class.javaObjectType, Boolean::class.javaObjectType,
                    Boolean::class.javaObjectType, Boolean::class.javaObjectType,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        this.constructorRef = it
                    }
            // The mask makes each parameter with a set bit take its default, and the marker
            // argument is always null.
            return localConstructor.newInstance(
                titleField,
                abbreviatedTitleField,
                authorsField,
                isUnlicensedField,
                supportsSummarizationField, mask, /*DefaultConstructorMarker*/null)
        }
    }
    
    override fun toJson(writer: JsonWriter, value_: ResourceMetadataSettingsDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("titleField")
        nullableBooleanAdapter.toJson(writer, value_.titleField)
        writer.name("abbreviatedTitleField")
        nullableBooleanAdapter.toJson(writer, value_.abbreviatedTitleField)
        writer.name("authorsField")
        nullableBooleanAdapter.toJson(writer, value_.authorsField)
        writer.name("isUnlicensedField")
        nullableBooleanAdapter.toJson(writer, value_.isUnlicensedField)
        writer.name("supportsSummarizationField")
        nullableBooleanAdapter.toJson(writer, value_.supportsSummarizationField)
        writer.endObject()
    }
}
