/*
 * Builds and animates the main menu's upper panel: a bobbing logo over a faint particle backdrop,
 * a ticker band that cycles play statistics, and an avatar shop and single-player menu that are
 * kept hidden and swapped in for the logo. The constructor builds the actor tree under
 * mainWindowBackground, and resetGui must then size and place it for the screen rotation. Each
 * frame, act syncs the shop text and buy button with the shop's selection and queues buy presses
 * on the shared buttonsPressed queue. onEvent restarts the ticker timeline with the next statistic
 * each time a run completes.
 */
package com.mibeno.bb2.ui;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.mibeno.bb2.BrainBlaster2;
import com.mibeno.bb2.stages.Game;
import com.mibeno.bb2.stages.MainMenu;
import com.mibeno.engine.TextureManager;
import com.mibeno.engine.util.EngineFicus;

import java.util.ArrayList;
import java.util.Random;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Implements TweenCallback so that completion of the ticker timelines started here comes back to
 * onEvent.
 */
public class MenuLogo extends Group implements TweenCallback {
	TextureManager tm = TextureManager.getInstance();
	private float timer;
	/**
	 * Base Y set in resetGui; act makes the logo swing 20 pixels either side of it.
	 */
	private float menuLogoY;
	/**
	 * Countdown in seconds to the next particle spawn and cleanup pass.
	 */
	private float nextParticleTimeout;
	private FicusImage menuLogo;
	private final String pack = "images/bb2game.pack";
	private AvatarShop avatarShop;
	private FicusLabel shopText;
	private FicusButton buyButton;
	private Avatar selectedAvatar = null;
	private FicusImage scrollingTextBack;
	private FicusImage mainWindowBackground;
	private FicusImage particleGroup;
	/**
	 * Mirrors the MenuParticle children of particleGroup, so act can cap their number at 50 and
	 * cull them.
	 */
	private final ArrayList<MenuParticle> particles = new ArrayList<MenuParticle>();
	private final Random random;
	private final BitmapFont font;
	/**
	 * Shared with the owner of this panel; buy presses are pushed here as button ids instead of
	 * being handled directly.
	 */
	private final ConcurrentLinkedQueue<String> buttonsPressed;
	private FicusLabel scrollingStatistics;
	private SinglePlayerMenu singlePlayerMenu;

