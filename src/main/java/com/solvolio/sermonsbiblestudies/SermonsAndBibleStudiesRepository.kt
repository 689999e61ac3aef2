package com.solvolio.sermonsbiblestudies

/**
 * Marker interface with no members, so implementers need provide nothing.
 */
interface SermonsAndBibleStudiesRepository
