/*
 * Checks the avatar shop: the money decides which avatars can be bought, and with no purchases the
 * first avatar is already bought and chosen. Bought and selected avatars are stored, so a new shop
 * restores them. A purchase made through the main menu's screens spends the money and survives a
 * restart.
 */
package com.mibeno.bb2.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.mockConstruction;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl.LwjglFiles;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.mibeno.bb2.BrainBlaster2;
import com.mibeno.bb2.TestGdx;
import com.mibeno.bb2.stages.MainMenu;
import com.mibeno.bb2.ui.Avatar.AvatarSelectedState;
import com.mibeno.bb2.ui.Avatar.AvatarShopState;
import com.mibeno.engine.TextureManager;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.mockito.MockedConstruction;

public class AvatarShopTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * The pack's atlas is a mock whose regions lie on a mocked texture, so no GL is needed.
	 */
	@BeforeClass
	public static void loadArt() {
		// Files from the class path are needed before the pack is read.
		Gdx.files = new LwjglFiles();
		Texture texture = mock(Texture.class);
		when(texture.getWidth()).thenReturn(1024);
		when(texture.getHeight()).thenReturn(1024);
		// Every region lookup returns this one 64 x 64 region, so every picture in the pack has
		// that size here.
		AtlasRegion region = new AtlasRegion(texture, 0, 0, 64, 64);
		// The atlas mock is in force only while the pack loads; the construction mock closes at
		// the end of the block.
		try (MockedConstruction<TextureAtlas> atlas = mockConstruction(TextureAtlas.class,
				(mock, context) -> when(mock.findRegion(anyString())).thenReturn(region))) {
			TextureManager.getInstance().reset();
			TextureManager.getInstance().loadPack("images/bb2game.pack");
		}
	}

	@Before
	public void setUp() {
		// A fresh folder per test means addToMoney starts from the stored 0, not from the static
		// field another test left behind.
		TestGdx.install(folder.getRoot());
	}

	@Test
	public void theMoneyDecidesWhichAvatarsCanBeBought() {
		// With 2000, Charles Babbage is affordable and Isaac Newton is not. After 1500 is spent,
		// the remaining 500 no longer covers Babbage.
		BrainBlaster2.addToMoney(2000);
		AvatarShop shop = new AvatarShop();

		Avatar first = avatar(shop, "Leonardo Da Vinci");
		assertEquals(AvatarShopState.Bought, first.getStateShop());
		assertEquals("Leonardo Da Vinci", BrainBlaster2.avatar);
		assertTrue(avatar(shop, "Charles Babbage").canBeBought());
		assertFalse(avatar(shop, "Isaac Newton").canBeBought());

		BrainBlaster2.substractFromMoney(1500);
		// updateMoney is called so the shop reads the new amount before canBeBought is asked
		// again.
		shop.updateMoney();
		assertFalse(avatar(shop, "Charles Babbage").canBeBought());
	}

	@Test
	public void aBoughtAndSelectedAvatarIsKeptByTheNextShop() {
		AvatarShop shop = new AvatarShop();
		Avatar babbage = avatar(shop, "Charles Babbage");
		// The purchase is set directly, with no money spent, so that only storing and reloading
		// are tested.
		babbage.setBought(true);
		babbage.setStateSelected(AvatarSelectedState.Selected);
		assertEquals(babbage, shop.getSelectedAvatar());

		// New preferences objects over the same folder make the next shop read what the first one
		// stored.
		TestGdx.install(folder.getRoot());
		AvatarShop next = new AvatarShop();

		Avatar kept = avatar(next, "Charles Babbage");
		assertTrue(kept.isBought());
		assertEquals(AvatarSelectedState.Selected, kept.getStateSelected());
		// The default first avatar is back to Normal, since Babbage holds the selection.
		assertEquals(AvatarSelectedState.Normal, avatar(next, "Leonardo Da Vinci").getStateSelected());
		assertEquals("Charles Babbage", BrainBlaster2.avatar);
	}

	@Test
	public void anAvatarBoughtInTheMainMenuIsStillChosenAfterARestart() throws Exception {
		BrainBlaster2.addToMoney(2000);
		// The stages' mocks close when the block ends, before the restart below.
		try (AutoCloseable stages = TestGdx.installStages()) {
			MainMenu menu = new MainMenu("mainMenu", 480, 800, false);
			menu.resetGui();
			menu.resetStage();
			// Opens the avatar screen, picks Charles Babbage and buys him. The act calls between
			// touches give the menu frames to show each next screen.
			TestGdx.touch(menu, TestGdx.buttonSaying(menu.getRoot(), "AVATARS"));
			menu.act(0.1f);
			menu.act(0.1f);
			TestGdx.touch(menu, menu.getRoot().findActor("Charles Babbage"));
			menu.act(0.1f);
			TestGdx.touch(menu, button(menu.getRoot(), MainMenu.button_buy_avatar));
			menu.act(0.1f);
			menu.act(0.1f);
		}
		// Babbage costs all 2000, which matches the first test, where 2000 could buy him and 500
		// could not.
		assertEquals(0, BrainBlaster2.getAvailableMoney());

		TestGdx.install(folder.getRoot());
		// Building the shop alone brings the chosen avatar back into BrainBlaster2.avatar.
		new AvatarShop();

		assertEquals("Charles Babbage", BrainBlaster2.avatar);
	}

	/**
	 * The visible button with the given id.
	 */
	private FicusButton button(Group group, String id) {
		for (Actor child : group.getChildren()) {
			// Hidden buttons, and everything under a hidden group, are skipped, so only a button
			// on the current screen is found.
			if (child.isVisible() && child instanceof FicusButton && id.equals(((FicusButton) child).getButtonId())) {
				return (FicusButton) child;
			}
			if (child.isVisible() && child instanceof Group) {
				FicusButton found = button((Group) child, id);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private Avatar avatar(AvatarShop shop, String name) {
		// Avatars are found by actor name, which the tests expect to be the avatar's name.
		return (Avatar) shop.findActor(name);
	}
}
