/*
 * Builds and lays out the answer panel of a quiz screen: four answer buttons, four help buttons, a
 * rounded progress bar and two labels drawn over that bar. Each frame, act reports newly pressed
 * buttons by putting their ids on a queue shared with the caller. The caller drives each question
 * through the other methods: newAnswersReset loads a Question, showAnswers fills in the texts,
 * lockOnAnswer and setRightAnswerVisible mark the result, and resetGame clears everything between
 * games. resetGui must run after construction and on each rotation, because it is the method that
 * sizes and places every child.
 */
package com.mibeno.bb2.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.mibeno.bb2.BrainBlaster2;
import com.mibeno.bb2.stages.Game;
import com.mibeno.bb2.ui.AnswerButton.AnswerButtonState;
import com.mibeno.bb2.util.Question;
import com.mibeno.engine.TextureManager;
import com.mibeno.engine.util.EngineFicus;

import java.util.concurrent.ConcurrentLinkedQueue;

public class BoxAnswers extends Group {
	
	
	/**
	 * Set by newAnswersReset; showAnswers reads it, so calling showAnswers before the first
	 * newAnswersReset dereferences null.
	 */
	private Question question;
	TextureManager tm = TextureManager.getInstance();
	private final String pack = "images/bb2game.pack";
	private final String rightAnswerLetter ="";
	/**
	 * Queue shared with the caller. act adds the button id of each FicusButton child it finds
	 * pressed, and this class never removes entries, so draining the queue is left to the caller.
	 */
	private final ConcurrentLinkedQueue<String> buttonsPressed;
	
	/**
	 * Loaded from a file whose name is built from BrainBlaster2.getResolutionType() plus "f2.fnt",
	 * so each resolution type needs its own font file under fonts/.
	 */
	private final BitmapFont font;
	
	private final AnswerButton abD;
	private final AnswerButton abC;
	private final AnswerButton abB;
	private final AnswerButton abA;
	
	private final FicusButton bt_people;
	private final FicusButton bt_skip;
	private final FicusButton bt_half;
	private final FicusButton bt_x2joker;
	ProgressBarRounded pbr;
	
