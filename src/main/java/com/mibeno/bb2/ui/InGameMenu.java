/*
 * A pause overlay made of a tinted full-screen image and a square panel holding five menu buttons,
 * which act polls for any button latched in the pressed state. The sound-effect pair toggles the
 * audio player and swaps which of the two is shown. Back-to-game hides the overlay, while exit and
 * surrender push their id into a queue shared with the creator. setMenuVisible chooses between
 * exit and surrender, which share one slot, and switches touch handling on or off. resetGui sets
 * every size and position from the screen dimensions.
 */
package com.mibeno.bb2.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.mibeno.bb2.BrainBlaster2;
import com.mibeno.bb2.stages.Game;
import com.mibeno.bb2.ui.AnswerButton.AnswerButtonState;
import com.mibeno.engine.AudioPlayer;
import com.mibeno.engine.TextureManager;

import java.util.concurrent.ConcurrentLinkedQueue;

public class InGameMenu extends Group {
    /**
     * Ids carried by the exit and surrender buttons and put into buttonsPressed; the back-to-game
     * id is never queued.
     */
    public static String button_backToGame = "BackToGame";
    public static String button_exitGame = "ExitGame";
    public static String button_surrenderGame = "SurrenderGame";
    AudioPlayer ap = AudioPlayer.getInstance();
    TextureManager tm = TextureManager.getInstance();
    private final String pack = "images/bb2game.pack";
    /**
     * Queue shared with the creator; this menu only adds button ids to it and leaves reading them
     * to the creator.
     */
    private final ConcurrentLinkedQueue<String> buttonsPressed;
    private final Group background;
    private final FicusImage darker;
    private final MenuButton buttonSoundFxEnabled;
    private final MenuButton buttonSoundFxDisabled;
    private final MenuButton buttonExitGame;
    private final MenuButton buttonSurrender;
    private final MenuButton buttonBackToGame;
    private MenuType mt = MenuType.InGame;

    public InGameMenu(ConcurrentLinkedQueue<String> buttonsPressed) {
        this.buttonsPressed = buttonsPressed;
        // Starts with input off; setMenuVisible(true) turns touches on for the children.
        setTouchable(Touchable.disabled);
        background = new FicusImage(tm.getTexture(pack,
                "brushedAluminium"));
        darker = new FicusImage(tm.getTexture(pack, "blackBack"), 5);
        // The two sound-effect buttons share one slot and neither queues an id; only one of them
        // is visible at a time.
        buttonSoundFxEnabled = new MenuButton("", tm.getTexture(pack, "bt_fxEnabled"),
                tm.getTexture(pack, "bt_fxPressed"), tm.getTexture(pack, "bt_fxEnabled"), 0);
        buttonSoundFxEnabled.setUpdateText("SOUND FX ENABLED");
        buttonSoundFxEnabled.setSoundOnClick("menuButton");
        buttonSoundFxDisabled = new MenuButton("", tm.getTexture(pack, "bt_fxDisabled"),
                tm.getTexture(pack, "bt_fxPressed"), tm.getTexture(pack, "bt_fxDisabled"), 0);
        buttonSoundFxDisabled.setUpdateText("SOUND FX DISABLED");
        buttonSoundFxDisabled.setVisible(false);
        buttonSoundFxDisabled.setSoundOnClick("menuButton");
        buttonExitGame = new MenuButton(button_exitGame, tm.getTexture(
                pack, "bt_home"), tm.getTexture(pack, "bt_homePressed"), tm.getTexture(pack, "bt_home"), 0);
        buttonExitGame.setUpdateText("EXIT GAME");
        buttonExitGame.setSoundOnClick("menuButton");
        buttonSurrender = new MenuButton(button_surrenderGame, tm.getTexture(
                pack, "bt_fxEnabled"), tm.getTexture(pack, "bt_fxPressed"), tm.getTexture(pack, "bt_fxEnabled"), 0);
        buttonSurrender.setUpdateText("SURRENDER");
        buttonSurrender.setSoundOnClick("menuButton");
        buttonBackToGame = new MenuButton(button_backToGame, tm.getTexture(pack, "bt_back"),
                tm.getTexture(pack, "bt_backPressed"), tm.getTexture(pack, "bt_back"), 0);
        buttonBackToGame.setUpdateText("BACK TO GAME");
        buttonBackToGame.setSoundOnClick("menuButton");
        // darker is added before background, so it is drawn beneath the panel.
        addActor(darker);
        addActor(background);
        background.addActor(buttonSoundFxEnabled);
        background.addActor(buttonSoundFxDisabled);
        background.addActor(buttonExitGame);
        background.addActor(buttonSurrender);
        background.addActor(buttonBackToGame);
    }

    @Override
    public void act(float delta) {
        // The buttons live inside background, so its children are scanned rather than this
        // group's.
        for (Actor a : background.getChildren()) {
            if (a instanceof FicusButton) {
                FicusButton b = (FicusButton) a;
                // A button counts as clicked when its touch listener has latched it in pressed and
                // it is still touchable.
                if ((b.getTouchable() == Touchable.enabled)
                        && (b.getState() == AnswerButtonState.pressed)) {
                    if (b == buttonSoundFxEnabled) {
                        // The sound toggles reset themselves here because resetAllButtons leaves
                        // them alone.
                        b.setState(AnswerButtonState.enabled);
                        ap.setSfxEnabled(false);
                        buttonSoundFxEnabled.setVisible(false);
                        buttonSoundFxDisabled.setVisible(true);
                        continue;
                    }
                    if (b == buttonSoundFxDisabled) {
                        b.setState(AnswerButtonState.enabled);
                        ap.setSfxEnabled(true);
                        buttonSoundFxEnabled.setVisible(true);
                        buttonSoundFxDisabled.setVisible(false);
                        continue;
                    }
                    if (b == buttonBackToGame) {
                        // Back-to-game is handled locally: it hides the menu and clears the
                        // latched buttons instead of reporting to the queue.
                        setMenuVisible(false);
                        resetAllButtons();
                        continue;
                    }
                    if (b == buttonExitGame) {
                        // Exit and surrender are reported to the owner and then set back to
                        // enabled, so each press is queued once.
                        buttonsPressed.add(b.getButtonId());
                        resetAllButtons();
                        continue;
                    }
                    if (b == buttonSurrender) {
                        buttonsPressed.add(b.getButtonId());
                        resetAllButtons();
                    }
                }
            }
        }
        super.act(delta);
    }

