package com.mibeno.bb2;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.GL10;
import com.mibeno.bb2.stages.Game;
import com.mibeno.bb2.stages.MainMenu;
import com.mibeno.engine.AudioPlayer;
import com.mibeno.engine.Intro;
import com.mibeno.engine.util.AdmobAd;
import com.mibeno.engine.util.EngineFicus;
import com.mibeno.engine.util.SceneRule;

/**
 * The ApplicationListener that libGDX calls. It builds the engine with its stages and scene rules,
 * and keeps the player's statistics and money in the "statistics" preferences.
 */
public class BrainBlaster2 implements ApplicationListener {
	public static float w, h;
	/**
	 * The height that the platform's ad banner takes at the top of the screen, kept free in the
	 * layouts; 0 where no ads are shown.
	 */
	public static int adHeight = 0;
	public static String gameType = "";
	public static String avatar;

	public static int totalQuestions;
	public static int totalRightAnswers;
	public static int totalMoneyEarned;
	public static int totalBattlesPlayed;
	public static int totalBattlesWon;
	private static int money;

	private EngineFicus engine;

	@Override
	public void create() {
		w = Gdx.graphics.getWidth();
		h = Gdx.graphics.getHeight();
		adHeight = Gdx.app instanceof AdmobAd ? ((AdmobAd) Gdx.app).updateAdHeight() : 0;

		for (String sound : new String[] { "menuButton", "newQuestion", "helpPressed", "rightAnswer", "wrongAnswer", "youWin", "youLost" }) {
			AudioPlayer.getInstance().createSound(sound, sound + ".wav");
		}

		engine = new EngineFicus();
		// The first stage added is the first shown. MainMenu loads the pack that Game's background
		// reads, so it is built before Game.
		engine.addStage("intro", new Intro("intro", w, h, false));
		engine.addStage("mainMenu", new MainMenu("mainMenu", w, h, false));
		engine.addStage("game", new Game("game", w, h, false));
		// Exit codes match ignoring case, so "MAINMENU" also takes Game's "mainMenu".
		engine.addSceneRule(new SceneRule("", "mainMenu"));
		engine.addSceneRule(new SceneRule("MAINMENU", "mainMenu"));
		engine.addSceneRule(new SceneRule("MULTIPLAYER", "game"));
		engine.addSceneRule(new SceneRule("SINGLEPLAYER_TRAINING", "game"));
		engine.addSceneRule(new SceneRule("SINGLEPLAYER_MILLIONAIRE", "game"));
	}

	@Override
	public void resize(int width, int height) {
		w = width;
		h = height;
		adHeight = Gdx.app instanceof AdmobAd ? ((AdmobAd) Gdx.app).updateAdHeight() : 0;
		engine.resetGui();
	}

	@Override
	public void render() {
		Gdx.gl.glClearColor(0f, 0f, 0f, 1f);
		Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		engine.onUpdate(Gdx.graphics.getDeltaTime());
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void dispose() {
	}

	/**
	 * The Android launcher hands the back key on here, so the current stage opens or closes its
	 * pause menu.
	 */
	public void onBackPressed() {
		engine.onBackPressed();
	}

	/**
	 * Each resolution type has its own font set: fonts/&lt;type&gt;f1.fnt and so on.
	 */
	public static String getResolutionType() {
		return Math.min(w, h) > 720 ? "large_" : "small_";
	}

	public static void addBattlesPlayed(int amount) {
		totalBattlesPlayed = addToStored("totalBattlesPlayed", amount);
	}

	public static void addBattlesWon(int amount) {
		totalBattlesWon = addToStored("totalBattlesWon", amount);
	}

	public static void addQuestionAsked(int amount) {
		totalQuestions = addToStored("totalQuestions", amount);
	}

	public static void addRightAnswer(int amount) {
		totalRightAnswers = addToStored("totalRightAnswers", amount);
	}

	public static void addToTotalMoney(int amount) {
		totalMoneyEarned = addToStored("totalMoneyEarned", amount);
	}

	public static void addToMoney(int amount) {
		money = addToStored("money", amount);
	}

	public static void substractFromMoney(int amount) {
		money = addToStored("money", -amount);
	}

	public static int getAvailableMoney() {
		return money;
	}

	/**
	 * Adds the amount to the stored figure and stores the sum, so an amount of 0 loads the figure.
	 */
	private static int addToStored(String key, int amount) {
		Preferences prefs = Gdx.app.getPreferences("statistics");
		int value = prefs.getInteger(key, 0) + amount;
		prefs.putInteger(key, value);
		prefs.flush();
		return value;
	}
}
