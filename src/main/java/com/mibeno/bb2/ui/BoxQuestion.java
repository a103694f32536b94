/*
 * Draws the in-game header: the logo, avatar frames with score boxes and score labels for player
 * and opponent, a question panel with a wrapped question label, and an intro/status label over
 * that panel. Nothing is sized until resetGui runs, which lays everything out from the screen
 * orientation. setQuestion arms a fade state that act advances each frame, swapping the text only
 * while it is fully transparent. Score updates and the intro run tweens on
 * EngineFicus.tweenManager with this object as callback, and onEvent applies each label's pending
 * text when its fade-out completes. act also forwards presses of FicusButton children into the
 * shared queue.
 */
package com.mibeno.bb2.ui;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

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
import com.mibeno.bb2.util.Question;
import com.mibeno.engine.TextureManager;
import com.mibeno.engine.util.EngineFicus;

import java.util.concurrent.ConcurrentLinkedQueue;

public class BoxQuestion extends Group implements TweenCallback{
	TextureManager tm;
	/**
	 * Supplied by the constructor's caller; this class only adds button ids to it in act.
	 */
	private final ConcurrentLinkedQueue<String> buttonsPressed;
	// Fonts
	private final BitmapFont fontText, fontNumbers;
	private final FicusImage textBb2InGame, scoreBoxPlayer, scoreBoxOpponent, questionsBack ;
	private final FicusButton avatarBackPlayer, avatarBackOpponent;
	private final FicusLabel introBox, youScore, opponentScore;
	private Avatar avatarPlayer,  avatarOpponent;
	private final Label questionBox;
	private final String getReadyText = "GET READY", startText = "GO";
	/**
	 * Reset by showIntro and set true by onEvent only after the second intro cycle ("GO") has
	 * faded out.
	 */
	private boolean introCompleted;
	public static enum QuestionFade{Idle,FadeIn, FadeOut};
	/**
	 * FadeOut lowers the question alpha to 0, swaps in questionString and switches to FadeIn,
	 * which raises alpha to 1 and returns to Idle.
	 */
	private QuestionFade fade = QuestionFade.Idle;
	private final String pack = "images/bb2game.pack";
	/**
	 * Pending question text; act applies it when the fade-out reaches zero, and resetGui reapplies
	 * it.
	 */
	private String questionString = "";
	public BoxQuestion(final ConcurrentLinkedQueue<String> buttonsPressed){
		tm = TextureManager.getInstance();
		// The pack must be loaded before the getTexture calls below.
		tm.loadPack(pack);
		// childrenOnly lets the child buttons receive touches while the group itself does not.
		setTouchable(Touchable.childrenOnly);
		this.buttonsPressed = buttonsPressed;
	
		// Logo
		textBb2InGame  = new FicusImage(tm.getTexture(pack, "bb2MenuLogo"));
		addActor(textBb2InGame);
		
		// Avatars player
		avatarBackPlayer = new FicusButton("avatarBackPlayer", tm.getTexture(pack, "blackBack"), tm.getTexture(pack, "blackBack"), tm.getTexture(pack, "blackBack"), 5);
		addActor(avatarBackPlayer);
		scoreBoxPlayer = new FicusImage(tm.getTexture(pack, "blackBackRight"), 5);
		addActor(scoreBoxPlayer);
		// Avatar opponent
		avatarBackOpponent = new FicusButton("avatarBackOpponent", tm.getTexture(pack, "blackBack"), tm.getTexture(pack, "blackBack"), tm.getTexture(pack, "blackBack"), 5);
		addActor(avatarBackOpponent);
		scoreBoxOpponent = new FicusImage(tm.getTexture(pack, "blackBackLeft"), 5);
		addActor(scoreBoxOpponent);
		
		// Questions box
		questionsBack = new FicusImage(tm.getTexture(pack, "blackBack"), 5);
		addActor(questionsBack);
		// Fonts
		fontText= new BitmapFont(Gdx.files.internal("fonts/"+BrainBlaster2.getResolutionType()+"fontQuestion.fnt"));
		fontNumbers= new BitmapFont(Gdx.files.internal("fonts/"+BrainBlaster2.getResolutionType()+"f2.fnt"));
		
		// Score labels
		youScore = new FicusLabel("0 $", new Label.LabelStyle(fontNumbers, new Color(0.16f, 0.67f, 0.88f, 1f)));
		youScore.setAlignment(Align.center);
		addActor(youScore);
		opponentScore = new FicusLabel("0 $", new Label.LabelStyle(fontNumbers, Color.RED));
		opponentScore.setAlignment(Align.center);
		addActor(opponentScore);
				
		// Questions label
		questionBox = new Label("", new Label.LabelStyle(fontText, new Color(0.8f,0.8f,0.8f,1f)));
		questionBox.setAlignment(Align.center);
		questionBox.setWrap(true);
		addActor(questionBox);
		introBox = new FicusLabel("", new Label.LabelStyle(fontNumbers, new Color(0.9f,0.57f,0.34f,1f)));
		introBox.setAlignment(Align.center);
		addActor(introBox);
		
		
	}

