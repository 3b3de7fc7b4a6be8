package app.images

/** The one icon helper, under the package AmbientAdapter and BrainwaveListAdapter import it from. */
typealias ImageUrlBuilder = images.ImageUrlBuilder
