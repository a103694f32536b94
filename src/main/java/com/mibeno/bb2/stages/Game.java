/*
 * Runs one quiz match as a timed state machine that act advances every frame, counting timeout
 * down and switching gameState when it drops below zero. Each frame it first drains incoming
 * tournament messages, then handles exit or surrender presses, then steps the state, so all three
 * steps see the same buttonsPressed snapshot. The answer box, question box and in-game menu push
 * button ids into the shared buttonsPressed queue, and act clears it at the end of the frame.
 * resetStage must run before a match, since it sets the question number, value, scores, seed and
 * the starting state. Opponents exchange colon-separated text messages prefixed "S:", "FS:" and
 * "A:".
 */
package com.mibeno.bb2.stages;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.mibeno.bb2.BrainBlaster2;
import com.mibeno.bb2.Questions;
import com.mibeno.bb2.tournaments.NextpeerMessage;
import com.mibeno.bb2.tournaments.NextpeerPlugin;
import com.mibeno.bb2.ui.BoxAnswers;
import com.mibeno.bb2.ui.BoxQuestion;
import com.mibeno.bb2.ui.InGameMenu;
import com.mibeno.bb2.util.Question;
import com.mibeno.engine.AudioPlayer;
import com.mibeno.engine.TextureManager;
import com.mibeno.engine.TiledBackground;
import com.mibeno.engine.util.StageFicus;

import java.util.Random;
import java.util.concurrent.ConcurrentLinkedQueue;

public class Game extends StageFicus {

    public static float borderWidth = 4;

    public static String button_answerA = "answerA";
    public static String button_answerB = "answerB";
    public static String button_answerC = "answerC";
    public static String button_answerD = "answerD";
    /**
     * Locked in as the answer when the answer time runs out with no answer locked.
     */
    public static String button_noAnswer = "NoAnSwEr";

    /**
     * Joker ids matched in the WaitAnswer state; the skip joker also forces the question to
     * resolve.
     */
    public static String button_helpHalf = "helpHalf";
    public static String button_helpPeople = "helpPeople";
    public static String button_helpSkip = "helpSkip";
    public static String button_helpX2Joker = "helpHalf2";

    /**
     * Set by an "FS:" message and checked in EndGame to stop waiting early; an "A:" message sets
     * it back to false.
     */
    private boolean opponentFinished;
    /**
     * Latest opponent total from an "S:" or "FS:" message, compared with myScore in EndGame.
     */
    private int opponentScoreTotal;

    Question question;

    TextureManager tm = TextureManager.getInstance();
    private final String pack = "images/bb2game.pack";
    private final Random random;
    private GameStates gameState = GameStates.InitMultiplayer;
    private final int startY = 0;
    /**
     * Countdown in seconds, reduced by delta each frame; each state sets it on entry and most move
     * on once it goes below zero.
     */
    private float timeout = 2;

    /**
     * Shared with the three widgets, which add ids to it; cleared at the end of act, so a press is
     * handled only in the frame that sees it.
     */
    private final ConcurrentLinkedQueue<String> buttonsPressed = new ConcurrentLinkedQueue<>();
    /**
     * Holds elapsed answer time in seconds, not a fraction; the bar gets it divided by
     * questionTimeout, e.g. 7.5 / 15 = 0.5.
     */
    float progressBarPercentage = 0;
    float questionTimeout = 15;
    int myScore = 0;

    /**
     * The current question number, starting at 1 after resetStage.
     */
    int numberOfQuestions = 10;
    /**
     * Points for the current question: in multiplayer it grows by 100 per right answer and drops
     * back to 100 after a wrong one; in millionaire it comes from millionaireQuestionValues.
     */
    int questionValue = 100;
    /**
     * Set by the skip joker so ShowQuestionResult sends no score message and leaves questionValue
     * unchanged; cleared after each result.
     */
    boolean questionSkipped = false;
    int counter=0;

    /**
     * Indexed by question number minus one, e.g. question 3 is worth 400.
     */
    private final int[] millionaireQuestionValues = new int[]{100,200,400,700,1000,2500,5000,10000,25000,50000};

    TiledBackground tb;

    private final BoxAnswers boxAnswers;
    private final BoxQuestion boxQuestion;
    private final InGameMenu inGameMenu;

