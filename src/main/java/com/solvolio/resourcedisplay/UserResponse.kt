package com.solvolio.resourcedisplay

/**
 * The way in which a user responds to an alert prompting to update a resource.
 *
 * @see [ResourceUpdateMessage]
 */
enum class UserResponse {
  /**
   * Moshi stores these by name, so renaming a constant makes saved responses unreadable.
   */
  UPDATE,
  DONT_UPDATE,
  LATER
}
