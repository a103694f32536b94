/*
 * Builds a main-menu panel with an avatar frame, a money readout and three menu buttons, and turns
 * their presses into button ids in the caller's queue. The constructor creates the children and
 * adds them. On each call, act polls the global avatar name and money, swaps the avatar or
 * relabels the readout when either changes, and then calls resetGui. It then moves the id of each
 * touchable, pressed button into the shared queue and sets that button back to enabled. resetGui
 * sizes the panel for the device rotation and places each child relative to the panel and to the
 * avatar frame.
 */
package com.mibeno.bb2.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.mibeno.bb2.BrainBlaster2;
import com.mibeno.bb2.stages.Game;
import com.mibeno.bb2.stages.MainMenu;
import com.mibeno.engine.TextureManager;

import java.util.concurrent.ConcurrentLinkedQueue;

public class MainMenuBox extends Group {
	TextureManager tm = TextureManager.getInstance();
	/**
	 * Name of the avatar now shown; it stays null until act first sees a non-null global avatar,
	 * and that first sighting forces the first swap.
	 */
	String avatarName;
	/**
	 * Last money value written to youScore; starting at 0 matches the initial "0 $" text, so a
	 * balance of 0 never triggers the update in act.
	 */
	private int money;

	private Avatar avatar;

	private final BitmapFont fontText;
	private final FicusButton avatarBackPlayer;
	private final FicusImage scoreBoxPlayer;
	private final FicusLabel youScore;

	private final MenuButton bt_avatars;
	private final MenuButton bt_multiplayer;
	private final MenuButton bt_singleplayer;

	/**
	 * Supplied by the caller, which drains it; ConcurrentLinkedQueue lets another thread poll ids
	 * while act adds them, with no extra locking.
	 */
	private final ConcurrentLinkedQueue<String> buttonsPressed;
	private final String pack = "images/bb2game.pack";
	private final BitmapFont fontNumbers;

	public MainMenuBox(ConcurrentLinkedQueue<String> buttonsPressed) {
		money = 0;

		tm.loadPack(pack);

		this.buttonsPressed = buttonsPressed;

		fontText = new BitmapFont(Gdx.files.internal("fonts/"+BrainBlaster2.getResolutionType()+"fontQuestion.fnt"));

		avatarBackPlayer = new FicusButton("avatarBackPlayer",	tm.getTexture(pack, "blackBack"),
																tm.getTexture(pack, "blackBack"),
																tm.getTexture(pack, "blackBack"), 5);
		// Later children draw over earlier ones, so the score box and buttons draw over this
		// frame, and the avatar added in act draws over everything.
		addActor(avatarBackPlayer);

		scoreBoxPlayer = new FicusImage(tm.getTexture(pack, "blackBackRight"), 5);
		addActor(scoreBoxPlayer);

		bt_avatars = new MenuButton(MainMenu.button_avatars,
                				tm.getTexture(pack, "buttonEnabled"),
                				tm.getTexture(pack, "buttonPressed"),
                				tm.getTexture(pack, "bt_MultiplayerDisabled"), 0);
		bt_avatars.setUpdateText("AVATARS");
		bt_avatars.setSoundOnClick("menuButton");
		addActor(bt_avatars);

		fontNumbers = new BitmapFont(Gdx.files.internal("fonts/"+BrainBlaster2.getResolutionType()+"f2.fnt"));
		youScore = new FicusLabel("0 $", new Label.LabelStyle(fontNumbers, new Color(0.16f, 0.67f, 0.88f, 1f)));
		youScore.setAlignment(Align.center);
		addActor(youScore);

		bt_multiplayer = new MenuButton(MainMenu.button_multiplayer, tm.getTexture(pack, "buttonEnabled"),
																		tm.getTexture(pack, "buttonPressed"),
																		tm.getTexture(pack, "bt_MultiplayerDisabled"), 0);
		bt_multiplayer.setUpdateText("MULTIPLAYER");
		bt_multiplayer.setSoundOnClick("menuButton");
		addActor(bt_multiplayer);

		bt_singleplayer = new MenuButton(MainMenu.button_singleplayer, tm.getTexture(pack, "buttonEnabled"),
																		tm.getTexture(pack, "buttonPressed"),
																		tm.getTexture(pack, "bt_SingleplayerDisabled"), 0);
		bt_singleplayer.setUpdateText("SINGLEPLAYER");
		bt_singleplayer.setSoundOnClick("menuButton");
		addActor(bt_singleplayer);
	}

	@Override
	public void act(float delta) {
	    // The name is compared by value, so the avatar actor is rebuilt only when the name
	    // changes; a null global avatar leaves the current one in place.
	    if ((BrainBlaster2.avatar!=null) && !BrainBlaster2.avatar.equals(avatarName)) {
	        avatarName = BrainBlaster2.avatar;
			// The old actor is removed first, so only one avatar child exists at a time.
			if (avatar!=null) avatar.remove();
			avatar = AvatarShop.getAvatarByName(avatarName);
	        addActor(avatar);
			// resetGui sizes the new actor and places it inside the frame.
			resetGui(Gdx.input.getRotation());
	    }

		if (money != BrainBlaster2.getAvailableMoney()) {
			money = BrainBlaster2.getAvailableMoney();
			youScore.setText(""+money+" $");
			// Re-running the layout centres the label again for its new text.
			resetGui(Gdx.input.getRotation());
		}

		// MenuButton extends FicusButton, so the three menu buttons and the avatar frame are all
		// checked; setting a button back to enabled after queuing keeps one press from being
		// queued again on every frame.
		for (Actor actor : this.getChildren()) {
			if (actor instanceof FicusButton) {
				FicusButton button = (FicusButton) actor;
				if ((button.getTouchable() == Touchable.enabled) &&
					(button.getState() == AnswerButton.AnswerButtonState.pressed)) {
					buttonsPressed.add(button.getButtonId());
					button.setState(AnswerButton.AnswerButtonState.enabled);
				}
			}
		}

		super.act(delta);
	}

