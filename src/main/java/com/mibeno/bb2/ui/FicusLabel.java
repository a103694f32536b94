/*
 * A scene2d label that serves as its own tween accessor, so tweens can animate its x position and
 * its alpha. It also stores a pending text string that callers set and read back.
 */
package com.mibeno.bb2.ui;

import aurelienribon.tweenengine.TweenAccessor;

import com.badlogic.gdx.scenes.scene2d.ui.Label;

public class FicusLabel extends Label implements TweenAccessor<FicusLabel> {

    public static final int POSITION_X = 0;
    public static final int ALPHA = 1;
    private String nextText;

    public FicusLabel(CharSequence text, LabelStyle style) {
        super(text, style);
    }

    @Override
    public int getValues(FicusLabel target, int tweenType, float[] returnValues) {
        // Each supported type writes one value into returnValues and returns 1, the value count.
        int returnValue = -1;
        switch (tweenType) {
            case POSITION_X:
                returnValues[0] = target.getX();
                returnValue = 1;
                break;
            case ALPHA:
                returnValues[0] = target.getColor().a;
                returnValue = 1;
                break;
            default:
                assert false;
                break;
        }

        return returnValue;
    }

    @Override
    public void setValues(FicusLabel target, int tweenType, float[] newValues) {
        switch (tweenType) {
            case POSITION_X:
                target.setX(newValues[0]);
                break;
            case ALPHA:
                // Only alpha is replaced; the current red, green and blue are read back so the
                // tint is kept.
                target.setColor(target.getColor().r, target.getColor().g, target.getColor().b, newValues[0]);
                break;
            default:
                assert false;
                break;
        }
    }

    public void setNextText(String nextText) {
        this.nextText = nextText;
    }

    public String getNextText() {
        return nextText;
    }
}