	public void act(float delta){
		for(Actor actor: this.getChildren()){
			if(actor instanceof FicusButton){
				FicusButton button = (FicusButton) actor;
				if(button.getTouchable() == Touchable.enabled){
					// A pressed, enabled button is queued once and set back to enabled at once, so
					// the same press is not queued again next frame.
					if(button.getState() == AnswerButton.AnswerButtonState.pressed){
						buttonsPressed.add(button.getButtonId());
						button.setState(AnswerButton.AnswerButtonState.enabled);
					}
				}
			}
		}
		// Fading question in/out
		if(fade == QuestionFade.FadeOut){
			if(questionBox.getColor().a > 0){
				// Alpha falls by delta each frame, so a fade takes about one second; at delta
				// 0.016 it reaches 0 in about 63 frames. setColor also resets RGB to white,
				// replacing the grey set in the constructor.
				questionBox.setColor(1f,1f,1f,questionBox.getColor().a - delta);
				if(questionBox.getColor().a <= 0){
					questionBox.setColor(1f,1f,1f,0f);
					// Text and bounds change only while the label is invisible, so the swap is
					// never seen.
					questionBox.setText(questionString);
					questionBox.setSize(questionsBack.getWidth() - Game.borderWidth*6, questionsBack.getHeight() -Game.borderWidth*6);
					questionBox.setPosition(questionsBack.getX() + Game.borderWidth*3, questionsBack.getY() + Game.borderWidth*3);
					fade = QuestionFade.FadeIn;
				}
			}	
		}
		else if(fade == QuestionFade.FadeIn){
			if(questionBox.getColor().a < 1){
				// Mirrors the fade-out; the alpha is clamped to exactly 1 before returning to
				// Idle.
				questionBox.setColor(1f,1f,1f,questionBox.getColor().a + delta);
				if(questionBox.getColor().a >= 1){
					questionBox.setColor(1f,1f,1f,1f);
					fade = QuestionFade.Idle;
				}
			}	
		}
		
		// Children, including their actions, are updated after the button scan and the fade step.
		super.act(delta);
	}
	// Sets the positions and sizes of the gui
	public void resetGui(int orientation){
		float boxSize = 0;
		// Full width, upper half of the screen
		if(orientation == 0 || orientation==180){
			setWidth(BrainBlaster2.w - Game.borderWidth*2);
			setHeight((BrainBlaster2.h - BrainBlaster2.adHeight)*0.5f - Game.borderWidth*2);
			setX(Game.borderWidth);
			// Placing the group one height plus a border up puts it in the upper half; with height
			// 365, y is 370.
			setY(getHeight() + Game.borderWidth);
			boxSize = getHeight() * 0.15f;
		}
		// Left half of the screen, full height
		else if(orientation == 90 || orientation==270){
			setWidth(BrainBlaster2.w/2 - Game.borderWidth*2);
			setHeight(BrainBlaster2.h - Game.borderWidth*2 - BrainBlaster2.adHeight);
			setX(Game.borderWidth);
			setY(Game.borderWidth);
			boxSize = getHeight() * 0.12f;	
		}
		
		// Avatar player
		avatarBackPlayer.setSize(boxSize*1.7f, boxSize*1.7f);
		// The player frame sits in the top-left corner of the group.
		avatarBackPlayer.setPosition(0, getHeight() - avatarBackPlayer.getHeight());
		if(avatarPlayer != null){
			// The avatar is inset by one border on every side of its frame.
			avatarPlayer.setWidth(avatarBackPlayer.getWidth() - Game.borderWidth*2);
			avatarPlayer.setHeight(avatarBackPlayer.getHeight() - Game.borderWidth*2);
			avatarPlayer.setPosition(avatarBackPlayer.getX() + Game.borderWidth, avatarBackPlayer.getY() + Game.borderWidth);
		}
		
		// Score box player
		scoreBoxPlayer.setSize(boxSize*3.5f, boxSize/2 );
		// The score box starts just inside the frame's left edge, level with the frame's bottom,
		// and extends right past it.
		scoreBoxPlayer.setPosition(avatarBackPlayer.getX() + Game.borderWidth, avatarBackPlayer.getY());
		
		// Score label player
		youScore.setPosition(avatarBackPlayer.getWidth() + (scoreBoxPlayer.getRight() -  avatarBackPlayer.getRight())/2 - youScore.getWidth()/2, scoreBoxPlayer.getTop() - scoreBoxPlayer.getHeight()/2 - youScore.getHeight()/2 );
		
		// Avatar opponent
		avatarBackOpponent.setSize(boxSize*1.7f, boxSize*1.7f);
		// The opponent frame mirrors the player's in the top-right corner.
		avatarBackOpponent.setPosition(getWidth() - avatarBackOpponent.getWidth() , getHeight() - avatarBackOpponent.getHeight());
		if(avatarOpponent != null){
			avatarOpponent.setWidth(avatarBackOpponent.getWidth() - Game.borderWidth*2);
			avatarOpponent.setHeight(avatarBackOpponent.getHeight() - Game.borderWidth*2);
			avatarOpponent.setPosition(avatarBackOpponent.getX() + Game.borderWidth, avatarBackOpponent.getY() + Game.borderWidth);
		}

		// Score box opponent
		scoreBoxOpponent.setSize(boxSize*3.5f, boxSize/2 );
		// Right-aligned one border inside the opponent frame, so the box extends to the left.
		scoreBoxOpponent.setPosition(avatarBackOpponent.getRight() - Game.borderWidth - scoreBoxOpponent.getWidth(), avatarBackOpponent.getY());
		
		// Score label opponent
		opponentScore.setPosition(scoreBoxOpponent.getX() + (scoreBoxOpponent.getWidth()- avatarBackOpponent.getWidth())/2 - opponentScore.getWidth()/2, scoreBoxOpponent.getTop() - scoreBoxOpponent.getHeight()/2 - opponentScore.getHeight()/2 );

		// Questions back
		questionsBack.setSize(getWidth(), getHeight() - boxSize*5/3 - Game.borderWidth*2);
		questionsBack.setPosition(0, 0);
		
		// Questions label
		questionBox.setText("");
		questionBox.setSize(questionsBack.getWidth() - Game.borderWidth*6, questionsBack.getHeight() -Game.borderWidth*6);
		questionBox.setPosition(questionsBack.getX() + Game.borderWidth*3, questionsBack.getY() + Game.borderWidth*3);
		// Restoring questionString shows any pending question at once, whatever stage the fade is
		// at.
		questionBox.setText(questionString);
		// Intro Label
		introBox.setSize(questionsBack.getWidth() - Game.borderWidth*6, questionsBack.getHeight() -Game.borderWidth*6);
		introBox.setPosition(questionsBack.getX() + Game.borderWidth*3, questionsBack.getY() + Game.borderWidth*3);
		
		// Logo
		float scaleLogo = Math.min((avatarBackPlayer.getHeight() - scoreBoxPlayer.getHeight() - 4*Game.borderWidth)/textBb2InGame.getOriginalHeight(), (getWidth()-avatarBackPlayer.getWidth()*2-Game.borderWidth*2)/textBb2InGame.getOriginalWidth());
		textBb2InGame.setSize(textBb2InGame.getOriginalWidth()*scaleLogo, textBb2InGame.getOriginalHeight()*scaleLogo);
		textBb2InGame.setPosition(getWidth()/2-textBb2InGame.getWidth()/2, getHeight() - textBb2InGame.getHeight());

		// In every other game type the opponent frame and score box stay visible, but the opponent
		// score label is hidden.
		if(BrainBlaster2.gameType.equals("MULTIPLAYER")){
			scoreBoxOpponent.setVisible(true);
			opponentScore.setVisible(true);
			avatarBackOpponent.setVisible(true);
		}
		else{
			avatarBackOpponent.setVisible(true);
			scoreBoxOpponent.setVisible(true);
			opponentScore.setVisible(false);
		}
	}
	// Set current question
	public void setQuestion(Question question){
		// If the label is already transparent, alpha is nudged to 0.01 so act's a > 0 test passes;
		// otherwise the text swap would never run.
		fade = QuestionFade.FadeOut;
		if(questionBox.getColor().a == 0) questionBox.getColor().a = 0.01f;
		questionString = question.getQuestion();
	}
	// Set opponent score
	public void setOpponentScore(int question, int questionValue, int score){
		if(question == -1){
			opponentScore.setText("0 $");
		}
		if(questionValue > 0){
			opponentScore.setNextText(score + " $");
			Timeline.createSequence().push(Tween.to(opponentScore, FicusLabel.ALPHA, 0.3f).target(0)).setUserData(opponentScore).setCallback(this).start(EngineFicus.tweenManager);
		}
	}
	// Set player score
	public void setPlayerScore(int question, int questionValue, int score){
		if(question == -1){
			youScore.setText("0 $");
		}
		if(questionValue > 0){
			youScore.setNextText(score + " $");
			Timeline.createSequence().push(Tween.to(youScore, FicusLabel.ALPHA, 0.3f).target(0)).setUserData(youScore).setCallback(this).start(EngineFicus.tweenManager);
		}
	}
	@Override
	public void onEvent(int type, BaseTween<?> source) {
		if(type == TweenCallback.COMPLETE){
			if(source.getUserData() instanceof FicusLabel){
				FicusLabel fl = (FicusLabel) source.getUserData();
				if(fl == opponentScore){
					fl.setText(fl.getNextText());
					// Re-centred because the new text can change the label's width.
					opponentScore.setPosition(scoreBoxOpponent.getX() + (scoreBoxOpponent.getWidth() - avatarBackOpponent.getWidth())/2 - opponentScore.getWidth()/2, scoreBoxOpponent.getTop() - scoreBoxOpponent.getHeight()/2 - opponentScore.getHeight()/2 );
					Timeline.createSequence().push(Tween.to(fl, FicusLabel.ALPHA, 0.3f).target(1)).start(EngineFicus.tweenManager);
				}	
				else if(fl == youScore){
					fl.setText(fl.getNextText());
					youScore.setPosition(avatarBackPlayer.getWidth() + (scoreBoxPlayer.getRight() -  avatarBackPlayer.getRight())/2 - youScore.getWidth()/2, scoreBoxPlayer.getTop() - scoreBoxPlayer.getHeight()/2 - youScore.getHeight()/2 );
					Timeline.createSequence().push(Tween.to(fl, FicusLabel.ALPHA, 0.3f).target(1)).start(EngineFicus.tweenManager);
				}
				else if(fl == introBox){
					if(fl.getNextText().equals(startText)){
						fl.setText(fl.getNextText());
						// Clearing the next text is what marks the second cycle as the last one.
						fl.setNextText("");
						Timeline.createSequence().push(Tween.to(introBox, FicusLabel.ALPHA, 0.5f).target(1)).
						pushPause(1.5f).push(Tween.to(introBox, FicusLabel.ALPHA, 0.5f).target(0)).setUserData(introBox).setCallback(this).
						start(EngineFicus.tweenManager);
					}					
					else if(fl.getNextText().equals("")){
						introCompleted = true;
					}
						
				}
			}
			
		}
		
	}
	// Set player avatar
	public void setPlayerAvatar(String avatar){
		// The old avatar is removed first, so at most one player avatar is a child; an unknown
		// name leaves avatarPlayer null and the frame empty.
		if(avatarPlayer!=null) this.removeActor(avatarPlayer);
		avatarPlayer = AvatarShop.getAvatarByName(avatar);
		if(avatarPlayer!=null){
			avatarPlayer.setStateShop(Avatar.AvatarShopState.InGamePlayer);
			addActor(avatarPlayer);
			// Sized from the frame's current size, which is zero until resetGui has run; resetGui
			// resizes it again later.
			avatarPlayer.setWidth(avatarBackPlayer.getWidth() - Game.borderWidth*2);
			avatarPlayer.setHeight(avatarBackPlayer.getHeight() - Game.borderWidth*2);
			avatarPlayer.setPosition(avatarBackPlayer.getX() + Game.borderWidth, avatarBackPlayer.getY() + Game.borderWidth);
		}
	}
	
