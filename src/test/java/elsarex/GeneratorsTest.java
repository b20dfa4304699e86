/*
 * Tests four generators whose state lives in static fields. Each test saves the state it starts
 * from, sets known values for one worked step, checks seed() through the helper, and restores the
 * saved state in finally, so later tests see it unchanged even after a failed assertion.
 */
package elsarex;

import static org.junit.Assert.*;

import java.util.function.IntSupplier;
import java.util.function.LongSupplier;

import org.junit.Test;

/** The generators' state is static and shared: each test sets what it needs and puts it back. */
public class GeneratorsTest {
	/** seed() is the low 32 bits of the tenth next() from the start state, and stays so after more steps. */
	private static void assertSeedIsTenthNext(LongSupplier next, IntSupplier seed, Runnable reset) {
		// The reset restores the start state and clears seeded, so the next seed() is taken fresh.
		reset.run();
		long tenth = 0;
		for (int n = 0; n < 10; n++) {
			tenth = next.getAsLong();
		}
		// Reset again, because the ten steps moved the state.
		reset.run();
		assertEquals((int) tenth, seed.getAsInt());
		next.getAsLong();
		assertEquals((int) tenth, seed.getAsInt());
	}

	@Test
	public void shiftGenerator() {
		final long a = ShiftGenerator.stateA, b = ShiftGenerator.stateB;
		final Runnable reset = () -> {
			ShiftGenerator.stateA = a;
			ShiftGenerator.stateB = b;
			ShiftGenerator.seeded = false;
		};
		try {
			ShiftGenerator.stateA = Long.MAX_VALUE;
			ShiftGenerator.stateB = 7;
			// Long.MAX_VALUE plus 7 wraps to Long.MIN_VALUE + 6, the expected result; stateA then
			// takes the old stateB.
			assertEquals(Long.MIN_VALUE + 6, ShiftGenerator.next());
			assertEquals(7, ShiftGenerator.stateA);
			assertSeedIsTenthNext(ShiftGenerator::next, ShiftGenerator::seed, reset);
		} finally {
			reset.run();
		}
	}

	@Test
	public void splitMixGenerator() {
		final long s = SplitMixGenerator.state;
		final Runnable reset = () -> {
			SplitMixGenerator.state = s;
			SplitMixGenerator.seeded = false;
		};
		try {
			SplitMixGenerator.next();
			// One step adds that fixed increment to the state, wrapping on overflow.
			assertEquals(s + 0x9e3779b97f4a7c15L, SplitMixGenerator.state);
			assertSeedIsTenthNext(SplitMixGenerator::next, SplitMixGenerator::seed, reset);
		} finally {
			reset.run();
		}
	}

	@Test
	public void twoWordGenerator() {
		final long a = TwoWordGenerator.stateA, b = TwoWordGenerator.stateB;
		final Runnable reset = () -> {
			TwoWordGenerator.stateA = a;
			TwoWordGenerator.stateB = b;
			TwoWordGenerator.seeded = false;
		};
		try {
			// Rotating MIN_VALUE, only the top bit set, left by one carries that bit round to bit
			// 0, giving 1.
			assertEquals(1, TwoWordGenerator.rotateLeft(Long.MIN_VALUE, 1));
			TwoWordGenerator.stateA = Long.MAX_VALUE;
			TwoWordGenerator.stateB = 1;
			assertEquals(Long.MIN_VALUE, TwoWordGenerator.next());
			assertSeedIsTenthNext(TwoWordGenerator::next, TwoWordGenerator::seed, reset);
		} finally {
			reset.run();
		}
	}

	@Test
	public void wordStateGenerator() {
		final long[] words = new long[16];
		for (int i = 0; i < 16; i++) {
			words[i] = WordStateGenerator.getState(i);
		}
		final int index = WordStateGenerator.index;
		final Runnable reset = () -> {
			for (int i = 0; i < 16; i++) {
				WordStateGenerator.setState(i, words[i]);
			}
			WordStateGenerator.index = index;
			WordStateGenerator.seeded = false;
		};
		try {
			// Indexes 16 and -1 are outside the 16 words: setState ignores them and getState gives
			// 0, as the checks below require.
			WordStateGenerator.setState(16, 5);
			WordStateGenerator.setState(-1, 5);
			for (int i = 0; i < 16; i++) {
				assertEquals(words[i], WordStateGenerator.getState(i));
			}
			assertEquals(0, WordStateGenerator.getState(16));
			assertEquals(0, WordStateGenerator.getState(-1));
			// From the last index, one step wraps the index back to 0.
			WordStateGenerator.index = 15;
			WordStateGenerator.next();
			assertEquals(0, WordStateGenerator.index);
			assertSeedIsTenthNext(WordStateGenerator::next, WordStateGenerator::seed, reset);
		} finally {
			reset.run();
		}
	}
}
