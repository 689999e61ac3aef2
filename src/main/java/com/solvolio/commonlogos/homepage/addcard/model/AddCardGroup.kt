/*
 * Empty abstract base shared by the devotional and layout add-card groups.
 */
package com.solvolio.commonlogos.homepage.addcard.model

abstract class AddCardGroup