    int rotation;

    /**
     * Adds the background first so it is drawn behind the widgets, hands each widget the same
     * press queue, and starts with the menu hidden and not touchable before laying everything out
     * for the current screen rotation.
     */
    public Game(String id, float w, float h, boolean setStage) {
        super(id, w, h, setStage);
        this.random = new Random();
        tb = new TiledBackground(tm.getTexture(pack, "brushedAluminium"));
        tb.setColor(0.6f, 0.6f, 0.6f, 0.8f);
        addActor(tb);
        boxAnswers = new BoxAnswers(buttonsPressed);
        boxQuestion = new BoxQuestion(buttonsPressed);
        inGameMenu = new InGameMenu(buttonsPressed);
        addActor(boxAnswers);
        addActor(boxQuestion);
        addActor(inGameMenu);
        inGameMenu.setMenuVisible(false);
        inGameMenu.setTouchable(Touchable.disabled);
        rotation = Gdx.input.getRotation();
        resetGui();
    }

    @Override
    public void dispose() {
    }

    @Override
    public boolean keyDown(int keycode) {
        if (keycode == Keys.ESCAPE)
            onBackPressed();
        return super.keyDown(keycode);
    }

    @Override
    public void onBackPressed() {
        AudioPlayer.getInstance().playSound("menuButton", false);
        inGameMenu.setMenuType(InGameMenu.MenuType.InGame);
        if (inGameMenu.isVisible()) {
            inGameMenu.setMenuVisible(false);
        } else {
            inGameMenu.resetGui(rotation);
            inGameMenu.setMenuVisible(true);

        }
    }

