package com.mibeno.bb2.stages;

import static org.junit.Assert.assertEquals;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.mockConstruction;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.mibeno.bb2.BrainBlaster2;
import com.mibeno.bb2.TestGdx;
import com.mibeno.bb2.tournaments.NextpeerPlugin;
import com.mibeno.bb2.ui.AnswerButton;
import com.mibeno.engine.TextureManager;
import com.mibeno.engine.util.StageFicus.StageState;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.mockito.MockedConstruction;

/**
 * A desktop multiplayer game in a 480 x 800 portrait stage, driven frame by frame and touched
 * where a player would touch. Textures and sprite batches are mocks and the fonts are the real
 * ones on mocked textures, so no GL is needed.
 */
public class MultiplayerGameTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private MockedConstruction<TextureAtlas> atlases;
	private MockedConstruction<Texture> textures;
	private MockedConstruction<SpriteBatch> batches;
	private Game game;

	@Before
	public void setUp() {
		TestGdx.install(folder.getRoot());
		Gdx.graphics = mock(Graphics.class);
		when(Gdx.graphics.getWidth()).thenReturn(480);
		when(Gdx.graphics.getHeight()).thenReturn(800);
		Gdx.input = mock(Input.class);
		BrainBlaster2.w = 480;
		BrainBlaster2.h = 800;
		BrainBlaster2.addBattlesWon(0);
		BrainBlaster2.addToMoney(0);
		Texture texture = mock(Texture.class);
		when(texture.getWidth()).thenReturn(1024);
		when(texture.getHeight()).thenReturn(1024);
		AtlasRegion region = new AtlasRegion(texture, 0, 0, 64, 64);
		atlases = mockConstruction(TextureAtlas.class,
				(mock, context) -> when(mock.findRegion(anyString())).thenReturn(region));
		textures = mockConstruction(Texture.class, (mock, context) -> {
			when(mock.getWidth()).thenReturn(256);
			when(mock.getHeight()).thenReturn(256);
		});
		batches = mockConstruction(SpriteBatch.class);
		TextureManager.getInstance().reset();
		TextureManager.getInstance().loadPack("images/bb2game.pack");
		game = new Game("game", 480, 800, false);
		while (NextpeerPlugin.getMessage() != null) {
		}
	}

	@After
	public void tearDown() {
		atlases.close();
		textures.close();
		batches.close();
	}

	@Test
	public void theOpponentsLastRunningScoreCountsWhenItsFinalScoreNeverComes() {
		startGame();
		answerRight();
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
		game.keyDown(Keys.ESCAPE);
		touch(buttonSaying(game.getRoot(), "SURRENDER"));
		game.act(0.1f);
		game.act(0.1f);

		assertEquals(StageState.FINISHED, game.getState());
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
		while (game.question == null || buttonWithAnswer(game.question.getRightAnswer()) == null) {
			game.act(0.5f);
		}
	}

	private void answerRight() {
		touch(buttonWithAnswer(game.question.getRightAnswer()));
	}

	private void opponentSends(String message) {
		NextpeerPlugin.instance().onMessageReceived("p2", "Ann", false, message.getBytes());
	}

	private void playToTheEnd() {
		for (int frame = 0; frame < 1000 && game.getState() != StageState.FINISHED; frame++) {
			game.act(0.5f);
		}
		assertEquals("MAINMENU", game.getExitCode());
	}

	private AnswerButton buttonWithAnswer(String answer) {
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

	/**
	 * The button that shows the given text on its plate, among the visible actors.
	 */
	private Actor buttonSaying(Group group, String text) {
		for (Actor child : group.getChildren()) {
			if (child instanceof Label && ((Label) child).getText().toString().equals(text)) {
				return child.getParent().getParent();
			}
			if (child.isVisible() && child instanceof Group) {
				Actor found = buttonSaying((Group) child, text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/**
	 * A finger down and up on the middle of the actor, given to what the stage hits there, as the
	 * stage does with a touch on the screen.
	 */
	private void touch(Actor actor) {
		Vector2 point = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
		Actor target = game.hit(point.x, point.y, true);
		for (InputEvent.Type type : new InputEvent.Type[] { InputEvent.Type.touchDown, InputEvent.Type.touchUp }) {
			InputEvent event = new InputEvent();
			event.setType(type);
			event.setStage(game);
			event.setStageX(point.x);
			event.setStageY(point.y);
			target.fire(event);
		}
	}
}
