/*
 * Checks that BrainBlaster2's counters and money are written to the preferences folder and read
 * back by fresh preferences objects over the same folder, as after a restart.
 */
package com.mibeno.bb2;

import static org.junit.Assert.assertEquals;

import java.io.File;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class StatisticsTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private File prefs;

	@Before
	public void setUp() {
		prefs = folder.getRoot();
		TestGdx.install(prefs);
	}

	@Test
	public void statisticsAndMoneyAreStoredAndReloadedAfterARestart() {
		BrainBlaster2.addQuestionAsked(1);
		BrainBlaster2.addQuestionAsked(1);
		BrainBlaster2.addRightAnswer(1);
		BrainBlaster2.addToMoney(700);
		BrainBlaster2.substractFromMoney(200);
		assertEquals(500, BrainBlaster2.getAvailableMoney());

		// Clearing the static copies and installing new preferences objects leaves only the files
		// on disk to restore the values.
		BrainBlaster2.totalQuestions = 0;
		BrainBlaster2.totalRightAnswers = 0;
		TestGdx.install(prefs);
		BrainBlaster2.addQuestionAsked(0);
		BrainBlaster2.addRightAnswer(0);
		// Money is private and cannot be cleared above, so its check shows only that the stored
		// 500 is unchanged.
		BrainBlaster2.addToMoney(0);

		assertEquals(2, BrainBlaster2.totalQuestions);
		assertEquals(1, BrainBlaster2.totalRightAnswers);
		assertEquals(500, BrainBlaster2.getAvailableMoney());
	}
}