	private final Label questionValue;
	private final Label questionIndex;

	
	/**
	 * Loads the texture pack before any getTexture call reads from it, then builds every child.
	 * Children are added in order D to A, then help buttons, bar and labels, so the labels are
	 * drawn above the bar. The square size set here is only provisional, since resetGui overwrites
	 * it.
	 */
	public  BoxAnswers(ConcurrentLinkedQueue<String> buttonsPressed){
		
		this.buttonsPressed = buttonsPressed;
		

		tm.loadPack(pack);

		
		// A FicusButton built with null textures is registered as the tween accessor for the
		// FicusButton class. It is never added to the group.
		EngineFicus.registerTweenAccessor(FicusButton.class, new FicusButton(null,null,null,null, 0));
		// childrenOnly lets touches reach the buttons while the group itself takes no input.
		this.setTouchable(Touchable.childrenOnly);
		
		// Uses the shorter screen side for both width and height. For example, 480x800 gives
		// 480x480.
		if(BrainBlaster2.w < BrainBlaster2.h){
			this.setWidth(BrainBlaster2.w);
			this.setHeight(BrainBlaster2.w);
		}else{
			this.setWidth(BrainBlaster2.h);
			this.setHeight(BrainBlaster2.h);
		}
				
		

		
		font = new BitmapFont(Gdx.files.internal("fonts/"+ BrainBlaster2.getResolutionType()+ "f2.fnt"));
		

		abD =new AnswerButton(Game.button_answerD ,tm.getTexture(pack, "butDNormal"),tm.getTexture(pack, "butDPressed"),tm.getTexture(pack, "butDDisabled"),0);
		this.addActor(abD);
		abC =new AnswerButton(Game.button_answerC ,tm.getTexture(pack, "butCNormal"),tm.getTexture(pack, "butCPressed"),tm.getTexture(pack, "butCDisabled"),0);
		this.addActor(abC);
		abB =new AnswerButton(Game.button_answerB ,tm.getTexture(pack, "butBNormal"),tm.getTexture(pack, "butBPressed"),tm.getTexture(pack, "butBDisabled"),0);
		this.addActor(abB);
		abA =new AnswerButton(Game.button_answerA ,tm.getTexture(pack, "butANormal"),tm.getTexture(pack, "butAPressed"),tm.getTexture(pack, "butADisabled"),0);
		this.addActor(abA);

		bt_people = new FicusButton(Game.button_helpPeople ,tm.getTexture(pack, "bt_peopleEnabled"),tm.getTexture(pack, "bt_peoplePressed"),tm.getTexture(pack, "bt_peopleDisabled"),0);
		this.addActor(bt_people);
		bt_skip = new FicusButton(Game.button_helpSkip ,tm.getTexture(pack, "bt_skipEnabled"),tm.getTexture(pack, "bt_skipPressed"),tm.getTexture(pack, "bt_skipDisabled"),0);
		this.addActor(bt_skip);
		bt_half = new FicusButton(Game.button_helpHalf,tm.getTexture(pack, "bt_halfEnabled"),tm.getTexture(pack, "bt_halfPressed"),tm.getTexture(pack, "bt_halfDisabled"),0);
		this.addActor(bt_half);
		bt_x2joker = new FicusButton(Game.button_helpX2Joker,tm.getTexture(pack, "bt_x2JokerEnabled"),tm.getTexture(pack, "bt_x2JokerPressed"),tm.getTexture(pack, "bt_x2JokerDisabled"),0);
		this.addActor(bt_x2joker);
		
		pbr = new ProgressBarRounded(tm.getTexture(pack, "progressBarBack"),tm.getTexture(pack, "progressBarFront"),tm.getTexture(pack, "progressBarEmptyFront"),tm.getTexture(pack, "blackQuad"));

		this.addActor(pbr);
		
		
		
		// The initial texts are placeholders; setQuestionValue, setQuestionNumber and resetGame
		// replace them.
		questionValue = new Label("10000$", new LabelStyle(font, new Color(0.16f,0.67f,0.88f,1f)));
		questionValue.setAlignment(Align.center);
		this.addActor(questionValue);
		
		questionIndex = new Label("24", new LabelStyle(font, new Color(0.9f,0.57f,0.34f,1f)));
		questionIndex.setAlignment(Align.center);
		this.addActor(questionIndex);
		

	}
	

	
	/**
	 * Matches buttons by answer text, not by id. If two buttons share a text, the first one in A
	 * to D order is marked. An empty argument takes the first branch and clears both markers on
	 * all four buttons.
	 */
	public void setRightAnswerVisible(String rightAnswerString){
		
		if(rightAnswerString.equals("")){
			abA.setRightAnswerVisible(false);
			abA.setWrongAnswerVisible(false);
			abB.setRightAnswerVisible(false);
			abB.setWrongAnswerVisible(false);
			abC.setRightAnswerVisible(false);
			abC.setWrongAnswerVisible(false);
			abD.setRightAnswerVisible(false);
			abD.setWrongAnswerVisible(false);
			
		}else{
		
			
			
			
			if(rightAnswerString.equals(abA.getAnswerText())){
				abA.setRightAnswerVisible(true);
			}else if(rightAnswerString.equals(abB.getAnswerText())){
				abB.setRightAnswerVisible(true);
			}else if(rightAnswerString.equals(abC.getAnswerText())){
				abC.setRightAnswerVisible(true);
			}else if(rightAnswerString.equals(abD.getAnswerText())){
				abD.setRightAnswerVisible(true);
			}
			
			
			// A wrong marker is added only when the locked answer's text differs from the right
			// one, so a correct lock shows just the right marker.
			if(!this.getLockedAnswer().equals(rightAnswerString)){
				if(this.getLockedAnswer().equals(abA.getAnswerText())){
					abA.setWrongAnswerVisible(true);
				}else if(this.getLockedAnswer().equals(abB.getAnswerText())){
					abB.setWrongAnswerVisible(true);
				}else if(this.getLockedAnswer().equals(abC.getAnswerText())){
					abC.setWrongAnswerVisible(true);
				}else if(this.getLockedAnswer().equals(abD.getAnswerText())){
					abD.setWrongAnswerVisible(true);
				}
			}
			
		}
	}
	
	
	/**
	 * Scans children before super.act runs. A FicusButton that is touchable and in the pressed
	 * state has its id queued once and is then made untouchable, so it is not queued again on
	 * later frames until setButtonEnabled(true) restores touch.
	 */
	@Override
	public void act(float delta) {
		
		//if button is pressed set touchable to disabled and tell outside world
		for(Actor a : this.getChildren()){
		
			if(a instanceof FicusButton){
				FicusButton fb = (FicusButton) a;
				if(fb.getTouchable() == Touchable.enabled){
				
					if(fb.getState() == AnswerButtonState.pressed){			
							this.buttonsPressed.add(fb.getButtonId());
							fb.setTouchable(Touchable.disabled);
						
					}
				}
			}
		}
		
		
		
		
		super.act(delta);
	}
	
