/*
 * Lists the indicator symbols a note can show. Moshi's built-in enum handling reads and writes
 * each one by its exact constant name, such as fourPointStar.
 */
package com.solvolio.data.xamarin.mobilenotesapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class NoteIndicator {
  hidden,

  box,

  exclamation,

  x,

  question,

  circle,

  triangle,

  star,

  clipping,

  community,

  highlight,

  plus,

  minus,

  checkmark,

  circleX,

  square,

  pentagon,

  hexagon,

  fourPointStar,

  sixPointStar,

  heart,

  paperclip,

  label,

  speechBubble,

  externalLink,

  link,

  crossReference,

  dagger,

  doubleDagger,

  workflow,

  guide,

  lightBulb,

  unknown,
}
