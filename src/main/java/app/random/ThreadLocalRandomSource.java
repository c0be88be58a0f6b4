package app.random;

import Y2.h_2;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

public final class ThreadLocalRandomSource extends a3.a_2 {
    @Override
    public final int c(int from, int until) {
        // The upper bound is exclusive, and nextInt throws IllegalArgumentException unless from is
        // less than until.
        return ThreadLocalRandom.current().nextInt(from, until);
    }

    @Override
    public final Random d() {
        ThreadLocalRandom current = ThreadLocalRandom.current();
        h_2.d(current, "current(...)");
        return current;
    }
}