	/**
	 * Only 0, 90, 180 and 270 change the group's bounds; any other value keeps the previous size
	 * and position but still relays out the children. Example for rotation 0 with w=480, h=800,
	 * adHeight=80 and borderWidth=10: width=460 and height=(800-80)*0.5-20=340.
	 */
	public void resetGui(int rotation){
		
		if(rotation == 0 || rotation == 180){
		this.setWidth(BrainBlaster2.w-(Game.borderWidth*2));
		this.setHeight((BrainBlaster2.h-BrainBlaster2.adHeight)*0.5f-(Game.borderWidth*2));
		this.setX(Game.borderWidth);
		this.setY(Game.borderWidth);
		}else if(rotation == 90 || rotation == 270){
			this.setWidth(BrainBlaster2.w/2.0f -(Game.borderWidth*2));
			this.setHeight(BrainBlaster2.h-Game.borderWidth-BrainBlaster2.adHeight);
			this.setX(BrainBlaster2.w/2.0f +Game.borderWidth);
			this.setY(Game.borderWidth);
		}
		
		// The bar is a square a quarter of the panel width, centred horizontally, one border below
		// the top. With width 460 it is 115 wide at x=172.5 and y=340-115-10=215.
		pbr.setSize(this.getWidth()*2.0f/8.0f, this.getWidth()*2.0f/8.0f);
		pbr.setPosition(this.getWidth()/2.0f-pbr.getWidth()/2.0f,this.getHeight()-pbr.getHeight()-Game.borderWidth);				
		questionIndex.setPosition(pbr.getX()+pbr.getWidth()/2.0f-questionIndex.getWidth()/2.0f, pbr.getY()+pbr.getHeight()*0.17f);
		questionValue.setPosition(pbr.getX()+pbr.getWidth()/2.0f-questionValue.getWidth()/2.0f, pbr.getY()+pbr.getHeight()*0.5f);
		
		
		
		// Six slots across the width less half a border each. With width 460 and border 10 this
		// gives 76.67-5=71.67. People and skip are placed from the left and x2joker and half from
		// the right, all centred on the bar's vertical middle.
		float helpButtonsSize = this.getWidth()/6.0f-(3.0f*Game.borderWidth/6.0f);
		bt_people.setSize(helpButtonsSize, helpButtonsSize);	
		bt_people.setPosition(0,pbr.getY()+pbr.getHeight()/2.0f-bt_people.getHeight()/2.0f);
				
		bt_skip.setSize(helpButtonsSize, helpButtonsSize);
		bt_skip.setPosition(bt_people.getRight()+Game.borderWidth*2.0f, bt_people.getY());
		
		bt_x2joker.setSize(helpButtonsSize, helpButtonsSize);
		bt_x2joker.setPosition(this.getWidth()-helpButtonsSize,bt_skip.getY());
		
		bt_half.setSize(helpButtonsSize, helpButtonsSize);	
		bt_half.setPosition(bt_x2joker.getX()-Game.borderWidth*2.0f-helpButtonsSize,bt_x2joker.getY());
		
		
		
		//place normal answer buttons
		float answerButtonsHeight = (pbr.getY()-7.0f*Game.borderWidth)/4.0f;
		float buttonLetterSize = Math.min(answerButtonsHeight , this.getWidth()/6.0f);
		
		// Each answer button is right-aligned and narrower than the panel by half its height,
		// which leaves 18.125 on the left in the example. D sits at y=0 and each row above it
		// steps up by row height plus two borders: C at 56.25, B at 112.5, A at 168.75.
		abD.setSize(this.getWidth()-buttonLetterSize/2.0f, buttonLetterSize);
		abD.setPosition(this.getWidth()-abD.getWidth(),0);
		abD.resetButtonSize();
		
		abC.setSize(this.getWidth()-buttonLetterSize/2.0f, buttonLetterSize);
		abC.setPosition(this.getWidth()-abC.getWidth(),abD.getY()+answerButtonsHeight+Game.borderWidth*2.0f);
		abC.resetButtonSize();
		
		abB.setSize(this.getWidth()-buttonLetterSize/2.0f, buttonLetterSize);
		abB.setPosition(this.getWidth()-abB.getWidth(),abC.getY()+answerButtonsHeight+Game.borderWidth*2.0f);
		abB.resetButtonSize();
		
		abA.setSize(this.getWidth()-buttonLetterSize/2.0f, buttonLetterSize);
		abA.setPosition(this.getWidth()-abA.getWidth(),abB.getY()+answerButtonsHeight+Game.borderWidth*2.0f);
		abA.resetButtonSize();
		
		//hide correct answer
		this.setRightAnswerVisible("");
		
	}
	
