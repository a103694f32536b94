/*
 * A scene2d group that draws one of three images for a three-state button and latches a completed
 * tap into its state for other code to poll. The touch listener arms the button on touch down and
 * disarms it when the pointer leaves. On touch up it turns an armed touch into the pressed state
 * and plays the click sound. The pressed state stays until setState is called, and draw picks the
 * image from the state and touchedState. The class also acts as its own tween accessor for the x
 * position.
 */
package com.mibeno.bb2.ui;

import aurelienribon.tweenengine.TweenAccessor;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.mibeno.engine.AudioPlayer;

public class FicusButton extends Group implements TweenAccessor<FicusButton> {
    /**
     * Tween type id for the x coordinate; getValues and setValues handle no other type.
     */
    public static final int POSITION_X = 0;
    protected final TextureRegion trEnabled;
    protected final TextureRegion trPressed;
    protected final TextureRegion trDisabled;
    protected String buttonId;
    /**
     * Short-lived touch tracking: it is down while a finger is held on an enabled button and none
     * otherwise, and draw shows the pressed image while it is down.
     */
    protected ButtonTouchedState touchedState = ButtonTouchedState.none;
    /**
     * Lasting button state: touchUp sets it to pressed and it stays pressed until setState is
     * called, which is how owners detect a click.
     */
    protected AnswerButton.AnswerButtonState state = AnswerButton.AnswerButtonState.enabled;
    /**
     * Nine-patch versions of the three regions, built only when the border is positive; when
     * npEnabled is null, draw falls back to the plain regions.
     */
    protected NinePatch npEnabled, npDisabled, npPressed;
    private String onClickSound;