	// Set opponent avatar
	public void setOpponentAvatar(String avatar){
		if(avatarOpponent!=null) this.removeActor(avatarOpponent);
		avatarOpponent = AvatarShop.getAvatarByName(avatar);
		if(avatarOpponent!=null){
			avatarOpponent.setStateShop(Avatar.AvatarShopState.InGameOpponent);
			this.addActor(avatarOpponent);
			avatarOpponent.setWidth(avatarBackOpponent.getWidth() - Game.borderWidth*2);
			avatarOpponent.setHeight(avatarBackOpponent.getHeight() - Game.borderWidth*2);
			avatarOpponent.setPosition(avatarBackOpponent.getX() + Game.borderWidth, avatarBackOpponent.getY() + Game.borderWidth);
			// The avatar named "BB2" is switched to Custom after placement, overriding
			// InGameOpponent.
			if(avatarOpponent.getName().equals("BB2"))
				avatarOpponent.setStateShop(Avatar.AvatarShopState.Custom);
		}
	}
	// Get player avatar name
	public String getPlayerAvatarName(){
		// Returns an empty string when no avatar is set.
		return (avatarPlayer!= null ? avatarPlayer.getName() : "");
	}

	// Clear the question text
	public void resetGame(){
		// Clears only the shown text; questionString and the fade state remain, so resetGui or a
		// running fade can bring the text back.
		questionBox.setText("");
	}
	