	/**
	 * The button whose id matches becomes pressed and the other three become disabled. The
	 * noAnswer check runs last, so it overrides the loop and leaves all four disabled.
	 */
	public void lockOnAnswer(String button_answerId){
		if(abA.getButtonId().equals(button_answerId)){
			abA.setState(AnswerButtonState.pressed);
		}else{
			abA.setState(AnswerButtonState.disabled);
		}
		
		if(abB.getButtonId().equals(button_answerId)){
			abB.setState(AnswerButtonState.pressed);
		}else{
			abB.setState(AnswerButtonState.disabled);
		}
		
		if(abC.getButtonId().equals(button_answerId)){
			abC.setState(AnswerButtonState.pressed);
		}else{
			abC.setState(AnswerButtonState.disabled);
		}
		
		if(abD.getButtonId().equals(button_answerId)){
			abD.setState(AnswerButtonState.pressed);
		}else{
			abD.setState(AnswerButtonState.disabled);
		}
		
		if(button_answerId.equals(Game.button_noAnswer)){
			abA.setState(AnswerButtonState.disabled);
			abB.setState(AnswerButtonState.disabled);
			abC.setState(AnswerButtonState.disabled);
			abD.setState(AnswerButtonState.disabled);
		}
	}
	
	/**
	 * Checks A to D in order and returns the text of the first pressed button, or an empty string
	 * when none is pressed. setRightAnswerVisible compares this text with button texts.
	 */
	public String getLockedAnswer(){
		return (abA.getState()== AnswerButtonState.pressed ? abA.getAnswerText(): 
			   (abB.getState()== AnswerButtonState.pressed ? abB.getAnswerText(): 
			   (abC.getState()== AnswerButtonState.pressed ? abC.getAnswerText(): 
			   (abD.getState()== AnswerButtonState.pressed ? abD.getAnswerText(): ""))));
	}
	

	/**
	 * Each button decides for itself, from the remove-on-half flag set in newAnswersReset.
	 */
	public void useHalf(){
		abA.useHalf();
		abB.useHalf();
		abC.useHalf();
		abD.useHalf();
	}
	
	public void useX2Joker(){
		
	}
	