    public void setMenuType(MenuType mt) {
        this.mt = mt;
    }

    public void setMenuVisible(boolean v) {
        setVisible(v);
        if (mt == MenuType.InGame) {
            if (!BrainBlaster2.gameType.equals("SINGLEPLAYER_MILLIONAIRE") && !BrainBlaster2.gameType.equals("SINGLEPLAYER_TRAINING")) {
                buttonExitGame.setVisible(false);
                buttonSurrender.setVisible(true);
            } else {
                buttonExitGame.setVisible(true);
                buttonSurrender.setVisible(false);
            }
        } else if (mt == MenuType.MainMenu) {
            buttonExitGame.setVisible(true);
            buttonSurrender.setVisible(false);
        }
        if (v) {
            // childrenOnly lets the buttons receive touches while the group itself does not.
            setTouchable(Touchable.childrenOnly);
        } else {
            setTouchable(Touchable.disabled);
        }
    }

    /**
     * The panel is a square whose side is the smaller of the screen width and the height above the
     * ad, each less two borders, and it is centred in that area. For w 480, h 800, ad 50 and
     * border 5, the side is min(470, 740) = 470, x is 5 and y is 140.
     */
    public void resetGui(int rotation) {
        darker.setColor(Color.RED);
        darker.setAlpha(0.6f);
        darker.setWidth(BrainBlaster2.w);
        darker.setHeight(BrainBlaster2.h);
        background.setHeight(Math.min(BrainBlaster2.w - Game.borderWidth * 2.0f,
                BrainBlaster2.h - BrainBlaster2.adHeight - Game.borderWidth * 2.0f));
        background.setWidth(Math.min(BrainBlaster2.w - Game.borderWidth * 2.0f,
                BrainBlaster2.h - BrainBlaster2.adHeight - Game.borderWidth * 2.0f));
        background.setX((BrainBlaster2.w / 2)
                - (background.getWidth() / 2.0f));
        background.setY(((BrainBlaster2.h - BrainBlaster2.adHeight) / 2)
                - (background.getHeight() / 2.0f));
        // Buttons are 6s wide and s high, where s is an eighth of the panel side; with side 470, s
        // is 58.75 and each button is 352.5 by 58.75.
        float s = background.getWidth() / 8.0f;
        buttonSoundFxEnabled.setSize(s * 6, s);
        buttonSoundFxDisabled.setSize(s * 6, s);
        buttonExitGame.setSize(s * 6, s);
        buttonSurrender.setSize(s * 6, s);
        buttonBackToGame.setSize(s * 6, s);
        buttonBackToGame.setX(background.getWidth() / 2.0f
                + buttonBackToGame.getTotalWidth() / 2.0f - 2.0f * s / 3.0f);
        // Rows stack upward from a sixth of the panel height, each one button height plus ten
        // borders above the last. With the numbers above, the rows sit at 78.33, 187.08 for exit
        // or surrender, and 295.83 for the sound toggles.
        buttonBackToGame.setY(background.getHeight() / 6.0f);
        buttonSurrender.setX(background.getWidth() / 2.0f
                + buttonSurrender.getTotalWidth() / 2.0f
                - 2.0f * s / 3.0f);
        // Surrender and exit take the same row, since setMenuVisible shows only one of them.
        buttonSurrender.setY(buttonBackToGame.getY()
                + s + Game.borderWidth * 10.0f);
        buttonExitGame.setX(background.getWidth() / 2.0f
                + buttonExitGame.getTotalWidth() / 2.0f
                - 2.0f * s / 3.0f);
        buttonExitGame.setY(buttonBackToGame.getY()
                + s + Game.borderWidth * 10.0f);
        buttonSoundFxEnabled.setX(background.getWidth() / 2.0f
                + buttonSoundFxEnabled.getTotalWidth() / 2.0f
                - 2.0f * s / 3.0f);
        buttonSoundFxEnabled.setY(buttonExitGame.getY()
                + s + Game.borderWidth * 10.0f);
        // Uses the enabled toggle's total width, so both toggles land at the same x.
        buttonSoundFxDisabled.setX(background.getWidth() / 2.0f
                + buttonSoundFxEnabled.getTotalWidth() / 2.0f
                - 2.0f * s / 3.0f);
        buttonSoundFxDisabled.setY(buttonExitGame.getY()
                + s + Game.borderWidth * 10.0f);
    }

    /**
     * setState also clears any half-finished touch; the sound toggles are left out because act
     * resets them itself.
     */
    public void resetAllButtons() {
        buttonExitGame.setState(AnswerButtonState.enabled);
        buttonSurrender.setState(AnswerButtonState.enabled);
        buttonBackToGame.setState(AnswerButtonState.enabled);
    }

    public enum MenuType {
        InGame, MainMenu
    }
}