	public MenuLogo(ConcurrentLinkedQueue<String> buttonsPressed) {
		super();

		tm.loadPack(pack);
		random = new Random();
		this.buttonsPressed = buttonsPressed;
		this.font = new BitmapFont(Gdx.files.internal("fonts/"+BrainBlaster2.getResolutionType()+"f2.fnt"));
		
		mainWindowBackground = new FicusImage(tm.getTexture(pack, "blackBack"), 5);
		addActor(mainWindowBackground);
		
		particleGroup = new FicusImage(tm.getTexture(pack, "menuLogoBack"), 5);
		particleGroup.setAlpha(0.2f);
		// Added to mainWindowBackground before the logo and the other panels, so it is drawn
		// beneath them.
		mainWindowBackground.addActor(particleGroup);
		
		
		menuLogo = new FicusImage(tm.getTexture(pack, "bb2MenuLogo"));
		mainWindowBackground.addActor(menuLogo);
		
		avatarShop = new AvatarShop();
		mainWindowBackground.addActor(avatarShop);
		avatarShop.setVisible(false);
		
		singlePlayerMenu = new SinglePlayerMenu();
		mainWindowBackground.addActor(singlePlayerMenu);
		singlePlayerMenu.setVisible(false);
		
		scrollingTextBack = new FicusImage(tm.getTexture(pack, "scrollingTextBack"));
		scrollingTextBack.setAlpha(0.7f);
		mainWindowBackground.addActor(scrollingTextBack);
		
		scrollingStatistics = new FicusLabel("BRAIN BLASTER 2", new Label.LabelStyle(font, new Color(0.90f, 0.57f, 0.34f, 1.0f)));
		scrollingStatistics.setAlignment(Align.center);
		scrollingStatistics.setX(scrollingTextBack.getWidth()*2);
		scrollingTextBack.addActor(scrollingStatistics);
		scrollingTextBack.setX(0);
		
		shopText = new FicusLabel("Select your avatar", new Label.LabelStyle(font, new Color(0.90f, 0.57f, 0.34f, 1.0f)));
		shopText.setAlignment(Align.left);
		shopText.setX(0);
		shopText.setVisible(false);
		scrollingTextBack.addActor(shopText);
		
		buyButton = new FicusButton(MainMenu.button_buy_avatar, 
				tm.getTexture(pack, "butBuyEnabled"),
				tm.getTexture(pack, "butBuyPressed"),
				tm.getTexture(pack, "butBuyDisabled"),
				0
				);
		scrollingTextBack.addActor(buyButton);
		buyButton.setVisible(false);
		
		
		// Moves the label off the right edge and clears it. On the first completion the empty text
		// matches no known prefix, so onEvent falls to its last branch and the cycle starts at the
		// title.
		scrollingStatistics.setX(BrainBlaster2.w);
		scrollingStatistics.setText("");
		// First run: slide to the centre in 3 s, hold 4 s, then slide to minus three label widths
		// in 3 s. The user data tags the timeline so onEvent can recognise it, and the targets are
		// computed once here from the current widths.
		Timeline.createSequence()
		.push(Tween.to(scrollingStatistics, FicusLabel.POSITION_X, 3).target(scrollingTextBack.getWidth()/2-scrollingStatistics.getWidth()/2))
		.pushPause(4)
		.push(Tween.to(scrollingStatistics, FicusLabel.POSITION_X, 3).target(-scrollingStatistics.getWidth()*3))
		.setUserData(scrollingStatistics)
		.setCallback(this)
		.start(EngineFicus.tweenManager);

		
		
	}

	@Override
	public void act(float delta) {
		//Check if another avatar has been selected
		if(avatarShop.getSelectedAvatar() != selectedAvatar) {
			selectedAvatar = avatarShop.getSelectedAvatar();
			//Set text and buy button state
			if(selectedAvatar.isBought()) {
				shopText.setText(selectedAvatar.getName());
				buyButton.setState(AnswerButton.AnswerButtonState.disabled);
			} else {
				shopText.setText(selectedAvatar.getPrice()+"$");
				if(selectedAvatar.canBeBought()) {
					buyButton.setState(AnswerButton.AnswerButtonState.enabled);
				} else {
					buyButton.setState(AnswerButton.AnswerButtonState.disabled);
				}
			}
		}
		//Check if buy button has been pressed
		if(buyButton.getState() == AnswerButton.AnswerButtonState.pressed) {
			buttonsPressed.add(buyButton.getButtonId());
			buyButton.setState(AnswerButton.AnswerButtonState.enabled);
		}
		
		//Animate moving logo up and down
		timer += delta;
		// Delta is in seconds, so the logo bobs with a period of 2π seconds. For example, timer
		// 1.57 gives about menuLogoY + 20.
		menuLogo.setY((float) (menuLogoY+20*Math.sin(timer)));
		// Resets after two full periods, where sin is back at 0, so the reset causes no jump and
		// the timer stays small.
		if(timer > Math.PI*4) {
			timer = 0;
		}
		
		//Create new particles and remove those out of bounds
		nextParticleTimeout -= delta;
		if(nextParticleTimeout < 0) {
			// The next pass comes after 0 to 0.5 s, about four passes a second on average.
			nextParticleTimeout = random.nextFloat()/2;
			//Create a new particle
			if(particles.size() < 50) {
				// The last two arguments are random values in [-50, 50). Every particle starts at
				// the centre of the background with a random colour and additive blending.
				MenuParticle mp = new MenuParticle(tm.getTexture(pack, "menuParticle"), (random.nextFloat()*2-1)*50, (random.nextFloat()*2-1)*50);
				mp.setWidth(10);
				mp.setHeight(10);
				mp.setColor(new Color(random.nextFloat(), random.nextFloat(), random.nextFloat(), 1.0f));
				mp.setX(mainWindowBackground.getWidth()/2);
				mp.setY(mainWindowBackground.getHeight()/2);
				mp.setAdditiveMode(true);
				particles.add(mp);
				particleGroup.addActor(mp);
			}
			
			//Gather particles that needs to be removed
			ArrayList<MenuParticle> mpRemove = new ArrayList<MenuParticle>();
			for(MenuParticle mp : particles) {
				// A particle is dropped once its Y leaves 0 to the background's top, or its X
				// leaves 0 to the background's right.
				if(mp.getY() > mainWindowBackground.getTop() || mp.getY() < 0) {
					//Needs to be removed
					mpRemove.add(mp);				
				} else if(mp.getX() > mainWindowBackground.getRight() || mp.getX() < 0) {
					//Need to be removed
					mpRemove.add(mp);
				}
			}
			
			//Remove all particles that need removing
			for(MenuParticle mp : mpRemove) {
				particles.remove(mp);
				// Detaching the actor as well keeps particleGroup's children in step with the
				// list.
				mp.remove();
			}
		}		
		
		super.act(delta);
	}

