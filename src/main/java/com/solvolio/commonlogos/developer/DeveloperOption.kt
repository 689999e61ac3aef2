package com.solvolio.commonlogos.developer

/**
 * One row of the development tools: the text it shows and what a tap on it does.
 */
class DeveloperOption(title: String, val action: () -> Unit) {
    val label: String = title
}

/**
 * A titled group of development tools rows, shown as one section.
 */
class DeveloperOptionsGroup(headerText: String, options: List<DeveloperOption>) {
    val label: String = headerText
    val items: List<DeveloperOption> = options
}
