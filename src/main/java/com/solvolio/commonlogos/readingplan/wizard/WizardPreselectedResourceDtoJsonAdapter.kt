/*
 * Reads and writes WizardPreselectedResourceDto as a JSON object with Moshi. fromJson collects the
 * five keys into locals and skips unknown ones. It then calls the constructor directly, since no
 * member has a default, so no bit mask or reflective constructor is needed. toJson writes the keys
 * in options order. The four required members share one String adapter, and coverUrl uses a
 * nullable one.
 */
package com.solvolio.commonlogos.readingplan.wizard

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class WizardPreselectedResourceDtoJsonAdapter(
 moshi:Moshi,
):JsonAdapter<WizardPreselectedResourceDto>(){
 /**
  * Index order matches the when branches below, from 0 for resourceId to 4 for coverUrl.
  */
 private val options:JsonReader.Options=JsonReader.Options.of("resourceId","title","abbreviatedTitle","resourceType","coverUrl")
 private val stringAdapter:JsonAdapter<String> =moshi.adapter(String::class.java,emptySet(),"resourceId")
 private val nullableStringAdapter:JsonAdapter<String?> =moshi.adapter(String::class.java,emptySet(),"coverUrl")
 override fun toString():String=buildString(50){append("GeneratedJsonAdapter(").append("WizardPreselectedResourceDto").append(')')}
 override fun fromJson(reader:JsonReader):WizardPreselectedResourceDto{
  var resourceId: String? =null
  var title: String? =null
  var abbreviatedTitle: String? =null
  var resourceType: String? =null
  var coverUrl: String? =null
  reader.beginObject()
  while(reader.hasNext()){when(reader.selectName(options)){
    -1->{reader.skipName()
    reader.skipValue()}
    // A JSON null for a required string throws unexpectedNull at once; an absent key is caught
    // only at construction.
    0->{resourceId=stringAdapter.fromJson(reader)?: throw Util.unexpectedNull("resourceId","resourceId",reader)}
    1->{title=stringAdapter.fromJson(reader)?: throw Util.unexpectedNull("title","title",reader)}
    2->{abbreviatedTitle=stringAdapter.fromJson(reader)?: throw Util.unexpectedNull("abbreviatedTitle","abbreviatedTitle",reader)}
    3->{resourceType=stringAdapter.fromJson(reader)?: throw Util.unexpectedNull("resourceType","resourceType",reader)}
    // coverUrl accepts an explicit null and stays null when absent.
    4->{coverUrl=nullableStringAdapter.fromJson(reader)}
  }}
  reader.endObject()
  // Missing keys are checked in declaration order, so with title and resourceType both absent the
  // error names title.
  return WizardPreselectedResourceDto(resourceId?: throw Util.missingProperty("resourceId","resourceId",reader),title?: throw Util.missingProperty("title","title",reader),abbreviatedTitle?: throw Util.missingProperty("abbreviatedTitle","abbreviatedTitle",reader),resourceType?: throw Util.missingProperty("resourceType","resourceType",reader),coverUrl,)
 }
 /**
  * A null value is rejected; wrapping in nullSafe writes JSON null instead.
  */
 override fun toJson(writer:JsonWriter,value_:WizardPreselectedResourceDto?){if(value_==null){throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")}
 writer.beginObject()
 writer.name("resourceId")
 stringAdapter.toJson(writer,value_.resourceId)
 writer.name("title")
 stringAdapter.toJson(writer,value_.title)
 writer.name("abbreviatedTitle")
 stringAdapter.toJson(writer,value_.abbreviatedTitle)
 writer.name("resourceType")
 stringAdapter.toJson(writer,value_.resourceType)
 writer.name("coverUrl")
 nullableStringAdapter.toJson(writer,value_.coverUrl)
 writer.endObject()}}