	/**
	 * Rotation 0 or 180 gives the top half of the screen minus the ad height, and 90 or 270 gives
	 * the left half at full height minus the ad. Any other value keeps the old size. For example,
	 * w=480, h=800 and adHeight=50 at rotation 0 give 480x350 at y=400.
	 */
	public void resetGui(int rotation) {
		timer = 0;

		//Setup main window background
		if(rotation == 0 || rotation == 180) {
			//Use whole screen
			setWidth(BrainBlaster2.w);
			setHeight((.5f*BrainBlaster2.h)-BrainBlaster2.adHeight);
			setX(0);
			setY(BrainBlaster2.h/2);
		} else if(rotation == 90 || rotation == 270){
			//Use half screen for main menu
			setWidth(BrainBlaster2.w/2);
			setHeight((BrainBlaster2.h)-BrainBlaster2.adHeight);
			setX(0);
			setY(0);
		}
		
		// Insets the background by four border widths on each side and hangs it from the top edge
		// of the group.
		mainWindowBackground.setSize(getWidth()-Game.borderWidth*8, getHeight()-Game.borderWidth*8);
		mainWindowBackground.setX(Game.borderWidth*4);
		mainWindowBackground.setY(getHeight()-mainWindowBackground.getHeight()-Game.borderWidth*4);
		particleGroup.setSize(mainWindowBackground.getWidth(),  mainWindowBackground.getHeight());

		//Setup Scrolling text back height to be 1.7*label and is placed five pixels from the left and right edge of main window background
		scrollingTextBack.setY(5);
		scrollingTextBack.setX(5);
		scrollingTextBack.setWidth(mainWindowBackground.getWidth()-10);
		// The band height follows the label's height, so the font's metrics decide how tall the
		// ticker is.
		scrollingTextBack.setHeight(scrollingStatistics.getHeight()*1.7f);
		scrollingStatistics.setY(scrollingTextBack.getHeight()/2-scrollingStatistics.getHeight()/2);
		
		//Setup shop text
		shopText.setX(Game.borderWidth);
		shopText.setY(scrollingTextBack.getHeight()/2-shopText.getHeight()/2);
		
		
		//Scale logo relative to 0.8 of the main window background height
		// Scales the logo so its original width becomes 0.8 of the background height. For
		// example, height 500 and original width 400 give scale 1.0.
		float scaleFactor = mainWindowBackground.getHeight()*0.8f/menuLogo.getOriginalWidth(); 
		menuLogo.setScale(scaleFactor);
		// Centres the scaled logo in the space above the ticker band. Scaled sizes are computed by
		// hand because setScale leaves getWidth and getHeight unchanged.
		menuLogoY = mainWindowBackground.getHeight()/2+scrollingTextBack.getHeight()/2-menuLogo.getHeight()*scaleFactor/2;
		menuLogo.setX(mainWindowBackground.getWidth()/2-menuLogo.getWidth()*scaleFactor/2);		
		
		//Setup the buyButton to be same height as scrolling text back
		float buyButtonScaleFactor = scrollingTextBack.getHeight()/buyButton.getOriginalHeight();
		buyButton.setWidth(buyButton.getOriginalWidth()*buyButtonScaleFactor);
		buyButton.setHeight(buyButton.getOriginalHeight()*buyButtonScaleFactor);
		buyButton.setPosition(scrollingTextBack.getWidth()-buyButton.getOriginalWidth()*buyButtonScaleFactor, 0);		
		
		//Set up avatar shop
		avatarShop.resetGui(rotation, scrollingTextBack.getHeight());
		
		//Setup single player menu
		singlePlayerMenu.resetGui(rotation, scrollingTextBack.getHeight());
	}

