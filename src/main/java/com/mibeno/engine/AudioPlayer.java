/*
 * Singleton that keeps sound effects and music tracks by id, loaded from the internal audio
 * folder, each group with its own on/off switch. Play calls do nothing while their switch is off,
 * and switching a group off also stops what it is already playing. stopAllSounds stops both groups
 * regardless of the switches.
 */
package com.mibeno.engine;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;

import java.util.HashMap;

public class AudioPlayer {
	private static AudioPlayer player;

	private final HashMap<String, Sound> sfx = new HashMap<String, Sound>();
	private final HashMap<String, Music> music = new HashMap<String, Music>();

	private boolean sfxEnabled = true;
	private boolean musicEnabled = true;

	private AudioPlayer(){

	}

	public static AudioPlayer getInstance(){
		if(player == null){
			player = new AudioPlayer();
		}
		return player;
	}

	public void createSound(String id, String file){
		Sound sound = Gdx.audio.newSound(Gdx.files.internal("audio/" + file));
		//null pointer check
		if(sound != null)
			sfx.put(id, sound);
	}

	public void createMusic(String id, String file){
		Music track = Gdx.audio.newMusic(Gdx.files.internal("audio/" + file));
		//null pointer check
		if(track != null)
			music.put(id, track);
	}

	public long playSound(String id, boolean loop){
		// Returns -1 when effects are off or the id is unknown. Otherwise it returns the instance
		// id from play, which setLooping needs in order to target that single playback.
		long returnVal = -1;
		if(sfxEnabled){
			if(sfx.containsKey(id)){
				if(loop){
					returnVal = sfx.get(id).play();
					sfx.get(id).setLooping(returnVal, true);
				}else{
					returnVal = sfx.get(id).play();
				}
			}
		}
		
		return returnVal;
	}

	public void playMusic(String id, boolean loopable){
		if(musicEnabled && music.containsKey(id)){
			// Looping is set before play so the track starts in the requested mode.
			music.get(id).setLooping(loopable);
			music.get(id).play();
		}
	}

	public void stopMusic(){
		for(Music track: this.music.values()){
			if(track.isPlaying()){
				track.stop();
			}
		}
	}

	/**
	 * @return the sfxEnabled
	 */
	public boolean isSfxEnabled() {
		return sfxEnabled;
	}

	/**
	 * @return the musicEnabled
	 */
	public boolean isMusicEnabled() {
		return musicEnabled;
	}

	/**
	 * @param sfxEnabled the sfxEnabled to set
	 */
	public void setSfxEnabled(boolean sfxEnabled) {
		this.sfxEnabled = sfxEnabled;
		if(!this.sfxEnabled){
			for(Sound sound: this.sfx.values()){
				sound.stop();
			}
		}
	}

	/**
	 * @param musicEnabled the musicEnabled to set
	 */
	public void setMusicEnabled(boolean musicEnabled) {
		this.musicEnabled = musicEnabled;
		if(!this.musicEnabled){
			for(Music track: this.music.values()){
				if(track.isPlaying()){
					track.stop();
				}
			}
		}
	}
	
	/**
	 * Unknown ids are ignored.
	 */
	public void stopSound(String id){
		if(this.sfx.containsKey(id))
			sfx.get(id).stop();
	}

	public void stopAllSounds() {
		for(Music music : this.music.values()){
			music.stop();
		}

		for(Sound sound : this.sfx.values()){
			sound.stop();
		}
	}
}
