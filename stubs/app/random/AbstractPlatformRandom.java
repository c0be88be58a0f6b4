// Stands in for kotlin.random.AbstractPlatformRandom (internal to the stdlib): getImpl() is the platform Random that its bits come from.
package random;

public abstract class AbstractPlatformRandom extends kotlin.random.Random {
    public abstract java.util.Random getImpl();

    @Override
    public int nextBits(int bitCount) { return (getImpl().nextInt() >>> (32 - bitCount)) & (-bitCount >> 31); }
}