    @Override
    public void act(float delta) {
        // Drains every queued message in this frame, stopping when getMessage returns null.
        while (true) {
            NextpeerMessage nm = NextpeerPlugin.getMessage();
            if (nm != null) {
                String msgString = new String(nm.getCustomMessage());
                System.out.println(msgString);
                // "S:question:value:total", e.g. "S:3:300:600" splits into four fields and sets
                // the opponent total to 600; any other field count is ignored.
                if (msgString.startsWith("S:")) {
                    String[] fields = msgString.split(":");
                    if (fields.length == 4) {
                        int questionNumber = Integer.parseInt(fields[1]);
                        int questionValue = Integer.parseInt(fields[2]);
                        int scoreTotal = Integer.parseInt(fields[3]);
                        opponentScoreTotal = scoreTotal;
                        boxQuestion.setOpponentScore(questionNumber, questionValue, scoreTotal);
                    }
                } else if (msgString.startsWith("FS:")) {
                    String[] fields = msgString.split(":");
                    if (fields.length == 2) {
                        opponentScoreTotal = Integer.parseInt(fields[1]);
                        boxQuestion.setOpponentScore(-1, -1, opponentScoreTotal);

                    }
                    opponentFinished = true;
                } else if (msgString.startsWith("A:")) {
                    String[] fields = msgString.split(":");
                    if (fields.length == 2) {
                        String opponentAvatar = fields[1];
                        boxQuestion.setOpponentAvatar(opponentAvatar);
                    }
                    opponentFinished = false;
                }
            } else {
                break;
            }
        }

        //Check to see if any buttons were pressed
        for (String buttonId : buttonsPressed) {
            // Exit or surrender: in a live tournament it first sends the final score and reports a
            // forfeit, then clears the stored seed; endStage then finishes the stage, though the
            // state machine below still runs this frame.
            if (buttonId.equals(InGameMenu.button_exitGame) || buttonId.equals(InGameMenu.button_surrenderGame)) {
                inGameMenu.setMenuVisible(false);
                inGameMenu.resetAllButtons();
                if (BrainBlaster2.gameType.equals("MULTIPLAYER") &&
                        NextpeerPlugin.isAvailable() &&
                        NextpeerPlugin.tournaments().isCurrentlyInTournament()) {
                    NextpeerPlugin.tournaments().sendToOthers("FS:" + myScore);
                    NextpeerPlugin.tournaments().reportForfeitForCurrentTournament();
                    NextpeerPlugin.instance().lastKnownTournamentRandomSeed = 0;
                }
                endStage();
            }
        }

        // Counted down before the switch, so a state that sets timeout to 0 moves on in the next
        // frame once delta is subtracted.
        timeout -= delta;
        switch (gameState) {
            case InitMultiplayer:
                // resetStage leaves timeout at 0, so this fires on the first frame with a positive
                // delta, counting the battle and announcing the avatar.
                if (timeout < 0) {
                    // Every multiplayer game counts as played, as every won one counts as won.
                    if (BrainBlaster2.gameType.equals("MULTIPLAYER"))
                        BrainBlaster2.addBattlesPlayed(1);
                    if (BrainBlaster2.gameType.equals("MULTIPLAYER") &&
                            NextpeerPlugin.isAvailable() &&
                            NextpeerPlugin.tournaments().isCurrentlyInTournament()) {
                        NextpeerPlugin.tournaments().sendToOthers("A:" + boxQuestion.getPlayerAvatarName());
                    }
                    gameState = GameStates.ShowIntro;
                    timeout = 0.5f;
                }
                break;
            case ShowIntro:
                if (timeout < 0) {
                    boxQuestion.showIntro();
                    gameState = GameStates.Starting;
                    timeout = 5.5f;
                }
                break;
            case Starting:
                // Moves on when the intro reports it is done or after 5.5 seconds, whichever comes
                // first.
                if (timeout < 0 || boxQuestion.isIntroCompleted()) {
                    gameState = GameStates.ShowQuestion;
                    timeout = 0.5f;
                }
                break;
            case ShowQuestion:
                // Loads the next question into both boxes with the right answer hidden, then waits
                // 2 seconds before showing the answers.
                if (timeout < 0) {
                    question = Questions.getNextQuestion();
                    gameState = GameStates.WaitForAnswerShow;
                    boxQuestion.setQuestion(question);
                    boxAnswers.setQuestionNumber(numberOfQuestions);
                    boxAnswers.newAnswersReset(question);
                    boxAnswers.resetTouchStates();
                    boxAnswers.setQuestionValue(questionValue);
                    boxAnswers.setRightAnswerVisible("");
                    timeout = 2;
                }
                break;
            case WaitForAnswerShow:
                // Restarts the time bar, gives the full questionTimeout and enables the answer
                // buttons.
                if (timeout < 0) {
                    progressBarPercentage = 0;
                    boxAnswers.setTimebarPercentage(progressBarPercentage);
                    timeout = questionTimeout;
                    boxAnswers.setButtonEnabled(true);
                    boxAnswers.showAnswers();
                    AudioPlayer.getInstance().playSound("newQuestion", false);
                    gameState = GameStates.WaitAnswer;
                }
                break;
            case WaitAnswer:
                progressBarPercentage += delta;
                boxAnswers.setTimebarPercentage(progressBarPercentage / questionTimeout);
                //Check to see if any joker buttons were pressed
                for (String buttonId : buttonsPressed) {
                    if (buttonId.equals(button_helpHalf)) {
                        boxAnswers.useHalf();
                        AudioPlayer.getInstance().playSound("helpPressed", false);
                    } else if (buttonId.equals(button_helpX2Joker)) {
                        boxAnswers.useX2Joker();
                        AudioPlayer.getInstance().playSound("helpPressed", false);
                    } else if (buttonId.equals(button_helpPeople)) {
                        boxAnswers.usePeople();
                        AudioPlayer.getInstance().playSound("helpPressed", false);
                    } else if (buttonId.equals(button_helpSkip)) {
                        // Setting timeout to 0 resolves the question in the next frame; if no
                        // answer is locked by then, the no-answer id is locked.
                        timeout = 0;
                        boxAnswers.useSkip();
                        AudioPlayer.getInstance().playSound("helpPressed", false);
                        questionSkipped = true;
                    }
                }
                // Resolves on timeout or once an answer is locked; the statistics count the
                // question as asked either way.
                if (timeout < 0 || boxAnswers.isAnswerLocked()) {
                    if (!boxAnswers.isAnswerLocked()) {
                        boxAnswers.lockOnAnswer(button_noAnswer);
                    }
                    boxAnswers.setRightAnswerVisible(question.getRightAnswer());
                    boxAnswers.setTimebarPercentage(1f);
                    boxAnswers.setButtonEnabled(false);
                    BrainBlaster2.addQuestionAsked(1);
                    gameState = GameStates.AddToScore;
                    if (question.getRightAnswer().equals(boxAnswers.getLockedAnswer())) {
                        // The x2 joker doubles the award, e.g. a 300-point question answered right
                        // with the joker adds 600.
                        int jokerValue = 0;
                        if (boxAnswers.getJokerButtonPressed()) {
                            jokerValue = questionValue;
                        }
                        myScore += (questionValue + jokerValue);
                        //Adding to gamestatistics
                        BrainBlaster2.addRightAnswer(1);
                        BrainBlaster2.addToTotalMoney(questionValue + jokerValue);
                        BrainBlaster2.addToMoney(questionValue + jokerValue);
                        boxQuestion.setPlayerScore(numberOfQuestions, questionValue + jokerValue, myScore);
                        AudioPlayer.getInstance().playSound("rightAnswer", false);
                    } else {
                        boxQuestion.setPlayerScore(numberOfQuestions, 0, myScore);
                        AudioPlayer.getInstance().playSound("wrongAnswer", false);
                        // In millionaire a wrong answer skips AddToScore and goes straight to
                        // EndGame.
                        if (BrainBlaster2.gameType == "SINGLEPLAYER_MILLIONAIRE") {
                            gameState = GameStates.EndGame;
                            timeout = 0;
                        }
                    }
                }
                break;
            case AddToScore:
                // Runs for one frame only, setting a 1.5 second pause before the result is
                // applied.
                timeout = 1.5f;
                gameState = GameStates.ShowQuestionResult;
                break;
            case ShowQuestionResult:
                if (timeout < 0) {
                    boxAnswers.disableButtons();//Disable button input
                    // In multiplayer a right answer reports the score and raises the next value by
                    // 100, a wrong one reports 0 and resets it to 100; the match ends after
                    // question number 11 is resolved.
                    if (BrainBlaster2.gameType.equals("MULTIPLAYER")) {
                        if (!questionSkipped) {
                            if (question.getRightAnswer().equals(boxAnswers.getLockedAnswer())) {
                                if (BrainBlaster2.gameType.equals("MULTIPLAYER") &&
                                        NextpeerPlugin.isAvailable() &&
                                        NextpeerPlugin.tournaments().isCurrentlyInTournament()) {
                                    //'S: numberOfQuestions : questionValue : myScore'
                                    NextpeerPlugin.tournaments().sendToOthers("S:" + numberOfQuestions + ":" + questionValue + ":" + myScore);
                                    NextpeerPlugin.tournaments().reportScoreForCurrentTournament(myScore);
                                }
                                questionValue += 100;
                            } else {
                                if (BrainBlaster2.gameType.equals("MULTIPLAYER") &&
                                        NextpeerPlugin.isAvailable() &&
                                        NextpeerPlugin.tournaments().isCurrentlyInTournament()) {
                                    //'S: numberOfQuestions : 0 : myScore'
                                    NextpeerPlugin.tournaments().sendToOthers("S:" + numberOfQuestions + ":0:" + myScore);
                                    NextpeerPlugin.tournaments().reportScoreForCurrentTournament(myScore);
                                }
                                questionValue = 100;
                            }
                        }
                        if (numberOfQuestions == 11) {
                            gameState = GameStates.ShowEndGameResult;
                        } else {
                            numberOfQuestions++;
                            gameState = GameStates.ShowQuestion;
                        }
                    } else if (BrainBlaster2.gameType.equals("SINGLEPLAYER_TRAINING")) {
                        numberOfQuestions++;
                        gameState = GameStates.ShowQuestion;
                    } else if (BrainBlaster2.gameType.equals("SINGLEPLAYER_MILLIONAIRE")) {
                        // Millionaire ends after question 10; otherwise the value is read for the
                        // new number, e.g. moving to question 4 gives 700.
                        if (numberOfQuestions==10) {
                            gameState = GameStates.EndGame;
                            timeout = 0;
                        } else {
                            numberOfQuestions++;
                            questionValue = millionaireQuestionValues[numberOfQuestions - 1];
                            gameState = GameStates.ShowQuestion;
                        }
                    }
                    questionSkipped = false;
                }
                break;
            case ShowEndGameResult:
                // In multiplayer this sends the final score and allows up to 100 seconds for the
                // opponent's "FS:" message; other modes keep the current timeout.
                boxQuestion.showWaitingForPlayer();
                if (BrainBlaster2.gameType.equals("MULTIPLAYER")) {
                    timeout = 100;
                    if (NextpeerPlugin.isAvailable() && NextpeerPlugin.tournaments().isCurrentlyInTournament())
                        NextpeerPlugin.tournaments().sendToOthers("FS:" + myScore);
                }
                gameState = GameStates.EndGame;
                break;
            case EndGame:
                // A tie counts as a loss, since winning needs a strictly higher score; a win adds
                // 5000 to both money totals.
                if (timeout < 0 || opponentFinished) {
                    if (BrainBlaster2.gameType == "MULTIPLAYER") {
                        if (myScore > opponentScoreTotal) {
                            BrainBlaster2.addBattlesWon(1);
                            BrainBlaster2.addToMoney(5000);
                            BrainBlaster2.addToTotalMoney(5000);
                            boxQuestion.showWinStatus(true, 0);
                            AudioPlayer.getInstance().playSound("youWin", false);
                        } else {
                            boxQuestion.showWinStatus(false, 0);
                            AudioPlayer.getInstance().playSound("youLost", false);
                        }
                        gameState = GameStates.MultiplayerComplete;
                        timeout = 3;
                    }
                    // Millionaire shows the player's final score and reuses the
                    // MultiplayerComplete state to finish.
                    if (BrainBlaster2.gameType == "SINGLEPLAYER_MILLIONAIRE") {
                        boxQuestion.showWinStatus(true,myScore);
                        gameState = GameStates.MultiplayerComplete;
                        timeout = 3;
                    }
                }
                break;
            case MultiplayerComplete:
                // After 3 seconds it reports the final score to a live tournament and finishes the
                // stage with the main menu exit code.
                if (timeout < 0) {
                    if (NextpeerPlugin.isAvailable() && NextpeerPlugin.tournaments().isCurrentlyInTournament()) {
                        NextpeerPlugin.tournaments().reportControlledTournamentOverWithScore(myScore);
                    }
                    this.setState(StageFicus.StageState.FINISHED);
                    this.setExitCode("MAINMENU");
                }
                break;
        }
        buttonsPressed.clear();
        super.act(delta);
    }

