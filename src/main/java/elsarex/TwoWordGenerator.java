/*
 * Holds a process-wide 64-bit generator in two static words mixed by rotation, xor and shift in
 * next. seed runs ten steps once under the lock, caches the last output and returns it as int on
 * later calls.
 */
package elsarex;

public class TwoWordGenerator {
	public static long stateA;

	public static long stateB;

	public static boolean seeded;

	public static long cachedSeed;

	public static Object lock;

	/**
	 * k of 55 turns 1 into 1L << 55. For k = 0 the >>> 64 shift is masked to 0 by Java, so x comes
	 * back unchanged.
	 */
	public static long rotateLeft(final long x, int k) {
		return (x << k) | (x >>> (64 - k));
	}

	// xoroshiro128+-style step
	public static long next() {
		final long s0 = stateA;
		long s1 = stateB;
		// The output is taken from the words before the update; overflow wraps.
		final long result = s0 + s1;
		s1 ^= s0;
		stateA = rotateLeft(s0, 55) ^ s1 ^ (s1 << 14);
		stateB = rotateLeft(s1, 36);
		return result;
	}

	public static int seed() {
		if (!seeded) {
			synchronized (lock) {
				if (!seeded) {
					for (long n = 0; n < 10; n++) {
						cachedSeed = next();
					}
					seeded = true;
				}
			}
		}
		return (int) cachedSeed;
	}
	static {stateA=0;stateB=1;seeded=false;cachedSeed=2;lock=new Object();stateA=-8525206985014550966L ;
stateB=-8727293583264007376L ;

}
}