	@Override
	public void onEvent(int type, BaseTween<?> source) {
		if(type == TweenCallback.COMPLETE) {
			// Only reacts to timelines tagged with the label. The current text's prefix picks the
			// next text: title, questions, right answers, right percent, money, battles played,
			// battles won, won percent, then back to the title.
			if(source.getUserData() != null && source.getUserData() == scrollingStatistics) {
				//Scrolling statistics tween is finished
				//First update data in text and then start sequence again
				if(scrollingStatistics.getText().toString().startsWith("BRAIN BLASTER 2")) {
					scrollingStatistics.setText("TOTAL QUESTIONS ASKED: "+BrainBlaster2.totalQuestions);
				} else if(scrollingStatistics.getText().toString().startsWith("TOTAL QUESTIONS ASKED: ")) {
					scrollingStatistics.setText("TOTAL RIGHT ANSWERS: "+BrainBlaster2.totalRightAnswers);
				} else if(scrollingStatistics.getText().toString().startsWith("TOTAL RIGHT ANSWERS: ")) {
					if(BrainBlaster2.totalQuestions == 0) {
						scrollingStatistics.setText("RIGHT ANSWERS: 0 %");
					} else {
						// The percentage is truncated by the int cast. For example, 7 right out of
						// 9 gives 77.77, which shows as 77.
						scrollingStatistics.setText("RIGHT ANSWERS: "+(int)((float)BrainBlaster2.totalRightAnswers/BrainBlaster2.totalQuestions*100)+" %");
					}
				} else if(scrollingStatistics.getText().toString().startsWith("RIGHT ANSWERS: ")) {
					scrollingStatistics.setText("TOTAL MONEY EARNED: "+BrainBlaster2.totalMoneyEarned+" $");
				} else if(scrollingStatistics.getText().toString().startsWith("TOTAL MONEY EARNED: ")) {
					scrollingStatistics.setText("TOTAL BATTLES PLAYED: "+BrainBlaster2.totalBattlesPlayed);
				} else if(scrollingStatistics.getText().toString().startsWith("TOTAL BATTLES PLAYED: ")) {
					scrollingStatistics.setText("TOTAL BATTLES WON: "+BrainBlaster2.totalBattlesWon);
				} else if(scrollingStatistics.getText().toString().startsWith("TOTAL BATTLES WON: ")) {
					if(BrainBlaster2.totalBattlesWon == 0) {
						scrollingStatistics.setText("BATTLES WON: 0%");
					} else {
						scrollingStatistics.setText("BATTLES WON: "+(int)((float)BrainBlaster2.totalBattlesWon/BrainBlaster2.totalBattlesPlayed*100)+" %");
					}
				} else if(scrollingStatistics.getText().toString().startsWith("BATTLES WON: ")) {
					scrollingStatistics.setText("BRAIN BLASTER 2");	
				} else {
					//Text and statistics are wrong. Set to BB2 and redo sequence
					scrollingStatistics.setText("BRAIN BLASTER 2");
				}
				//Reset position and start tween
				scrollingStatistics.setX(scrollingTextBack.getWidth()*3);
				Timeline.createSequence()
				.push(Tween.to(scrollingStatistics, FicusLabel.POSITION_X, 2).target(scrollingTextBack.getWidth()/2-scrollingStatistics.getWidth()/2))
				.pushPause(3)
				.push(Tween.to(scrollingStatistics, FicusLabel.POSITION_X, 2).target(-scrollingStatistics.getWidth()*3))
				.setUserData(scrollingStatistics)
				.setCallback(this)
				.start(EngineFicus.tweenManager);
			}
		}
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		// Scissors drawing to the group's bounds so particles and the scrolling label are cut off
		// at its edges.
		clipBegin(getX(), getY(), getWidth(), getHeight());
		super.draw(batch, parentAlpha);
		clipEnd();
	}

