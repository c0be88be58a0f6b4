package app.model

/**
 * NaN in either coordinate fails the range checks, so isValid is false.
 */
data class LatLng(
    val latitude: Double,
    val longitude: Double
) {
    // Latitude must lie within [-90, 90] and longitude within [-180, 180].
    val isValid: Boolean by lazy { latitude in -90.0..90.0 && longitude in -180.0..180.0 }
}