	/**
	 * Shows the percentages that newAnswersReset loaded from the Question.
	 */
	public void usePeople(){
		abA.setPercentageInfoVisible(true);
		abB.setPercentageInfoVisible(true);
		abC.setPercentageInfoVisible(true);
		abD.setPercentageInfoVisible(true);
	}
	
	public void useSkip(){
		
	}
	

	
	//shows the answers of the current question
	public void showAnswers(){
		
			abA.setAnswerText(this.question.getAnswer1());		
			abB.setAnswerText(this.question.getAnswer2());
			abC.setAnswerText(this.question.getAnswer3());
			abD.setAnswerText(this.question.getAnswer4());
		
	}
	

	/**
	 * Only help buttons that are currently pressed become disabled. Enabled or already disabled
	 * ones are left as they are, so unused helps stay available.
	 */
	public void disableButtons(){
		if(this.bt_people.getState() == AnswerButtonState.pressed ){
			this.bt_people.setState(AnswerButtonState.disabled );
		}
		if(this.bt_half.getState() == AnswerButtonState.pressed){
			this.bt_half.setState(AnswerButtonState.disabled);
		}
		if(this.bt_skip.getState() == AnswerButtonState.pressed){
			this.bt_skip.setState(AnswerButtonState.disabled);
		}
		if(this.bt_x2joker.getState() == AnswerButtonState.pressed){
			this.bt_x2joker.setState(AnswerButtonState.disabled);
		}
	}
	

	/**
	 * Resets all four answer buttons to enabled and clears their text, percentage visibility, half
	 * flags and both markers, so nothing from the previous question carries over. Texts stay blank
	 * until showAnswers.
	 */
	public void newAnswersReset(Question question){
		
		
		
		this.question = question;
		
		abA.setState(AnswerButtonState.enabled);
		abB.setState(AnswerButtonState.enabled);
		abC.setState(AnswerButtonState.enabled);
		abD.setState(AnswerButtonState.enabled);
		
		abA.setAnswerText("");
		abB.setAnswerText("");
		abC.setAnswerText("");
		abD.setAnswerText("");
		
		abA.setPercentage(question.getAnswer1Percentage());
		abB.setPercentage(question.getAnswer2Percentage());
		abC.setPercentage(question.getAnswer3Percentage());
		abD.setPercentage(question.getAnswer4Percentage());
		
		abA.setPercentageInfoVisible(false);
		abB.setPercentageInfoVisible(false);
		abC.setPercentageInfoVisible(false);
		abD.setPercentageInfoVisible(false);
		
		abA.setRemoveOnHalf(false);
		abB.setRemoveOnHalf(false);
		abC.setRemoveOnHalf(false);
		abD.setRemoveOnHalf(false);
		
		abA.setWrongAnswerVisible(false);
		abB.setWrongAnswerVisible(false);
		abC.setWrongAnswerVisible(false);
		abD.setWrongAnswerVisible(false);
		
		abA.setRightAnswerVisible(false);
		abB.setRightAnswerVisible(false);
		abC.setRightAnswerVisible(false);
		abD.setRightAnswerVisible(false);
		
		
		// Entries 1 to 4 map to buttons A to D. Other values are ignored and repeated entries just
		// set the same flag again.
		int[] removeOnHalf = question.getRemoveOnHalf();
		for(int i : removeOnHalf){
			if(i == 1){
				abA.setRemoveOnHalf(true);
			}else if(i == 2){
				abB.setRemoveOnHalf(true);
			}else if(i == 3){
				abC.setRemoveOnHalf(true);
			}else if(i == 4){
				abD.setRemoveOnHalf(true);
			}
		}
		

	}
	
	
	/**
	 * Delegates to each of the eight buttons; the group keeps no touch state of its own.
	 */
	public void resetTouchStates(){
		abA.resetTouchState();
		abB.resetTouchState();
		abC.resetTouchState();
		abD.resetTouchState();		
		
		bt_half.resetTouchState();
		bt_x2joker.resetTouchState();
		bt_people.resetTouchState();
		bt_skip.resetTouchState();
	}
	/**
	 * Clamps to the range 0 to 1 before passing it on. For example, 1.3 becomes 1 and -0.2 becomes
	 * 0.
	 */
	public void setTimebarPercentage(float percentage){
		if(percentage < 0){
			this.pbr.setPercentage(0);
		}else if(percentage > 1){
			this.pbr.setPercentage(1);
		}else{
			this.pbr.setPercentage(percentage);
		}
				
	}
		
	
	/**
	 * Returns true as soon as any answer button, checked A to D, is in the pressed state, and
	 * false otherwise. Setting pressed again keeps that state.
	 */
	public boolean isAnswerLocked(){
		if(abA.getState() == AnswerButtonState.pressed){
			abA.setState(AnswerButtonState.pressed);
			return true;
			
		}else if(abB.getState()  == AnswerButtonState.pressed){
			abB.setState(AnswerButtonState.pressed);
			return true;
			
		}else if(abC.getState()  == AnswerButtonState.pressed){
	
			abC.setState(AnswerButtonState.pressed);
			return true;
		}else if(abD.getState()  == AnswerButtonState.pressed){
			abD.setState(AnswerButtonState.pressed);
			return true;
		}else{
			return false;
		}
		
	}
	
