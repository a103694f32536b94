/*
 * Checks the shared AudioPlayer against a mocked libGDX audio backend in which every new sound is
 * the same mock Sound, so each call the player makes on an effect can be verified. Before each
 * test, setUp registers one effect and turns effects on.
 */
package com.mibeno.engine;

import static org.junit.Assert.assertEquals;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.backends.lwjgl.LwjglFiles;

import org.junit.Before;
import org.junit.Test;

public class AudioPlayerTest {
	private final Sound sound = mock(Sound.class);
	private final AudioPlayer player = AudioPlayer.getInstance();

	@Before
	public void setUp() {
		Gdx.files = new LwjglFiles();
		Gdx.audio = mock(Audio.class);
		when(Gdx.audio.newSound(any())).thenReturn(sound);
		player.createSound("rightAnswer", "rightAnswer.wav");
		// The player is one shared instance, so a test that turns effects off would otherwise
		// leave them off for the next test.
		player.setSfxEnabled(true);
	}

	@Test
	public void disabledEffectsStopAndPlayNothing() {
		player.setSfxEnabled(false);

		assertEquals(-1, player.playSound("rightAnswer", false));
		verify(sound).stop();
		verify(sound, never()).play();
	}

	@Test
	public void loopingIsSetOnThePlayedInstanceOnly() {
		// The first play returns id 7 and the second returns 8. Only id 7, from the looping call,
		// may get setLooping.
		when(sound.play()).thenReturn(7L, 8L);

		assertEquals(7, player.playSound("rightAnswer", true));
		assertEquals(8, player.playSound("rightAnswer", false));
		verify(sound, times(1)).setLooping(any(Long.class), any(Boolean.class));
		verify(sound).setLooping(7L, true);
	}
}
