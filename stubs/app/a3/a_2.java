// Stands in for kotlin.random.AbstractPlatformRandom (internal to the stdlib): c(from, until) is nextInt(from, until), d() the platform Random.
package a3;

public abstract class a_2 extends kotlin.random.Random {
    public abstract int c(int from, int until);

    public abstract java.util.Random d();

    @Override
    public int nextBits(int bitCount) { return (d().nextInt() >>> (32 - bitCount)) & (-bitCount >> 31); }
}
