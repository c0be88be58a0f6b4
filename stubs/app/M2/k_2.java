// Stands for kotlin.collections.ArraysKt under the minified name that the first commit calls: h0(destinationOffset, startIndex, endIndex, source, destination) is copyInto on byte arrays.
package M2;

public final class k_2 {
    private k_2() {}

    public static byte[] h0(int destinationOffset, int startIndex, int endIndex, byte[] source, byte[] destination) {
        return kotlin.collections.ArraysKt.copyInto(source, destination, destinationOffset, startIndex, endIndex);
    }
}