	/**
	 * Each cycle fades in 0.5 s, holds 1.5 s and fades out 0.5 s. "GET READY" then "GO" make about
	 * 5 s before introCompleted turns true.
	 */
	public void showIntro(){
		introCompleted = false;
		introBox.setScale(1.5f);
		introBox.setText(getReadyText);
		introBox.setNextText(startText);
		introBox.setColor(introBox.getColor().r, introBox.getColor().g, introBox.getColor().b, 0f);
		Timeline.createSequence().push(Tween.to(introBox, FicusLabel.ALPHA, 0.5f).target(1)).pushPause(1.5f).push(Tween.to(introBox, FicusLabel.ALPHA, 0.5f).target(0)).
		setUserData(introBox).setCallback(this).start(EngineFicus.tweenManager);
	}
	public boolean isIntroCompleted(){
		return introCompleted;
	}
	
	/**
	 * The multiplayer win text always shows a 5000 bonus; amount is used only in the millionaire
	 * mode. Other game types keep the intro label's previous text. The tween has no callback, so
	 * introCompleted is unaffected; it runs about 3.5 s.
	 */
	public void showWinStatus(boolean win, int amount){
		questionBox.setText("");
		if(BrainBlaster2.gameType == "MULTIPLAYER"){
			if(win)
				introBox.setText("YOU WIN" + "\n" + "BONUS" + ": "+ 5000 + " $");
			else
				introBox.setText("YOU LOST");
		}
		
		else if(BrainBlaster2.gameType == "SINGLEPLAYER_MILLIONAIRE"){
			introBox.setText("YOU WON" + ": "+ amount + " $");
		}
		introBox.setColor(introBox.getColor().r, introBox.getColor().g, introBox.getColor().b, 0f);
		Timeline.createSequence().push(Tween.to(introBox, FicusLabel.ALPHA, 0.5f).target(1)).pushPause(2.5f).push(Tween.to(introBox, FicusLabel.ALPHA, 0.5f).target(0)).start(EngineFicus.tweenManager);
	}
	
	/**
	 * Uses the same 3.5 s show/hide cycle without a callback, so the message is not tracked after
	 * it fades.
	 */
	public void showWaitingForPlayer(){
		questionBox.setText("");
		introBox.setText("Waiting for other player ...");
		introBox.setColor(introBox.getColor().r, introBox.getColor().g, introBox.getColor().b, 0f);
		Timeline.createSequence().push(Tween.to(introBox, FicusLabel.ALPHA, 0.5f).target(1)).pushPause(2.5f).push(Tween.to(introBox, FicusLabel.ALPHA, 0.5f).target(0)).start(EngineFicus.tweenManager);
	}
}
