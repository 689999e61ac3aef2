/*
 * Navigation target that pairs the courses_screen destination with CoursesFragment's argument
 * bundle.
 */
package com.solvolio.commonlogos.library.resources.view

import android.os.Bundle
import com.solvolio.commonlogos.R
import com.solvolio.utility.navigation.Screen

class CoursesScreen : Screen {
    override val destinationId = R.id.courses_screen
    override val args: Bundle = CoursesFragment.createArgs()

    companion object
}
