package app.util

/** The app's util.TextJoiner, under the name these files import. */
typealias TextJoiner = util.TextJoiner
