// Stands for kotlin.jvm.internal.markers.KMappedMarker under the minified name.
package Z2;

public interface a_2 extends kotlin.jvm.internal.markers.KMappedMarker {}
