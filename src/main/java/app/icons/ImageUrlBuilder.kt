package app.icons

/** The app's images.ImageUrlBuilder, under the name these files import. */
typealias ImageUrlBuilder = images.ImageUrlBuilder