	/**
	 * Flips the shop's visibility and returns the new state. While the shop is shown, the logo and
	 * ticker are hidden and shopText and the buy button are shown, with the money refreshed first.
	 * The button is enabled only for a selected avatar that can be bought.
	 */
	public boolean toggleAvatarShopVisible() {
		//Update amount of money
		avatarShop.updateMoney();
		
		boolean shopVisible = !avatarShop.isVisible();
		menuLogo.setVisible(!shopVisible);
		if(shopVisible) {
			if(selectedAvatar == null) {
				shopText.setText("Select your avatar");
			} else {
				shopText.setText(selectedAvatar.getName());
			}
		}
		buyButton.setVisible(shopVisible);
		if(selectedAvatar != null && selectedAvatar.canBeBought()) {
			buyButton.setState(AnswerButton.AnswerButtonState.enabled);
		} else {
			buyButton.setState(AnswerButton.AnswerButtonState.disabled);
		}
		shopText.setVisible(shopVisible);
		scrollingStatistics.setVisible(!shopVisible);
		avatarShop.setVisible(shopVisible);
		return shopVisible;
	}
	
	/**
	 * Flips the single-player menu and returns the new state, reusing shopText as its heading. The
	 * shop and the buy button are left as they are.
	 */
	public boolean toggleSinglePlayerVisible() {
		boolean singlePlayerMenuVisible = !singlePlayerMenu.isVisible();
		menuLogo.setVisible(!singlePlayerMenuVisible);
		scrollingStatistics.setVisible(!singlePlayerMenuVisible);
		shopText.setVisible(singlePlayerMenuVisible);
		if(singlePlayerMenuVisible) {
			shopText.setText("Select your game");
		}
		singlePlayerMenu.setVisible(singlePlayerMenuVisible);
		
		return singlePlayerMenuVisible;
	}

	public void enableParticleGroup() {
		particleGroup.setVisible(true);
	}

	public void buyAvatar() {
		// Buys only when an avatar is selected and its shop state is Available. The price is
		// subtracted, the shop's money display is refreshed, and the avatar is marked bought with
		// the button disabled.
		if(selectedAvatar != null && selectedAvatar.getStateShop() == Avatar.AvatarShopState.Available) {
			//Substract price from money
			BrainBlaster2.substractFromMoney(selectedAvatar.getPrice());
			avatarShop.updateMoney();
			//Mark as bought and disable buy button
			selectedAvatar.setBought(true);
			buyButton.setState(AnswerButton.AnswerButtonState.disabled);
			
			if(selectedAvatar.isBought()) {
				//Make selected avatar default one
				Preferences prefs = Gdx.app.getPreferences("avatars");
				prefs.putString("selectedAvatar", selectedAvatar.getName());
				prefs.flush();
				BrainBlaster2.avatar = selectedAvatar.getName();
			}
		}
	}
}
