/*
 * Shows an avatar picture inset in a bordered frame as one touchable tile. Touching a tile selects
 * it, and act recolors picture and frame every frame from the shop state, the selection and
 * whether this tile's name equals the globally chosen avatar. setAvailableMoney moves a tile
 * between affordable and unaffordable, and setBought records a purchase in the "avatars"
 * preferences under the tile's name.
 */
package com.mibeno.bb2.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.mibeno.bb2.BrainBlaster2;
import com.mibeno.bb2.stages.Game;
import com.mibeno.engine.AudioPlayer;

public class Avatar extends Group {

	TextureRegion imageTR;
	TextureRegion backgroundTR;

	private FicusImage background;
	private FicusImage avatar;
	private int price;
	private boolean bought;

	private AvatarSelectedState stateSelected = AvatarSelectedState.Normal;
	private AvatarShopState stateShop = AvatarShopState.NonAvailable;

	public Avatar(final String name, final int price, final TextureRegion image, final TextureRegion background, final int border) {
		imageTR = image;
		backgroundTR = background;

		//background
		this.background = new FicusImage(background, border);
		addActor(this.background);

		//avatar
		avatar = new FicusImage(image);
		// Offset by one border width, matching the twice-border shrink in setWidth and setHeight
		// so the frame shows evenly on all sides; width 100 with border 4 gives a 92-wide picture
		// at x 4.
		avatar.setPosition(Game.borderWidth, Game.borderWidth);
		avatar.setAdditiveMode(true);
		addActor(avatar);

		setTouchable(Touchable.enabled);
		addListener(new InputListener() {
			@Override
			public boolean touchDown(final InputEvent event, final float x, final float y, final int pointer, final int button) {
				// Touch only selects; nothing here deselects, which is left to setStateSelected.
				// Returning true keeps the listener receiving the rest of the touch.
				if (stateSelected == AvatarSelectedState.Normal) {
					AudioPlayer.getInstance().playSound("menuButton", false);
					stateSelected = AvatarSelectedState.Selected;
				}
				return true;
			}
		});
		this.setName(name);
		this.price = price;
	}

	public TextureRegion getImageTR() {
		return imageTR;
	}

	public TextureRegion getBackgroundTR() {
		return backgroundTR;
	}

	@Override
	public void setWidth(final float width) {
		avatar.setWidth(width - 2 * Game.borderWidth);
		background.setWidth(width);
		super.setWidth(width);
	}

	@Override
	public void setHeight(final float height) {
		avatar.setHeight(height - 2 * Game.borderWidth);
		background.setHeight(height);
		super.setHeight(height);
	}

	@Override
	public void setPosition(final float x, final float y) {
		super.setPosition(x, y);
	}

	@Override
	public void act(final float delta) {
		// The tint is reassigned every frame, so colors set from outside are overwritten on the
		// next act.
		if (stateShop == AvatarShopState.Available) {
			avatar.setColor(new Color(0.7f, 0.7f, 0.7f, 1.0f));
		} else if (stateShop == AvatarShopState.Bought) {
			avatar.setColor(new Color(0.66f, 0.47f, 0.78f, 1.0f));
		} else if (stateShop == AvatarShopState.NonAvailable) {
			avatar.setColor(new Color(0.7f, 0.7f, 0.7f, 1.0f));
		} else if (stateShop == AvatarShopState.InGamePlayer) {
			avatar.setColor(new Color(0.16f, 0.67f, 0.88f, 1.0f));
		} else if (stateShop == AvatarShopState.InGameOpponent) {
			avatar.setColor(Color.RED);
		} else if (stateShop == AvatarShopState.Custom) {
			// Custom also turns additive mode off on both images, and no branch here turns it back
			// on, so a tile that was once Custom stays non-additive.
			avatar.setColor(Color.WHITE);
			avatar.setAdditiveMode(false);
			background.setColor(0, 0, 0, 0);
			background.setAdditiveMode(false);
		}


		// Custom keeps the transparent frame set above.
		if (stateShop == AvatarShopState.InGamePlayer || stateShop == AvatarShopState.InGameOpponent) {
			background.setColor(Color.BLACK);
		} else if (stateShop != AvatarShopState.Custom) {
			if (stateSelected == AvatarSelectedState.Normal) {
				background.setColor(Color.BLACK);
			} else if (stateSelected == AvatarSelectedState.Selected) {
				background.setColor(Color.ORANGE);
			}
		}
		// Checked last, so the chosen avatar gets the blue tint over any shop tint, even the
		// opponent's red.
		if (BrainBlaster2.avatar != null) {
			if (getName().equals(BrainBlaster2.avatar)) {
				avatar.setColor(new Color(0.16f, 0.67f, 0.88f, 1.0f));
			}
		}
		super.act(delta);
	}

	public int getPrice() {
		return price;
	}

	public void setPrice(final int price) {
		this.price = price;
	}

	public void setAvailableMoney(final int money) {
		// Only Available and NonAvailable swap here: with price 200, money 150 turns Available
		// into NonAvailable, while Bought and the in-game states stay unchanged.
		if (money >= price) {
			if (stateShop == AvatarShopState.NonAvailable) {
				stateShop = AvatarShopState.Available;
			}
		} else {
			if (stateShop == AvatarShopState.Available) {
				stateShop = AvatarShopState.NonAvailable;
			}
		}
	}

	/**
	 * Passing false only clears the flag; the stored preference and shop state are left as they
	 * were.
	 */
	public void setBought(final boolean bought) {
		this.bought = bought;
		if (bought) {
			final Preferences prefs = Gdx.app.getPreferences("avatars");
			prefs.putBoolean(getName(), true);
			// Flushing writes the purchase to storage immediately.
			prefs.flush();
			stateShop = AvatarShopState.Bought;
			AudioPlayer.getInstance().playSound("menuButton", false);
		}
	}

	public boolean isBought() {
		return bought;
	}

	public AvatarSelectedState getStateSelected() {
		return stateSelected;
	}

	public AvatarShopState getStateShop() {
		return stateShop;
	}

	public void setStateSelected(final AvatarSelectedState state) {
		stateSelected = state;
	}

	public boolean canBeBought() {
		return stateShop == AvatarShopState.Available;
	}

	public void setStateShop(final AvatarShopState state) {
		stateShop = state;
	}

	public enum AvatarSelectedState {
		Normal, Selected
	}

	public enum AvatarShopState {
		Available, NonAvailable, Bought, InGamePlayer, InGameOpponent,  Custom
	}
}
