/*
 * Holds a process-wide 64-bit generator in two static words that next advances. seed runs ten
 * steps the first time it is called, caches the last output and returns it, truncated to int, on
 * every call.
 */
package elsarex;

public class ShiftGenerator {
	public static long stateA;

	public static long stateB;

	public static boolean seeded;

	public static long cachedSeed;

	public static Object lock;

	// xorshift128+-style step
	public static long next() {
		final long s1 = stateA;
		final long s0 = stateB;
		// The output is the sum of the two words before they are updated; overflow wraps.
		final long result = s0 + s1;

		stateA = s0;
		final long x = s1 ^ (s1 << 23);
		stateB = x ^ s0 ^ (x >> 18) ^ (s0 >> 5);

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
		// The cast keeps only the low 32 bits of the cached value.
		return (int) cachedSeed;
	}
	static {stateA=0;stateB=1;seeded=false;cachedSeed=2;lock=new Object();stateA=-2224026696155713996L ;
stateB=7956627298552092601L ;

}
}
