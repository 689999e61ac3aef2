/*
 * Groups the Bible cards as a sealed subset of homepage cards.
 */
package com.solvolio.commonlogos.homepage.domain

sealed interface BiblicalHomepageCard : HomepageCard
