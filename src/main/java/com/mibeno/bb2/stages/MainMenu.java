/*
 * Runs the main menu screen: a tinted tiled background, a button box, a logo panel and a hidden
 * in-game menu all push button ids into one shared queue, and act drains that queue each frame to
 * toggle the single-player and avatar-shop panels, buy an avatar, start multiplayer or quit. The
 * stage finishes, with an exit code naming the mode, when a single-player game type has been set,
 * when multiplayer is chosen without the tournament plugin, or when a tournament seed appears.
 * resetGui stores the screen rotation that later openings of the in-game menu reuse, and
 * resetStage returns the menu to its closed-panel state before it is shown again.
 */
package com.mibeno.bb2.stages;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.mibeno.bb2.BrainBlaster2;
import com.mibeno.bb2.tournaments.NextpeerPlugin;
import com.mibeno.bb2.ui.InGameMenu;
import com.mibeno.bb2.ui.MainMenuBox;
import com.mibeno.bb2.ui.MenuLogo;
import com.mibeno.engine.TextureManager;
import com.mibeno.engine.TiledBackground;
import com.mibeno.engine.util.AdmobAd;
import com.mibeno.engine.util.StageFicus;

import java.util.concurrent.ConcurrentLinkedQueue;

public class MainMenu extends StageFicus{

	/**
	 * Button ids compared with equals against the ids polled from the queue in act, so widgets
	 * must push these exact strings.
	 */
	public static String button_multiplayer = "multiplayer";
	public static String button_singleplayer = "singleplayer";
	public static String button_avatars = "avatars";
	public static String button_buy_avatar = "buy_avatar";
	public static String button_soundFxOn = "soundFxOn";
	public static String button_soundFxOff = "soundFxOff";

	private int rotation;
	/**
	 * Shared with every child widget, which offer the ids of pressed buttons; as a
	 * ConcurrentLinkedQueue, offers from any thread can interleave with the polling in act.
	 */
	private final ConcurrentLinkedQueue<String> buttonsPressed = new ConcurrentLinkedQueue<String>();
	
	TextureManager tm = TextureManager.getInstance();
	private final String pack = "images/bb2game.pack";
	/**
	 * These two flags mirror the values returned by the MenuLogo toggles, so they stay in step
	 * only while every toggle goes through act or resetStage.
	 */
	private boolean shopVisible = false;
	private boolean singlePlayerMenuVisible = false;
	
	//background
	private final TiledBackground brushedAluminium;
	//Menus (buttons)
	MainMenuBox mmb;
	MenuLogo ml;
	private final InGameMenu inGameMenu;

	public MainMenu(final String id, final float w, final float h, final boolean update) {
		super(id, w, h, update);

		tm.loadPack(pack);

		//initializing the stage background (brushedAluminium)
		brushedAluminium = new TiledBackground(tm.getTexture(pack, "brushedAluminium"));
		brushedAluminium.setColor(0.5f, 0.5f, 0.5f, 0.8f);
		addActor(brushedAluminium);

		//initializing the buttons
		mmb = new MainMenuBox(buttonsPressed);
		ml = new MenuLogo(buttonsPressed);
		addActor(ml);
		addActor(mmb);

		inGameMenu = new InGameMenu(buttonsPressed);
		inGameMenu.setMenuVisible(false);
		addActor(inGameMenu);

		BrainBlaster2.addBattlesPlayed(0);
		BrainBlaster2.addBattlesWon(0);
		BrainBlaster2.addQuestionAsked(0);
		BrainBlaster2.addRightAnswer(0);
		BrainBlaster2.addToTotalMoney(0);
	}

	@Override
	public boolean keyDown(final int keyCode) {
		// Escape acts like the back action, and the key is still passed on to the superclass.
		if (keyCode == Keys.ESCAPE) {
			onBackPressed();
		}
		return super.keyDown(keyCode);
	}

