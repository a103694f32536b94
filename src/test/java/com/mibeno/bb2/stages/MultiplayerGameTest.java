/*
 * Drives a Game stage through multiplayer games frame by frame, feeding opponent messages straight
 * into NextpeerPlugin. At the end of each game it checks the battle counters, the money and the
 * exit code. As the test names put it, "S:" messages carry an opponent's running score and "FS:"
 * messages carry the final score.
 */
package com.mibeno.bb2.stages;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.mibeno.bb2.BrainBlaster2;
import com.mibeno.bb2.TestGdx;
import com.mibeno.bb2.tournaments.NextpeerPlugin;
import com.mibeno.bb2.ui.AnswerButton;
import com.mibeno.engine.util.StageFicus.StageState;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * A desktop multiplayer game, driven frame by frame and touched where a player would touch.
 */
public class MultiplayerGameTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private AutoCloseable stages;
	private Game game;

	@Before
	public void setUp() {
		// Preferences go to a fresh temporary folder, so each test's stored figures start at zero.
		TestGdx.install(folder.getRoot());
		stages = TestGdx.installStages();
		// Adding 0 loads the stored zeros into the static fields, replacing values that earlier
		// tests in the same run left there.
		BrainBlaster2.addBattlesWon(0);
		BrainBlaster2.addToMoney(0);
		game = new Game("game", 480, 800, false);
		// Drains any messages an earlier test left in the singleton plugin, so the opponent starts
		// silent.
		while (NextpeerPlugin.getMessage() != null) {
		}
	}

	@After
	public void tearDown() throws Exception {
		// Ends the mocked construction of textures and sprite batches. If they stayed open, later
		// tests on this thread would still get mocks.
		stages.close();
	}

	@Test
	public void theOpponentsLastRunningScoreCountsWhenItsFinalScoreNeverComes() {
		startGame();
		answerRight();
		// The player's one right answer earns the 100 checked below, so the opponent's running
		// score of 200 wins the battle.
		opponentSends("S:1:200:200");

		playToTheEnd();

		assertEquals(1, BrainBlaster2.totalBattlesPlayed);
		assertEquals(0, BrainBlaster2.totalBattlesWon);
		assertEquals(100, BrainBlaster2.getAvailableMoney());
	}

	@Test
	public void aNewGameStartsWithTheOpponentAtZero() {
		startGame();
		opponentSends("FS:5000");
		playToTheEnd();
		assertEquals(0, BrainBlaster2.totalBattlesWon);

		// The second game is won with one right answer only if the first game's 5000 did not carry
		// over as the opponent's score.
		startGame();
		answerRight();
		playToTheEnd();

		assertEquals(2, BrainBlaster2.totalBattlesPlayed);
		assertEquals(1, BrainBlaster2.totalBattlesWon);
		assertEquals(5100, BrainBlaster2.getAvailableMoney());
	}

	@Test
	public void surrenderInThePauseMenuLeavesTheGameForTheMainMenu() {
		startGame();
		// ESCAPE opens the pause menu, whose SURRENDER button is touched next.
		game.keyDown(Keys.ESCAPE);
		TestGdx.touch(game, TestGdx.buttonSaying(game.getRoot(), "SURRENDER"));
		// Two frames pass before the stage reports FINISHED.
		game.act(0.1f);
		game.act(0.1f);

		assertEquals(StageState.FINISHED, game.getState());
		// A surrender exits with "mainMenu", while a game played to the end exits with "MAINMENU".
		// Both lead to the main menu under BrainBlaster2's scene rules.
		assertEquals("mainMenu", game.getExitCode());
		assertEquals(1, BrainBlaster2.totalBattlesPlayed);
		assertEquals(0, BrainBlaster2.totalBattlesWon);
	}

	/**
	 * As the engine enters the stage, then on until the first question's answers can be touched.
	 */
	private void startGame() {
		BrainBlaster2.gameType = "MULTIPLAYER";
		game.setState(StageState.RUNNING);
		game.resetGui();
		game.resetStage();
		// Runs half-second frames until the right answer shows on a button. There is no frame
		// limit, so a question that never appears hangs the test.
		while (game.question == null || buttonWithAnswer(game.question.getRightAnswer()) == null) {
			game.act(0.5f);
		}
	}

	private void answerRight() {
		TestGdx.touch(game, buttonWithAnswer(game.question.getRightAnswer()));
	}

	private void opponentSends(String message) {
		NextpeerPlugin.instance().onMessageReceived("p2", "Ann", false, message.getBytes());
	}

	private void playToTheEnd() {
		// At most 1000 frames of 0.5 s, that is 500 simulated seconds, are run before the exit
		// code is checked.
		for (int frame = 0; frame < 1000 && game.getState() != StageState.FINISHED; frame++) {
			game.act(0.5f);
		}
		assertEquals("MAINMENU", game.getExitCode());
	}

	private AnswerButton buttonWithAnswer(String answer) {
		// Answer buttons are looked for one level down, inside groups at the stage's top level;
		// deeper buttons are not found.
		for (Actor box : game.getActors()) {
			if (box instanceof Group) {
				for (Actor child : ((Group) box).getChildren()) {
					if (child instanceof AnswerButton && ((AnswerButton) child).getAnswerText().equals(answer)) {
						return (AnswerButton) child;
					}
				}
			}
		}
		return null;
	}
}
