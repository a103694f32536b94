/*
 * Single-player mode picker with two buttons. Each frame, act checks the enabled buttons; a
 * pressed one stores its mode name in BrainBlaster2.gameType and both buttons are reset so the
 * next press is seen afresh. resetGui lays the buttons out inside the parent, so it must only be
 * called once the menu has a parent.
 */
package com.mibeno.bb2.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.mibeno.bb2.BrainBlaster2;
import com.mibeno.bb2.stages.Game;
import com.mibeno.bb2.stages.MainMenu;
import com.mibeno.engine.TextureManager;

public class SinglePlayerMenu extends Group {
	static TextureManager tm = TextureManager.getInstance();
	private static final String pack = "images/bb2game.pack";
	private final FicusButton trainingButton;
	private final FicusButton millionaireButton;
	private boolean gameSelected;
	
	public SinglePlayerMenu() {
		tm.loadPack(pack);
		
		
		trainingButton = new FicusButton(MainMenu.button_buy_avatar,
				tm.getTexture(pack, "bt_trainingNormal"),
				tm.getTexture(pack, "bt_trainingPressed"),
				tm.getTexture(pack, "bt_trainingNormal"), 0);
		addActor(trainingButton);
		
		millionaireButton = new FicusButton(MainMenu.button_buy_avatar,
				tm.getTexture(pack, "bt_richManNormal"),
				tm.getTexture(pack, "bt_richManPressed"),
				tm.getTexture(pack, "bt_richManNormal"), 0);
		addActor(millionaireButton);

	}

	@Override
	public void act(float delta) {
		// Button state is polled rather than handled by listeners; setting a pressed button back
		// to enabled makes each press count once.
		for (Actor a : getChildren()) {
			if (a instanceof FicusButton) {
				FicusButton b = (FicusButton) a;
				if (b.getTouchable() == Touchable.enabled) {
					if (b.getState() == AnswerButton.AnswerButtonState.pressed) {
						if (b == trainingButton) {
							BrainBlaster2.gameType = "SINGLEPLAYER_TRAINING";
							b.setState(AnswerButton.AnswerButtonState.enabled);
							resetButtons();
						} else if (b == millionaireButton) {
							BrainBlaster2.gameType = "SINGLEPLAYER_MILLIONAIRE";
							b.setState(AnswerButton.AnswerButtonState.enabled);
							resetButtons();
						} 
					}
				}
			}
		}
		super.act(delta);
	}

	public void resetGui(int rotation, float headerHeight) {
		// Fills the parent minus a border on each side and the header height, and is shifted up by
		// the border plus header.
		this.setWidth(getParent().getWidth() - Game.borderWidth * 2);
		this.setHeight(getParent().getHeight() - headerHeight
				- Game.borderWidth * 2);
		this.setX(Game.borderWidth);
		this.setY(Game.borderWidth + headerHeight);
		float buttonHeight = trainingButton.getHeight();
		float buttonWidth = trainingButton.getWidth();
		// The scale keeps one button at most a third of the menu in each direction; a 600x900 menu
		// with 200x100 buttons gives min(3, 1) = 1.
		float buttonScale = Math.min(this.getHeight() / (buttonHeight * 3),
				this.getWidth() / (buttonWidth * 3));
		trainingButton.setScale(buttonScale);
		millionaireButton.setScale(buttonScale);
		
		// 1st button
		float buttonX = this.getWidth() / 2 - (buttonWidth * buttonScale / 2);
		trainingButton.setX(buttonX);
		// Training sits at 7/12 of the height and the other button at 1/12, both centred
		// horizontally by their scaled width.
		trainingButton.setY(this.getHeight() * 7 / 12);
		
		
		millionaireButton.setX(this.getWidth() / 2 - (millionaireButton.getWidth() * buttonScale / 2));
		millionaireButton.setY(this.getHeight() / 12);
	}

	public void resetButtons() {
		trainingButton.resetTouchState();
		millionaireButton.resetTouchState();
		gameSelected = false;
	}

}
