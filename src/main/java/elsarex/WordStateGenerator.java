/*
 * Holds a process-wide generator whose sixteen static words act as a ring, with index marking the
 * current position. getState and setState map a position from 0 to 15 onto the matching field.
 * next reads the current word, moves index one step forward, rewrites the new word from both and
 * returns it multiplied by a constant. seed does ten such steps once under the lock, caches the
 * last output and returns it as int.
 */
package elsarex;

public class WordStateGenerator {
	public static long state0;

	public static long state1;

	public static long state2;

	public static long state3;

	public static long state4;

	public static long state5;

	public static long state6;

	public static long state7;

	public static long state8;

	public static long state9;

	public static long state10;

	public static long state11;

	public static long state12;

	public static long state13;

	public static long state14;

	public static long state15;

	public static boolean seeded;

	public static long cachedSeed;

	public static int index;

	public static Object lock;

	/**
	 * Any index outside 0 to 15 reads as 0 rather than failing.
	 */
	public static long getState(int index) {
		switch (index) {
		case 0:
			return state0;
		case 1:
			return state1;
		case 2:
			return state2;
		case 3:
			return state3;
		case 4:
			return state4;
		case 5:
			return state5;
		case 6:
			return state6;
		case 7:
			return state7;
		case 8:
			return state8;
		case 9:
			return state9;
		case 10:
			return state10;
		case 11:
			return state11;
		case 12:
			return state12;
		case 13:
			return state13;
		case 14:
			return state14;
		case 15:
			return state15;
		default:
			return 0;
		}
	}

	/**
	 * Any index outside 0 to 15 is ignored and nothing is stored.
	 */
	public static void setState(int index, long s) {
		switch (index) {
		case 0:
			state0 = s;
			break;
		case 1:
			state1 = s;
			break;
		case 2:
			state2 = s;
			break;
		case 3:
			state3 = s;
			break;
		case 4:
			state4 = s;
			break;
		case 5:
			state5 = s;
			break;
		case 6:
			state6 = s;
			break;
		case 7:
			state7 = s;
			break;
		case 8:
			state8 = s;
			break;
		case 9:
			state9 = s;
			break;
		case 10:
			state10 = s;
			break;
		case 11:
			state11 = s;
			break;
		case 12:
			state12 = s;
			break;
		case 13:
			state13 = s;
			break;
		case 14:
			state14 = s;
			break;
		case 15:
			state15 = s;
			break;
		default:

		}
	}

	// xorshift1024*-style step over the sixteen state words
	public static long next() {
		final long s0 = getState(index);
		// The mask wraps the position, so 15 becomes 0 and the ring never runs past state15.
		index = (index + 1) & 15;
		long s1 = getState(index);
		s1 ^= s1 << 31;
		setState(index, s1 ^ s0 ^ (s1 >> 11) ^ (s0 >> 30));
		// The word just written is read back and multiplied; overflow wraps.
		return getState(index) * 1181783497276652981L;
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
	static {state0=0;state1=1;state2=2;state3=3;state4=4;state5=5;state6=6;state7=7;state8=8;state9=9;state10=10;state11=11;state12=12;state13=13;state14=14;state15=15;seeded=false;cachedSeed=16;index=0;lock=new Object();state0=-7074526166166073345L ;
state1=-4414888492530417757L ;
state2=-1059854440560942333L ;
state3=-8361462369204660336L ;
state4=999050864974495056L ;
state5=6366996769501426727L ;
state6=3780054835292576666L ;
state7=-5229588220222091992L ;
state8=1317927273703070833L ;
state9=4775458916971302336L ;
state10=1928366732025232052L ;
state11=-7290037771123911139L ;
state12=-5348210376319845561L ;
state13=-2290375603792100795L ;
state14=3811097522703188483L ;
state15=-8264256641008137693L ;

}
}