	@Override
	public void onBackPressed() {
		// The type is set on every call, so the menu holds main-menu content whether it is being
		// opened or closed.
		inGameMenu.setMenuType(InGameMenu.MenuType.MainMenu);
		if (inGameMenu.isVisible()) {
			inGameMenu.setMenuVisible(false);
		} else {
			// Lays the menu out with the rotation stored by the last resetGui before showing it;
			// if resetGui never ran, rotation is still zero.
			inGameMenu.resetGui(rotation);
			inGameMenu.setMenuVisible(true);
		}
	}

	@Override
	public void act(final float delta) {
		// A single-player type set elsewhere ends the stage at once with that mode as exit code,
		// and neither the queue nor super.act runs that frame.
		if (BrainBlaster2.gameType == "SINGLEPLAYER_MILLIONAIRE") {
			setExitCode("SINGLEPLAYER_MILLIONAIRE");
			setState(StageState.FINISHED);
		} else if (BrainBlaster2.gameType == "SINGLEPLAYER_TRAINING") {
			setExitCode("SINGLEPLAYER_TRAINING");
			setState(StageState.FINISHED);
		} else {
			while (buttonsPressed.size() > 0) {
				final String buttonId = buttonsPressed.poll();
	
				if (buttonId.equals(button_multiplayer)) {
					// With the tournament plugin present, its launcher opens and the stage stays;
					// the switch to multiplayer then comes through the seed check below.
					if (NextpeerPlugin.isAvailable()) {
						NextpeerPlugin.tournaments().launch();
					} else {
						BrainBlaster2.gameType = "MULTIPLAYER";
						setExitCode("MULTIPLAYER");
						setState(StageState.FINISHED);
					}
				} else if (buttonId.equals(button_singleplayer)) {
					// Opening one panel closes the other first, so at most one of the shop and
					// single-player panels is shown.
					if (shopVisible) {
						shopVisible = ml.toggleAvatarShopVisible();
					}
					singlePlayerMenuVisible = ml.toggleSinglePlayerVisible();
				} else if (buttonId.equals(button_avatars)) {
					if (singlePlayerMenuVisible) {
						singlePlayerMenuVisible = ml.toggleSinglePlayerVisible();
					}
					shopVisible = ml.toggleAvatarShopVisible();
				} else if (buttonId.equals(button_buy_avatar)) {
					buyAvatar();
				} else if (buttonId.equals(InGameMenu.button_exitGame)) {
					TextureManager.getInstance().quitApp();
					Gdx.app.exit();
				}
				// Clearing after the first handled id means the loop runs once per frame and any
				// other ids queued alongside it are dropped.
				buttonsPressed.clear();
			}
			// a tournament seed means a multiplayer match has been joined
			if (NextpeerPlugin.isAvailable() && NextpeerPlugin.instance().lastKnownTournamentRandomSeed != 0) {
				BrainBlaster2.gameType = "MULTIPLAYER";
				setExitCode("MULTIPLAYER");
				setState(StageState.FINISHED);
			}
			super.act(delta);
		}
	}

	private void buyAvatar() {
		ml.buyAvatar();
	}

	@Override
	public void resetGui() {
		// Rotation is cached here for onBackPressed and handed to each child so they lay out for
		// the current orientation.
		rotation = Gdx.input.getRotation();
		brushedAluminium.resetGui();
		mmb.resetGui(rotation);
		ml.resetGui(rotation);
		inGameMenu.resetGui(rotation);
		super.resetGui();
		//request a new ad
		if (Gdx.app instanceof AdmobAd) {
			((AdmobAd)Gdx.app).adRequestReset();
		}
	}

	@Override
	public void dispose() {

	}

	@Override
	public void resetStage() {
		// Clearing gameType keeps act from ending the stage again right away on the next visit.
		BrainBlaster2.gameType = "";
		mmb.resetButtons();
		if (shopVisible)  {
			shopVisible = ml.toggleAvatarShopVisible();
		}
		if (singlePlayerMenuVisible)  {
			singlePlayerMenuVisible = ml.toggleSinglePlayerVisible();
		}
		ml.enableParticleGroup();
	}

	@Override
	public void endStage() {
	}

}