    @Override
    public void resetGui() {
        rotation = Gdx.input.getRotation();
        boxAnswers.resetGui(rotation);
        boxQuestion.resetGui(rotation);
        tb.resetGui();
        inGameMenu.resetGui(rotation);
    }

    @Override
    public void resetStage() {
        this.resetGui();
        if (BrainBlaster2.gameType.equals("MULTIPLAYER"))
            Questions.setRandomSeed(NextpeerPlugin.instance().lastKnownTournamentRandomSeed);
        boxQuestion.resetGame();
        boxAnswers.resetGame();
        boxQuestion.setPlayerAvatar(BrainBlaster2.avatar);
        boxQuestion.setOpponentAvatar("");
        numberOfQuestions = 1;
        questionValue = 100;
        if (BrainBlaster2.gameType.equals("SINGLEPLAYER_MILLIONAIRE")) {
            questionValue = millionaireQuestionValues[0];
        }
        boxAnswers.setQuestionNumber(numberOfQuestions);
        boxAnswers.resetTouchStates();
        boxQuestion.setOpponentScore(-1, -1, 0);
        boxQuestion.setPlayerScore(-1, -1, 0);
        gameState = GameStates.InitMultiplayer;
        opponentFinished = false;
        questionSkipped = false;
        // Zero here lets InitMultiplayer proceed in the first frame.
        timeout = 0;
        myScore = 0;
        opponentScoreTotal = 0;
    }

    @Override
    public void endStage() {
        if (myScore > 0) {
            myScore = 0;
        }
        this.setExitCode("mainMenu");
        this.setState(StageFicus.StageState.FINISHED);
    }

    /**
     * The order of the constants is not the order of play; act sets the sequence of states.
     */
    public enum GameStates {
        InitMultiplayer, Starting, ShowQuestion, WaitAnswer, ShowQuestionResult, ShowEndGameResult, EndGame, AddToScore,
        WaitForAnswerShow, ShowIntro, MultiplayerComplete
    }


}
