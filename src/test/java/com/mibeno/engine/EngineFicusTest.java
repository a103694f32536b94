/*
 * Drives EngineFicus through one update with three mocked stages, to check how a finished stage's
 * exit code picks the next stage through the scene rules. Only intro reports FINISHED, and the
 * rules map exit codes to stage names in the order they were added.
 */
package com.mibeno.engine;

import static org.junit.Assert.assertSame;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import com.mibeno.engine.util.EngineFicus;
import com.mibeno.engine.util.SceneRule;
import com.mibeno.engine.util.StageFicus;
import com.mibeno.engine.util.StageFicus.StageState;

import org.junit.Before;
import org.junit.Test;

public class EngineFicusTest {
	private final EngineFicus engine = new EngineFicus();
	private final StageFicus intro = mock(StageFicus.class);
	private final StageFicus menu = mock(StageFicus.class);
	private final StageFicus game = mock(StageFicus.class);

	@Before
	public void setUp() {
		when(intro.getState()).thenReturn(StageState.FINISHED);
		engine.addStage("intro", intro);
		engine.addStage("mainMenu", menu);
		engine.addStage("game", game);
		// This rule's code is upper case while the exit code below is lower case, so a match shows
		// that case is ignored. The second rule's code also matches that exit code, but only this
		// first rule may fire.
		engine.addSceneRule(new SceneRule("MAINMENU", "mainMenu"));
		engine.addSceneRule(new SceneRule("mainMenu", "game"));
	}

	@Test
	public void aFinishedStagesExitCodeEntersTheStageOfTheFirstMatchingRuleIgnoringCase() {
		when(intro.getExitCode()).thenReturn("mainmenu");
		engine.onUpdate(0.1f);

		assertSame(menu, engine.getCurrentStage());
		verify(intro).endStage();
		verify(menu).setState(StageState.RUNNING);
		verify(menu).setActive(true);
		verify(menu).resetStage();
		// The entered stage acts in the same update, with the delta passed in.
		verify(menu).act(0.1f);
		verify(game, never()).resetStage();
	}

	@Test
	public void anExitCodeWithoutARuleLeavesTheStageInPlace() {
		when(intro.getExitCode()).thenReturn("UNKNOWN");
		engine.onUpdate(0.1f);

		assertSame(intro, engine.getCurrentStage());
		// Exactly two resets of intro are expected over setUp and this update, while menu, though
		// registered, is never reset.
		verify(intro, times(2)).resetStage();
		verify(menu, never()).resetStage();
	}
}
