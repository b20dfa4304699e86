/*
 * Holds a process-wide 64-bit generator whose single static word is advanced by next. seed does
 * ten steps on first use and afterwards keeps returning the last output, cut to int.
 */
package elsarex;

public class SplitMixGenerator {
	public static long state;

	public static boolean seeded;

	public static long cachedSeed;

	public static Object lock;

	// SplitMix64-style step
	public static long next() {
		// The state only ever grows by the same constant, so it acts as a counter. All the mixing
		// happens on the copy z, not on the state.
		long z = (state += 0x9e3779b97f4a7c15L);
		z = (z ^ (z >> 30)) * 0xbf58476d1ce4e5b9L;
		z = (z ^ (z >> 27)) * 0x94d049bb133111ebL;
		return z ^ (z >> 31);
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
	static {state=0;seeded=false;cachedSeed=1;lock=new Object();state=8911604227685338009L ;

}
}
