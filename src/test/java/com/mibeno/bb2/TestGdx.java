package com.mibeno.bb2;

import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.mockConstruction;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.lwjgl.LwjglFiles;
import com.badlogic.gdx.backends.lwjgl.LwjglPreferences;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.mibeno.engine.TextureManager;

import java.io.File;
import java.util.HashMap;

import org.mockito.MockedConstruction;

/**
 * Sets up libGDX without GL or natives: files from the class path and preferences stored in the
 * given folder, read anew by each call, as after a restart.
 */
public class TestGdx {
	public static void install(File prefsFolder) {
		Gdx.files = new LwjglFiles();
		Gdx.app = mock(Application.class);
		HashMap<String, Preferences> prefs = new HashMap<String, Preferences>();
		when(Gdx.app.getPreferences(anyString())).thenAnswer(call -> prefs.computeIfAbsent(call.getArgument(0),
				name -> new LwjglPreferences(new FileHandle(new File(prefsFolder, name)))));
	}

	/**
	 * Lets stages be built on a 480 x 800 portrait screen until the result is closed: the pack and
	 * the fonts are the real ones on mocked textures, and sprite batches are mocks.
	 */
	public static AutoCloseable installStages() {
		Gdx.graphics = mock(Graphics.class);
		when(Gdx.graphics.getWidth()).thenReturn(480);
		when(Gdx.graphics.getHeight()).thenReturn(800);
		Gdx.input = mock(Input.class);
		BrainBlaster2.w = 480;
		BrainBlaster2.h = 800;
		MockedConstruction<Texture> textures = mockConstruction(Texture.class, (mock, context) -> {
			when(mock.getWidth()).thenReturn(1024);
			when(mock.getHeight()).thenReturn(1024);
		});
		MockedConstruction<SpriteBatch> batches = mockConstruction(SpriteBatch.class);
		TextureManager.getInstance().reset();
		TextureManager.getInstance().loadPack("images/bb2game.pack");
		return () -> {
			textures.close();
			batches.close();
		};
	}

	/**
	 * The button that shows the given text on its plate, among the visible actors.
	 */
	public static Actor buttonSaying(Group group, String text) {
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
	public static void touch(Stage stage, Actor actor) {
		Vector2 point = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
		Actor target = stage.hit(point.x, point.y, true);
		for (InputEvent.Type type : new InputEvent.Type[] { InputEvent.Type.touchDown, InputEvent.Type.touchUp }) {
			InputEvent event = new InputEvent();
			event.setType(type);
			event.setStage(stage);
			event.setStageX(point.x);
			event.setStageY(point.y);
			target.fire(event);
		}
	}
}
