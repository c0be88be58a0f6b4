// Stands for Lottie's com.airbnb.lottie.network.FileExtension, which the merged cache code names without an import; suffix is its extension field.
package app.cache

typealias FileExtension = com.airbnb.lottie.network.FileExtension

val FileExtension.suffix: String get() = extension
