/*
 * Builds the avatar shop as a scene2d group: a fixed, ordered list of purchasable avatars whose
 * bought flags and current selection are restored from the "avatars" preferences. The constructor
 * loads the texture pack, rebuilds that list and adds each avatar as a child actor. resetGui lays
 * the avatars out in a grid, updateMoney pushes the current balance to each one, and
 * getSelectedAvatar adopts a newly selected avatar and saves it. The list and selection are
 * static, so they are shared by every instance and replaced whenever a shop is constructed.
 */
package com.mibeno.bb2.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.mibeno.bb2.BrainBlaster2;
import com.mibeno.bb2.stages.Game;
import com.mibeno.engine.TextureManager;

import java.util.ArrayList;

public class AvatarShop extends Group {
    private static final String pack = "images/bb2game.pack";
    static TextureManager tm = TextureManager.getInstance();
    private static final int avatarMaxSize = 125;

    private static Avatar selectedAvatar = null;
    private static ArrayList<Avatar> avatars = new ArrayList<>();

    public AvatarShop() {
        // The pack must be loaded here because reinitAvatars fetches every avatar texture from it.
        tm.loadPack(pack);
        BrainBlaster2.addToMoney (0);
        reinitAvatars();

        for (Avatar a : avatars) {
            addActor(a);
        }

    }

    /**
     * Matches by exact name and returns a new Avatar built only from the first match's name, price
     * and textures, so callers never hold the shop's own instance. An unknown name yields an
     * avatar named "BB2" with price -1.
     */
    public static Avatar getAvatarByName(String name)
    {
        for (Avatar a : avatars)
        {
            if (a.getName().equals(name))
            {
                return  new Avatar(a.getName(), a.getPrice(), a.getImageTR(), a.getBackgroundTR(), 5);
            }
        }
        // Unknown name: fall back to the default game icon
        return new Avatar("BB2", -1,tm.getTexture(pack, "bb2Icon"),tm.getTexture(pack, "bb2Icon"), 0);    }

    private static void reinitAvatars() {
        // List order fixes each avatar's grid cell, and index 0 is the default avatar.
        avatars = new ArrayList<>();
        avatars.add(new Avatar("Leonardo Da Vinci", 1000,tm.getTexture(pack, "leonardoDaVinci"),tm.getTexture(pack, "avatarBack"), 5));
        avatars.add(new Avatar("Charles Babbage", 2000,tm.getTexture(pack, "charlesBabbage"),tm.getTexture(pack, "avatarBack"), 5));
        avatars.add(new Avatar("Isaac Newton", 5000,tm.getTexture(pack, "isaacNewton"),tm.getTexture(pack, "avatarBack"), 5));
        avatars.add(new Avatar("Nikola Tesla", 10000, tm.getTexture(pack, "nikolaTesla"),tm.getTexture(pack, "avatarBack"), 5));
        avatars.add(new Avatar("Alexander Bell", 20000, tm.getTexture(pack, "alexanderGrahamBell"),tm.getTexture(pack, "avatarBack"), 5));
        avatars.add(new Avatar("Karl Benz", 30000, tm.getTexture(pack, "karlBenz"),tm.getTexture(pack, "avatarBack"), 5));
        avatars.add(new Avatar("Blaise Pascal", 40000, tm.getTexture(pack, "blaisePascal"),tm.getTexture(pack, "avatarBack"), 5));
        avatars.add(new Avatar("Nebuchadnezzar", 50000, tm.getTexture(pack, "nebuchadnezzar"),tm.getTexture(pack, "avatarBack"), 5));
        avatars.add(new Avatar("Alessandro Volta", 60000, tm.getTexture(pack, "alessandroVolta"),tm.getTexture(pack, "avatarBack"), 5));
        avatars.add(new Avatar("Levi Strauss", 70000, tm.getTexture(pack, "leviStrauss"),tm.getTexture(pack, "avatarBack"), 5));
        avatars.add(new Avatar("Alfred Nobel", 80000, tm.getTexture(pack, "alfredNobel"),tm.getTexture(pack, "avatarBack"), 5));
        avatars.add(new Avatar("Benjamin Franklin", 90000, tm.getTexture(pack, "benjaminFranklin"),tm.getTexture(pack, "avatarBack"), 5));
        avatars.add(new Avatar("James Watt", 100000, tm.getTexture(pack, "jamesWatt"),tm.getTexture(pack, "avatarBack"), 5));
        avatars.add(new Avatar("Robert Goddard", 200000, tm.getTexture(pack, "robertGoddard"),tm.getTexture(pack, "avatarBack"), 5));
        avatars.add(new Avatar("Albert Einstein", 300000, tm.getTexture(pack, "albertEinstein"),tm.getTexture(pack, "avatarBack"), 5));

        // The first avatar is always owned and selected by default
        avatars.get(0).setBought(true);
        selectedAvatar = avatars.get(0);

        selectedAvatar.setStateSelected(Avatar.AvatarSelectedState.Selected);
        selectedAvatar.setStateShop(Avatar.AvatarShopState.Bought);
        BrainBlaster2.avatar=selectedAvatar.getName();

        // Each avatar name maps to a boolean that marks it as bought, and the "selectedAvatar" key
        // holds the saved selection.
        Preferences prefs = Gdx.app.getPreferences("avatars");

        for (Avatar a : avatars) {
            if (prefs.getBoolean(a.getName(), false)) {
                a.setBought(true);
            }
            // When the saved name matches, the default avatar loses its Selected state, the match
            // takes it over and gets the Bought shop state, and the game's avatar name follows it.
            if (prefs.getString("selectedAvatar", "").equals(a.getName())) {
                selectedAvatar.setStateSelected(Avatar.AvatarSelectedState.Normal);
                a.setStateShop(Avatar.AvatarShopState.Bought);

                selectedAvatar = a;
                selectedAvatar.setStateSelected(Avatar.AvatarSelectedState.Selected);
                a.setStateShop(Avatar.AvatarShopState.Bought);

                BrainBlaster2.avatar=selectedAvatar.getName();

            }
            // Each avatar gets the current balance here, and updateMoney repeats this after the
            // balance changes.
            a.setAvailableMoney(BrainBlaster2.getAvailableMoney());
        }
    }

