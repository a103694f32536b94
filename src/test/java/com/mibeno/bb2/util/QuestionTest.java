/*
 * Builds 200 questions with different seeds and checks each one. The four audience shares must add
 * to exactly 100, with the right answer getting at least the ratio times 100. Fifty-fifty must
 * hide two different wrong slots, numbered 1 to 4.
 */
package com.mibeno.bb2.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.util.Random;

import org.junit.Test;

public class QuestionTest {
	@Test
	public void theAudienceSharesSumTo100AndTheRightAnswerGetsAtLeastTheRatio() {
		for (int seed = 0; seed < 200; seed++) {
			// With a ratio of 0.5 the right answer's share must be at least 50. The seed changes
			// where the right answer lands and how the shares fall.
			Question q = new Question("Q", "right", "w1", "w2", "w3", 0.5f, new Random(seed));
			float[] shares = { q.getAnswer1Percentage(), q.getAnswer2Percentage(), q.getAnswer3Percentage(), q.getAnswer4Percentage() };
			// A delta of 0 demands a sum of exactly 100, not just close to it.
			assertEquals(100f, shares[0] + shares[1] + shares[2] + shares[3], 0f);
			assertTrue(shares[rightSlot(q) - 1] >= 50f);
		}
	}

	@Test
	public void fiftyFiftyHidesTwoDistinctWrongSlots() {
		for (int seed = 0; seed < 200; seed++) {
			Question q = new Question("Q", "right", "w1", "w2", "w3", 0.5f, new Random(seed));
			int[] hidden = q.getRemoveOnHalf();
			assertNotEquals(hidden[0], hidden[1]);
			for (int slot : hidden) {
				assertTrue(slot >= 1 && slot <= 4);
				assertNotEquals(rightSlot(q), slot);
			}
		}
	}

	/**
	 * Returns the 1-based slot holding the right answer, or -1 if none does, which then fails the
	 * callers' checks; "right" differs from every wrong answer, so the slot is unique.
	 */
	private int rightSlot(Question q) {
		String[] answers = { q.getAnswer1(), q.getAnswer2(), q.getAnswer3(), q.getAnswer4() };
		for (int i = 0; i < 4; i++) {
			if (answers[i].equals(q.getRightAnswer())) {
				return i + 1;
			}
		}
		return -1;
	}
}
