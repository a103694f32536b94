/*
 * Checks that resetting the shared TextureManager disposes the atlases it loaded. Every
 * TextureAtlas construction is replaced by a mock, so no image file is read.
 */
package com.mibeno.engine;

import static org.mockito.Mockito.mockConstruction;
import static org.mockito.Mockito.verify;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl.LwjglFiles;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import org.junit.Test;
import org.mockito.MockedConstruction;

public class TextureManagerTest {
	@Test
	public void resetReleasesTheLoadedPacks() {
		Gdx.files = new LwjglFiles();
		try (MockedConstruction<TextureAtlas> atlases = mockConstruction(TextureAtlas.class)) {
			// The first reset clears packs left on the shared instance by earlier use, so only the
			// pack loaded next is held.
			TextureManager.getInstance().reset();
			TextureManager.getInstance().loadPack("images/bb2game.pack");

			TextureManager.getInstance().reset();

			verify(atlases.constructed().get(0)).dispose();
		}
	}
}