    public FicusButton(String id, TextureRegion enabled, TextureRegion pressed, TextureRegion disabled, int border) {
        buttonId = id;
        setTouchable(Touchable.enabled);
        trEnabled = enabled;
        trPressed = pressed;
        trDisabled = disabled;
        // A null id leaves the button without size, nine-patches or listener, and draw then
        // renders nothing, not even the children.
        if (buttonId != null) {
            // The starting size is the enabled region's pixel size, so a 200 by 60 region gives a
            // 200 by 60 button until it is resized.
            setWidth(trEnabled.getRegionWidth());
            setHeight(trEnabled.getRegionHeight());
            if (border > 0) {
                // Every edge of every region is split at the same border width, so the corners
                // keep their size when the button is stretched.
                npEnabled = new NinePatch(enabled, border, border, border, border);
                npDisabled = new NinePatch(disabled, border, border, border, border);
                npPressed = new NinePatch(pressed, border, border, border, border);
            }
            addListener(new InputListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y,
                                         int pointer, int button) {
                    // Only an idle, enabled button arms; a disabled or already pressed button
                    // ignores the tap.
                    if (touchedState == ButtonTouchedState.none
                            && state == AnswerButton.AnswerButtonState.enabled) {
                        touchedState = ButtonTouchedState.down;
                    }
                    // Returning true even when the button is not armed keeps the touch on this
                    // listener, so touchUp and exit still arrive.
                    return true;
                }

                @Override
                public void exit(InputEvent event, float x, float y,
                                 int pointer, Actor toActor) {
                    // Dragging off an enabled button disarms it, so releasing elsewhere does not
                    // click. Moving onto one of its own children is not leaving it.
                    if (state == AnswerButton.AnswerButtonState.enabled
                            && (toActor == null || !toActor.isDescendantOf(FicusButton.this))) {
                        touchedState = ButtonTouchedState.none;
                    }
                }

                @Override
                public void touchUp(InputEvent event, float x, float y,
                                    int pointer, int button) {
                    // A release counts as a click only if the touch is still armed, that is, it
                    // began here and never left the button.
                    if (touchedState == ButtonTouchedState.down) {
                        // Disarm before latching pressed, so the pressed state carries no leftover
                        // down flag.
                        touchedState = ButtonTouchedState.none;
                        FicusButton.this.state = AnswerButton.AnswerButtonState.pressed;
                        if (onClickSound != null) {
                            AudioPlayer.getInstance().playSound(onClickSound, false);
                        }
                    }
                }
            });
        }
    }

    public void setSoundOnClick(String sound) {
        onClickSound = sound;
    }

    public float getOriginalHeight() {
        return trEnabled != null ? trEnabled.getRegionHeight() : -1;
    }

    public float getOriginalWidth() {
        return trEnabled != null ? trEnabled.getRegionWidth() : -1;
    }

    public void resetTouchState() {
        touchedState = ButtonTouchedState.none;
    }

    public void setState(AnswerButton.AnswerButtonState next) {
        state = next;
        touchedState = ButtonTouchedState.none;
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        if (buttonId != null) {
            // The nine-patches are built all together or not at all, so checking npEnabled alone
            // decides between region and nine-patch drawing.
            if (npEnabled == null) {
                if (state == AnswerButton.AnswerButtonState.enabled) {
                    if (touchedState == ButtonTouchedState.down) {
                        // Region drawing honours origin, scale and rotation; the nine-patch branch
                        // below uses only position and size.
                        batch.draw(trPressed, getX(), getY(), getOriginX(),
                                getOriginY(), getWidth(), getHeight(),
                                getScaleX(), getScaleY(), getRotation());
                    } else {
                        batch.draw(trEnabled, getX(), getY(), getOriginX(),
                                getOriginY(), getWidth(), getHeight(),
                                getScaleX(), getScaleY(), getRotation());
                    }
                } else if (state == AnswerButton.AnswerButtonState.disabled) {
                    batch.draw(trDisabled, getX(), getY(), getOriginX(),
                            getOriginY(), getWidth(), getHeight(), getScaleX(),
                            getScaleY(), getRotation());
                } else if (state == AnswerButton.AnswerButtonState.pressed) {
                    batch.draw(trPressed, getX(), getY(), getOriginX(),
                            getOriginY(), getWidth(), getHeight(), getScaleX(),
                            getScaleY(), getRotation());
                }
            } else {
                if (state == AnswerButton.AnswerButtonState.enabled) {
                    if (touchedState == ButtonTouchedState.down) {
                        npPressed.draw(batch, getX(), getY(), getWidth(),
                                getHeight());
                    } else {
                        npEnabled.draw(batch, getX(), getY(), getWidth(),
                                getHeight());
                    }
                } else if (state == AnswerButton.AnswerButtonState.disabled) {
                    npDisabled.draw(batch, getX(), getY(), getWidth(),
                            getHeight());
                } else if (state == AnswerButton.AnswerButtonState.pressed) {
                    npPressed.draw(batch, getX(), getY(), getWidth(),
                            getHeight());
                }
            }
            // Children are drawn after the button image, so they appear on top of it.
            super.draw(batch, parentAlpha);
        }
    }

    public String getButtonId() {
        return buttonId;
    }

    public AnswerButton.AnswerButtonState getState() {
        return state;
    }

    @Override
    public int getValues(FicusButton target, int tweenType, float[] returnValues) {
        // Returns how many values were written to returnValues, which is 1 for POSITION_X; an
        // unknown type returns -1 when assertions are off.
        int returnValue = -1;
        switch (tweenType) {
            case POSITION_X:
                returnValues[0] = target.getX();
                returnValue = 1;
                break;
            default:
                assert false;
                break;
        }

        return returnValue;
    }

    @Override
    public void setValues(FicusButton target, int tweenType, float[] newValues) {
        switch (tweenType) {
            case POSITION_X:
                target.setX(newValues[0]);
                break;
            default:
                assert false;
                break;
        }
    }

    /**
     * Values of touchedState; this class itself sets only down and none.
     */
    public enum ButtonTouchedState {
        down, up, clicked, none
    }


}