	public void resetGui(int rotation) {
		// Rotation 0 or 180 fills the full width in the lower half; 90 or 270 fills the right half
		// at full height; any other value keeps the previous panel size. For example, w = 800, h =
		// 480 and borderWidth = 10 at rotation 0 give a 780 by 230 panel at (10, 10).
		if (rotation == 0 || rotation == 180) {
			setWidth(BrainBlaster2.w - Game.borderWidth * 2);
			setHeight(BrainBlaster2.h * 0.50f - Game.borderWidth);
			setX(Game.borderWidth);
			setY(Game.borderWidth);
		} else if (rotation == 90 || rotation == 270) {
			setWidth(BrainBlaster2.w / 2f - Game.borderWidth * 2);
			setHeight(BrainBlaster2.h - Game.borderWidth);
			setX(BrainBlaster2.w / 2f + Game.borderWidth);
			setY(Game.borderWidth);
		}

		// Each button is one eighth of the panel width tall and six eighths wide;
		// MenuButton.setSize turns this into a square of that height plus a text strip of that
		// width. For a 780-wide panel, buttonsSize is 97.5 and totalWidth is 585.
		float buttonsSize = this.getWidth()/8f;
		bt_avatars.setSize(buttonsSize * 6, buttonsSize);
		bt_singleplayer.setSize(buttonsSize * 6, buttonsSize);
		bt_multiplayer.setSize(buttonsSize * 6, buttonsSize);

		avatarBackPlayer.setSize(this.getWidth() / 6, this.getWidth() / 6);
		if (rotation == 0||rotation == 180) {
			avatarBackPlayer.setPosition(this.getWidth() / 2 - avatarBackPlayer.getWidth() * 1.75f, this.getHeight() - Game.borderWidth * 3 - avatarBackPlayer.getHeight());
			// getWidth is the side of the square and getTotalWidth is the strip width; continuing
			// the example, x = 390 + 292.5 - 73.125 = 609.375, and each following button sits 1.4
			// button heights (136.5) lower.
			bt_avatars.setPosition(this.getWidth() / 2 + bt_avatars.getTotalWidth()/2 - bt_avatars.getWidth()*3/4f, this.getHeight()/2);
			bt_singleplayer.setPosition(bt_avatars.getX(), bt_avatars.getY() - 2.8f * buttonsSize / 2);
			bt_multiplayer.setPosition(bt_singleplayer.getX(), bt_singleplayer.getY() - 2.8f * buttonsSize / 2);
		} else if (rotation == 90 || rotation == 270) {
			// In landscape the frame's top sits at four fifths of the panel height, and the first
			// button is 1.9 button heights below the frame's bottom edge.
			avatarBackPlayer.setPosition(this.getWidth() / 2 - avatarBackPlayer.getWidth() * 1.75f, this.getHeight()*4f/5 - avatarBackPlayer.getHeight());
			bt_avatars.setPosition(this.getWidth() / 2 + bt_avatars.getTotalWidth()/2 - bt_avatars.getWidth()*3/4f, avatarBackPlayer.getY() - 3.8f * buttonsSize / 2);
			bt_singleplayer.setPosition(bt_avatars.getX(), bt_avatars.getY() - 2.8f * buttonsSize / 2);
			bt_multiplayer.setPosition(bt_singleplayer.getX(), bt_singleplayer.getY() - 2.8f * buttonsSize / 2);
		}

		if (avatar != null) {
			// The avatar is inset by borderWidth on every side of the frame.
			avatar.setWidth(avatarBackPlayer.getWidth()-Game.borderWidth*2);
			avatar.setHeight(avatarBackPlayer.getHeight()-Game.borderWidth*2);
			avatar.setPosition(avatarBackPlayer.getX()+Game.borderWidth, avatarBackPlayer.getY()+Game.borderWidth);
		}

		// The score box is 3.5 frames wide and half a frame high; it is bottom-aligned with the
		// frame and starts just inside the frame's left edge, so it reaches well to the right of
		// it.
		scoreBoxPlayer.setSize(avatarBackPlayer.getWidth()*3.5f, avatarBackPlayer.getHeight()/2);
		scoreBoxPlayer.setPosition(avatarBackPlayer.getX()+Game.borderWidth, avatarBackPlayer.getY());

		// Centres the money label horizontally in the part of the score box right of the frame,
		// and vertically within the score box.
		youScore.setPosition(avatarBackPlayer.getX()+avatarBackPlayer.getWidth()+(scoreBoxPlayer.getRight()-avatarBackPlayer.getRight())/2 - youScore.getWidth()/2,
				scoreBoxPlayer.getTop() - scoreBoxPlayer.getHeight()/2 - youScore.getHeight()/2);
	}

	/**
	 * Only the multiplayer and singleplayer buttons return to enabled; the avatars button and the
	 * frame keep their state.
	 */
	public void resetButtons() {
		bt_multiplayer.setState(AnswerButton.AnswerButtonState.enabled);
		bt_singleplayer.setState(AnswerButton.AnswerButtonState.enabled);
	}
}