    public void updateMoney (){
        for (Avatar a : avatars) {
            a.setAvailableMoney(BrainBlaster2.getAvailableMoney());
        }
    }

    /**
     * The group fills the parent minus a border on every side and sits above the text box. For
     * example, with a 10 border, a 50 text box and an 800x600 parent, the size is 780x530 and
     * avatarSize is min((530-20)/3, (780-40)/5) = min(170, 148) = 148.
     */
    public void resetGui(int rotation, float heightTextBox) {
        setWidth(getParent().getWidth() - Game.borderWidth * 2);
        setHeight(getParent().getHeight() - heightTextBox - Game.borderWidth* 2);
        setX(Game.borderWidth);
        setY(Game.borderWidth+heightTextBox);

        // Fit a grid of 5 columns by 3 rows
        float avatarSize = Math.min((getHeight() - Game.borderWidth * 2) / 3f, (getWidth() - Game.borderWidth * 4) / 5f);

        int lineLength = 5;

        // y starts at 1 because positions count from the bottom-left corner, so row 1 sits one
        // cell below the top edge. With 15 avatars, the sixth avatar (c=5) wraps to x=0, y=2.
        int x = 0, y = 1;
        for (int c = 0; c < avatars.size(); ++c) {
            Avatar a = avatars.get(c);
            a.setWidth(avatarSize);
            a.setHeight(avatarSize);
            a.setPosition(x * (Game.borderWidth + avatarSize), getHeight() - y * (Game.borderWidth + avatarSize));

            if (++x == lineLength) {
                x = 0;
                ++y;
            }
        }
    }

    /**
     * Adopts the first avatar in the Selected state that differs from the current one, saving it
     * only if it is bought. The second loop then clears Selected on every other avatar, so only
     * one stays selected. If nothing new is selected, the previous selection is returned.
     */
    public Avatar getSelectedAvatar() {
        for (Avatar a : avatars) {
            if (a.getStateSelected() == Avatar.AvatarSelectedState.Selected) {
                if (selectedAvatar != null && selectedAvatar == a)
                    continue;
                selectedAvatar = a;
                if (selectedAvatar.isBought()) {
                Preferences prefs = Gdx.app.getPreferences("avatars");
                prefs.putString("selectedAvatar", selectedAvatar.getName());
                prefs.flush();
                    BrainBlaster2.avatar=selectedAvatar.getName();
                }
                break;
            }
        }

        for (Avatar a : avatars) {
            if (a != selectedAvatar)
                a.setStateSelected(Avatar.AvatarSelectedState.Normal);
        }

        return selectedAvatar;
    }
}
