package app.util

/** The app's hidden-string object, strings.StringDecoder, under the name these files import. */
typealias StringDecoder = strings.StringDecoder
