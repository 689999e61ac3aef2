/*
 * Declares an empty marker interface with no members.
 */
package com.solvolio.data.biblestudybuilder

interface BibleStudyBuilderModule