	/**
	 * Switches touch for all eight buttons at once. Enabling again lets act report a button that
	 * is still pressed, because act only checks touchable buttons.
	 */
	public void setButtonEnabled(boolean enabled){
		if(enabled){
			abA.setTouchable(Touchable.enabled);
			abB.setTouchable(Touchable.enabled);
			abC.setTouchable(Touchable.enabled);
			abD.setTouchable(Touchable.enabled);			
			bt_half.setTouchable(Touchable.enabled);
			bt_x2joker.setTouchable(Touchable.enabled);
			bt_people.setTouchable(Touchable.enabled);
			bt_skip.setTouchable(Touchable.enabled);
		}else{
			abA.setTouchable(Touchable.disabled);
			abB.setTouchable(Touchable.disabled);
			abC.setTouchable(Touchable.disabled);
			abD.setTouchable(Touchable.disabled);
			bt_half.setTouchable(Touchable.disabled);
			bt_x2joker.setTouchable(Touchable.disabled);
			bt_people.setTouchable(Touchable.disabled);
			bt_skip.setTouchable(Touchable.disabled);
		}
	}
	
	/**
	 * Uses the same centring formula as resetGui, so the index stays centred over the bar for the
	 * label's current width.
	 */
	public void setQuestionNumber(int numberOfQuestions){
		questionIndex.setText(numberOfQuestions+"");
		questionIndex.setPosition(pbr.getX()+pbr.getWidth()/2.0f-questionIndex.getWidth()/2.0f, pbr.getY()+pbr.getHeight()*0.17f);
	}
	
	/**
	 * Appends " $" to the number and re-centres the label on the bar's middle height.
	 */
	public void setQuestionValue(int questionValue){
		this.questionValue.setText(questionValue +" $");
		this.questionValue.setPosition(pbr.getX()+pbr.getWidth()/2.0f-this.questionValue.getWidth()/2.0f, pbr.getY()+pbr.getHeight()*0.5f);
	}
	
	/**
	 * Clears the texts, the labels and the bar, and re-enables all four help buttons. Answer
	 * button states are left for newAnswersReset to reset.
	 */
	public void resetGame(){
		abA.setAnswerText("");
		abB.setAnswerText("");
		abC.setAnswerText("");
		abD.setAnswerText("");			
		pbr.setPercentage(0);	
		questionIndex.setText("");
		questionValue.setText("");
		
		this.bt_half.setState(AnswerButtonState.enabled);
		this.bt_x2joker.setState(AnswerButtonState.enabled);
		this.bt_people.setState(AnswerButtonState.enabled);
		this.bt_skip.setState(AnswerButtonState.enabled);
	}
	
	/**
	 * True only while the x2joker button is in the pressed state; disableButtons turns that state
	 * into disabled.
	 */
	public boolean getJokerButtonPressed(){
		return this.bt_x2joker.getState() == AnswerButtonState.pressed;
	}		

}
