/*
 * Converts WizardHostPlatformStateDto to and from JSON objects with Moshi, handing each member to
 * an adapter fetched once from the Moshi instance at construction. fromJson matches keys against a
 * fixed options table and collects values into locals. It records in a bit mask which defaulted
 * members appeared, then builds the object through the primary constructor or, if some were
 * absent, through a reflective defaults constructor cached in constructorRef. toJson writes all
 * thirteen keys in options order. contentZoom and size are required, and the other eleven members
 * fall back to constructor defaults.
 */
package com.solvolio.commonlogos.readingplan.wizard

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class WizardHostPlatformStateDtoJsonAdapter(
 moshi:Moshi,
):JsonAdapter<WizardHostPlatformStateDto>(){
 /**
  * Key order fixes the index selectName returns, from 0 for contentZoom to 12 for changeGoalsMode.
  * The when branches and mask bits in fromJson depend on this order, so inserting a key shifts
  * every later branch.
  */
 private val options:JsonReader.Options=JsonReader.Options.of("contentZoom","size","preselectedResource","preselectedTemplate","supportsContentsEntryRanges","supportsGroupTemplatePlans","supportsNotificationTime","allowAiGeneratedReadingPlans","canLinkToUpsell","isOnline","useNotificationMode","changeReadingDaysMode","changeGoalsMode")
 private val doubleAdapter:JsonAdapter<Double> =moshi.adapter(Double::class.java,emptySet(),"contentZoom")
 private val stringAdapter:JsonAdapter<String> =moshi.adapter(String::class.java,emptySet(),"size")
 private val nullableWizardPreselectedResourceDtoAdapter:JsonAdapter<WizardPreselectedResourceDto?> =moshi.adapter(WizardPreselectedResourceDto::class.java,emptySet(),"preselectedResource")
 private val nullableWizardPreselectedTemplateDtoAdapter:JsonAdapter<WizardPreselectedTemplateDto?> =moshi.adapter(WizardPreselectedTemplateDto::class.java,emptySet(),"preselectedTemplate")
 /**
  * One Boolean adapter is shared by all six flag members.
  */
 private val booleanAdapter:JsonAdapter<Boolean> =moshi.adapter(Boolean::class.java,emptySet(),"supportsContentsEntryRanges")
 private val nullableUseNotificationModeOptionsDtoAdapter:JsonAdapter<UseNotificationModeOptionsDto?> =moshi.adapter(UseNotificationModeOptionsDto::class.java,emptySet(),"useNotificationMode")
 private val nullableChangeReadingDaysModeOptionsDtoAdapter:JsonAdapter<ChangeReadingDaysModeOptionsDto?> =moshi.adapter(ChangeReadingDaysModeOptionsDto::class.java,emptySet(),"changeReadingDaysMode")
 private val nullableChangeGoalsModeOptionsDtoAdapter:JsonAdapter<ChangeGoalsModeOptionsDto?> =moshi.adapter(ChangeGoalsModeOptionsDto::class.java,emptySet(),"changeGoalsMode")
 /**
  * Caches the defaults constructor looked up in fromJson; if two threads miss at once, both do the
  * same lookup and either result works.
  */
 @Volatile
 private var constructorRef:Constructor<WizardHostPlatformStateDto>? =null
 override fun toString():String=buildString(48){append("GeneratedJsonAdapter(").append("WizardHostPlatformStateDto").append(')')}
 override fun fromJson(reader:JsonReader):WizardHostPlatformStateDto{
  var contentZoom: Double? =null
  var size: String? =null
  var preselectedResource: WizardPreselectedResourceDto? =null
  var preselectedTemplate: WizardPreselectedTemplateDto? =null
  // The false start values are placeholders: an absent flag keeps its mask bit set, and the
  // defaults constructor then uses the declared default instead of the passed value.
  var supportsContentsEntryRanges: Boolean? =false
  var supportsGroupTemplatePlans: Boolean? =false
  var supportsNotificationTime: Boolean? =false
  var allowAiGeneratedReadingPlans: Boolean? =false
  var canLinkToUpsell: Boolean? =false
  var isOnline: Boolean? =false
  var useNotificationMode: UseNotificationModeOptionsDto? =null
  var changeReadingDaysMode: ChangeReadingDaysModeOptionsDto? =null
  var changeGoalsMode: ChangeGoalsModeOptionsDto? =null
  // Starts with all bits set; each defaulted member clears the bit equal to its options index (2
  // through 12) when read, while bits 0 and 1 stay set.
  var mask=-1
  reader.beginObject()
  // selectName yields -1 for unknown keys, whose name and value are both skipped; a repeated key
  // overwrites the earlier value.
  while(reader.hasNext()){when(reader.selectName(options)){
    -1->{reader.skipName()
    reader.skipValue()}
    // An explicit JSON null for a non-null member fails here with unexpectedNull, whereas a key
    // that never appears fails later with missingProperty.
    0->{contentZoom=doubleAdapter.fromJson(reader)?: throw Util.unexpectedNull("contentZoom","contentZoom",reader)}
    1->{size=stringAdapter.fromJson(reader)?: throw Util.unexpectedNull("size","size",reader)}
    // An explicit null still counts as present and clears the bit, so the null replaces the
    // default.
    2->{preselectedResource=nullableWizardPreselectedResourceDtoAdapter.fromJson(reader)
    mask=mask and 0xfffffffb.toInt()}
    3->{preselectedTemplate=nullableWizardPreselectedTemplateDtoAdapter.fromJson(reader)
    mask=mask and 0xfffffff7.toInt()}
    4->{supportsContentsEntryRanges=booleanAdapter.fromJson(reader)?: throw Util.unexpectedNull("supportsContentsEntryRanges","supportsContentsEntryRanges",reader)
    mask=mask and 0xffffffef.toInt()}
    5->{supportsGroupTemplatePlans=booleanAdapter.fromJson(reader)?: throw Util.unexpectedNull("supportsGroupTemplatePlans","supportsGroupTemplatePlans",reader)
    mask=mask and 0xffffffdf.toInt()}
    6->{supportsNotificationTime=booleanAdapter.fromJson(reader)?: throw Util.unexpectedNull("supportsNotificationTime","supportsNotificationTime",reader)
    mask=mask and 0xffffffbf.toInt()}
    7->{allowAiGeneratedReadingPlans=booleanAdapter.fromJson(reader)?: throw Util.unexpectedNull("allowAiGeneratedReadingPlans","allowAiGeneratedReadingPlans",reader)
    mask=mask and 0xffffff7f.toInt()}
    8->{canLinkToUpsell=booleanAdapter.fromJson(reader)?: throw Util.unexpectedNull("canLinkToUpsell","canLinkToUpsell",reader)
    mask=mask and 0xfffffeff.toInt()}
    9->{isOnline=booleanAdapter.fromJson(reader)?: throw Util.unexpectedNull("isOnline","isOnline",reader)
    mask=mask and 0xfffffdff.toInt()}
    10->{useNotificationMode=nullableUseNotificationModeOptionsDtoAdapter.fromJson(reader)
    mask=mask and 0xfffffbff.toInt()}
    11->{changeReadingDaysMode=nullableChangeReadingDaysModeOptionsDtoAdapter.fromJson(reader)
    mask=mask and 0xfffff7ff.toInt()}
    12->{changeGoalsMode=nullableChangeGoalsModeOptionsDtoAdapter.fromJson(reader)
    mask=mask and 0xffffefff.toInt()}
  }}
  reader.endObject()
  // Every property with a default was present, so the primary constructor can be used directly
  if(mask==-8189){return WizardHostPlatformStateDto(contentZoom?: throw Util.missingProperty("contentZoom","contentZoom",reader),size?: throw Util.missingProperty("size","size",reader),preselectedResource,preselectedTemplate,supportsContentsEntryRanges!!,supportsGroupTemplatePlans!!,supportsNotificationTime!!,allowAiGeneratedReadingPlans!!,canLinkToUpsell!!,isOnline!!,useNotificationMode,changeReadingDaysMode,changeGoalsMode)}
  // Example: a body with only contentZoom, size and isOnline clears just bit 9, giving mask -513.
  // The synthetic constructor then takes the thirteen values plus the mask and a marker, and
  // applies defaults for every set bit.
  val constructor=constructorRef?:WizardHostPlatformStateDto::class.java.getDeclaredConstructor(Double::class.javaPrimitiveType,String::class.java,WizardPreselectedResourceDto::class.java,WizardPreselectedTemplateDto::class.java,Boolean::class.javaPrimitiveType,Boolean::class.javaPrimitiveType,Boolean::class.javaPrimitiveType,Boolean::class.javaPrimitiveType,Boolean::class.javaPrimitiveType,Boolean::class.javaPrimitiveType,UseNotificationModeOptionsDto::class.java,ChangeReadingDaysModeOptionsDto::class.java,ChangeGoalsModeOptionsDto::class.java,Int::class.javaPrimitiveType,Util.DEFAULT_CONSTRUCTOR_MARKER).also{constructorRef=it}
  // Required members are checked before the reflective call, and the trailing null fills the
  // marker parameter.
  return constructor.newInstance(contentZoom?: throw Util.missingProperty("contentZoom","contentZoom",reader),size?: throw Util.missingProperty("size","size",reader),preselectedResource,preselectedTemplate,supportsContentsEntryRanges,supportsGroupTemplatePlans,supportsNotificationTime,allowAiGeneratedReadingPlans,canLinkToUpsell,isOnline,useNotificationMode,changeReadingDaysMode,changeGoalsMode,mask,null)
 }
 /**
  * A null value is rejected outright; nullable members are passed unchanged to their adapters, so
  * null output rests with them and the writer.
  */
 override fun toJson(writer:JsonWriter,value_:WizardHostPlatformStateDto?){if(value_==null){throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")}
 writer.beginObject()
 writer.name("contentZoom")
 doubleAdapter.toJson(writer,value_.contentZoom)
 writer.name("size")
 stringAdapter.toJson(writer,value_.size)
 writer.name("preselectedResource")
 nullableWizardPreselectedResourceDtoAdapter.toJson(writer,value_.preselectedResource)
 writer.name("preselectedTemplate")
 nullableWizardPreselectedTemplateDtoAdapter.toJson(writer,value_.preselectedTemplate)
 writer.name("supportsContentsEntryRanges")
 booleanAdapter.toJson(writer,value_.supportsContentsEntryRanges)
 writer.name("supportsGroupTemplatePlans")
 booleanAdapter.toJson(writer,value_.supportsGroupTemplatePlans)
 writer.name("supportsNotificationTime")
 booleanAdapter.toJson(writer,value_.supportsNotificationTime)
 writer.name("allowAiGeneratedReadingPlans")
 booleanAdapter.toJson(writer,value_.allowAiGeneratedReadingPlans)
 writer.name("canLinkToUpsell")
 booleanAdapter.toJson(writer,value_.canLinkToUpsell)
 writer.name("isOnline")
 booleanAdapter.toJson(writer,value_.isOnline)
 writer.name("useNotificationMode")
 nullableUseNotificationModeOptionsDtoAdapter.toJson(writer,value_.useNotificationMode)
 writer.name("changeReadingDaysMode")
 nullableChangeReadingDaysModeOptionsDtoAdapter.toJson(writer,value_.changeReadingDaysMode)
 writer.name("changeGoalsMode")
 nullableChangeGoalsModeOptionsDtoAdapter.toJson(writer,value_.changeGoalsMode)
 writer.endObject()}}
