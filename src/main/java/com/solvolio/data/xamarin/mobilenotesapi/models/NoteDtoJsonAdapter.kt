/*
 * Converts JSON objects to NoteDto and back with Moshi, using one delegate adapter per property
 * type, all built from the Moshi instance when this adapter is constructed. Reading matches each
 * key against a fixed name list and stores its value in a local. It also clears the mask0 bit
 * whose position equals the key's index in that list, so the mask records which keys appeared. If
 * every key appeared, the primary constructor is called; otherwise a reflected constructor that
 * takes the mask fills the absent properties with the class's own defaults. Writing emits all
 * nineteen properties in the order of the name list.
 */
package com.solvolio.data.xamarin.mobilenotesapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class NoteDtoJsonAdapter(moshi: Moshi) : JsonAdapter<NoteDto>() {
  /**
   * The index of each name, as returned by selectName, picks the branch in fromJson and is the bit
   * cleared in mask0. Inserting or reordering names shifts every later index, so the when branches
   * and bit masks must change with it.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "revision", "created",
      "modified", "createdBy", "modifiedBy", "isTrashed", "isDeleted", "noteKind", "content",
      "style", "anchors", "tags", "placement", "labels", "importId", "clipping", "role",
      "anchorIndex")

  /**
   * This adapter is shared by all seven String properties, not only id. The trailing name only
   * labels the property in errors raised while Moshi builds the adapter.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "id")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isTrashed")

  private val nullableNoteKindAdapter: JsonAdapter<NoteKind?> = moshi.adapter(NoteKind::class.java,
      emptySet(), "noteKind")

  private val nullableNoteContentDtoAdapter: JsonAdapter<NoteContentDto?> =
      moshi.adapter(NoteContentDto::class.java, emptySet(), "content")

  private val nullableNoteStyleDtoAdapter: JsonAdapter<NoteStyleDto?> =
      moshi.adapter(NoteStyleDto::class.java, emptySet(), "style")

  private val nullableListOfNoteAnchorDtoAdapter: JsonAdapter<List<NoteAnchorDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, NoteAnchorDto::class.java),
      emptySet(), "anchors")

  private val nullableListOfNoteTagDtoAdapter: JsonAdapter<List<NoteTagDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, NoteTagDto::class.java),
      emptySet(), "tags")

  private val nullableNotePlacementDtoAdapter: JsonAdapter<NotePlacementDto?> =
      moshi.adapter(NotePlacementDto::class.java, emptySet(), "placement")

  private val nullableListOfNoteLabelDtoAdapter: JsonAdapter<List<NoteLabelDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, NoteLabelDto::class.java),
      emptySet(), "labels")

  private val nullableNoteClippingDtoAdapter: JsonAdapter<NoteClippingDto?> =
      moshi.adapter(NoteClippingDto::class.java, emptySet(), "clipping")

  private val nullableRoleAdapter: JsonAdapter<Role?> = moshi.adapter(Role::class.java,
      emptySet(), "role")

  /**
   * javaObjectType requests java.lang.Integer, so a JSON null for anchorIndex decodes to null.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "anchorIndex")

  @Volatile
  private var constructorRef: Constructor<NoteDto>? = null

  /**
   * 29 is the exact length of "GeneratedJsonAdapter(NoteDto)": 21 prefix characters, 7 for the
   * class name and the closing parenthesis.
   */
  override fun toString(): String = buildString(29) {
      append("GeneratedJsonAdapter(").append("NoteDto").append(')')
  }

  public override fun fromJson(reader: JsonReader): NoteDto? {
    // All 32 bits start set and only the low 19, one per option, are ever cleared, so the upper 13
    // stay set in every outcome.
    var mask0 = -1
    var id: String? = null

    var revision: String? = null

    var created: String? = null

    var modified: String? = null

    var createdBy: String? = null

    var modifiedBy: String? = null

    var isTrashed: Boolean? = null

    var isDeleted: Boolean? = null

    var noteKind: NoteKind? = null

    var content: NoteContentDto? = null

    var style: NoteStyleDto? = null

    var anchors: List<NoteAnchorDto>? = null

    var tags: List<NoteTagDto>? = null

    var placement: NotePlacementDto? = null

    var labels: List<NoteLabelDto>? = null

    var importId: String? = null

    var clipping: NoteClippingDto? = null

    var role: Role? = null

    var anchorIndex: Int? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          id = nullableStringAdapter.fromJson(reader)
          // The bit is cleared whenever the key is present, even with a JSON null value, so an
          // explicit null reaches the object as null rather than as the default. A repeated key
          // overwrites the local, and clearing the bit again has no effect.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          revision = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          created = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          modified = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          createdBy = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          modifiedBy = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          isTrashed = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          isDeleted = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          noteKind = nullableNoteKindAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          content = nullableNoteContentDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        10 -> {
          style = nullableNoteStyleDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffbff.toInt()
        }
        11 -> {
          anchors = nullableListOfNoteAnchorDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffff7ff.toInt()
        }
        12 -> {
          tags = nullableListOfNoteTagDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffefff.toInt()
        }
        13 -> {
          placement = nullableNotePlacementDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffdfff.toInt()
        }
        14 -> {
          labels = nullableListOfNoteLabelDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffbfff.toInt()
        }
        15 -> {
          importId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffff7fff.toInt()
        }
        16 -> {
          clipping = nullableNoteClippingDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffeffff.toInt()
        }
        17 -> {
          role = nullableRoleAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffdffff.toInt()
        }
        18 -> {
          anchorIndex = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffbffff.toInt()
        }
        -1 -> {
          // Unknown keys have both name and value consumed, so the reader stays aligned and extra
          // fields are ignored.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfff80000 is the mask with all 19 low bits cleared, meaning every key was present and no
    // defaults are needed.
    if (mask0 == 0xfff80000.toInt()) {
      return NoteDto(
          id = id,
          revision = revision,
          created = created,
          modified = modified,
          createdBy = createdBy,
          modifiedBy = modifiedBy,
          isTrashed = isTrashed,
          isDeleted = isDeleted,
          noteKind = noteKind,
          content = content,
          style = style,
          anchors = anchors,
          tags = tags,
          placement = placement,
          labels = labels,
          importId = importId,
          clipping = clipping,
          role = role,
          anchorIndex = anchorIndex
      )
    } else {
      // Example: input with only "id" and "tags" clears bits 0 and 12, giving 0xffffeffe. That
      // differs from 0xfff80000, so this branch runs, and the bits still set tell the constructor
      // which other 17 properties take their declared defaults.
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?: run {
        // The list must match the synthetic constructor exactly: the 19 property types in
        // declaration order, then the primitive int mask, then the marker class. Note the boxed
        // Integer for anchorIndex versus the primitive int for the mask. Any mismatch makes
        // getDeclaredConstructor throw NoSuchMethodException.
        val constructorParameters = arrayOf<Class<*>?>(String::class.java, String::class.java,
            String::class.java, String::class.java, String::class.java, String::class.java,
            Boolean::class.javaObjectType, Boolean::class.javaObjectType, NoteKind::class.java,
            NoteContentDto::class.java, NoteStyleDto::class.java, List::class.java, List::class.java,
            NotePlacementDto::class.java, List::class.java, String::class.java,
            NoteClippingDto::class.java, Role::class.java, Int::class.javaObjectType, Int::class.java,
            Util.DEFAULT_CONSTRUCTOR_MARKER)
        NoteDto::class.java.getDeclaredConstructor(*constructorParameters).also {
            this.constructorRef = it}
      }
      // The mask goes after the properties, and the final null fills the marker parameter, which
      // only serves to make this constructor's signature distinct.
      return localConstructor.newInstance(
          id,
          revision,
          created,
          modified,
          createdBy,
          modifiedBy,
          isTrashed,
          isDeleted,
          noteKind,
          content,
          style,
          anchors,
          tags,
          placement,
          labels,
          importId,
          clipping,
          role,
          anchorIndex,
          mask0,
          null
      )
    }
  }

  /**
   * A null value throws instead of producing JSON null; callers that need nulls wrap this adapter
   * with nullSafe().
   */
  public override fun toJson(writer: JsonWriter, value_: NoteDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    // Every property is written even when null; whether those null entries appear depends on the
    // writer's serializeNulls setting.
    writer.beginObject()
    writer.name("id")
    nullableStringAdapter.toJson(writer, value_.id)
    writer.name("revision")
    nullableStringAdapter.toJson(writer, value_.revision)
    writer.name("created")
    nullableStringAdapter.toJson(writer, value_.created)
    writer.name("modified")
    nullableStringAdapter.toJson(writer, value_.modified)
    writer.name("createdBy")
    nullableStringAdapter.toJson(writer, value_.createdBy)
    writer.name("modifiedBy")
    nullableStringAdapter.toJson(writer, value_.modifiedBy)
    writer.name("isTrashed")
    nullableBooleanAdapter.toJson(writer, value_.isTrashed)
    writer.name("isDeleted")
    nullableBooleanAdapter.toJson(writer, value_.isDeleted)
    writer.name("noteKind")
    nullableNoteKindAdapter.toJson(writer, value_.noteKind)
    writer.name("content")
    nullableNoteContentDtoAdapter.toJson(writer, value_.content)
    writer.name("style")
    nullableNoteStyleDtoAdapter.toJson(writer, value_.style)
    writer.name("anchors")
    nullableListOfNoteAnchorDtoAdapter.toJson(writer, value_.anchors)
    writer.name("tags")
    nullableListOfNoteTagDtoAdapter.toJson(writer, value_.tags)
    writer.name("placement")
    nullableNotePlacementDtoAdapter.toJson(writer, value_.placement)
    writer.name("labels")
    nullableListOfNoteLabelDtoAdapter.toJson(writer, value_.labels)
    writer.name("importId")
    nullableStringAdapter.toJson(writer, value_.importId)
    writer.name("clipping")
    nullableNoteClippingDtoAdapter.toJson(writer, value_.clipping)
    writer.name("role")
    nullableRoleAdapter.toJson(writer, value_.role)
    writer.name("anchorIndex")
    nullableIntAdapter.toJson(writer, value_.anchorIndex)
    writer.endObject()
  }
}
