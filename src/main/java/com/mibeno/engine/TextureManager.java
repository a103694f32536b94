/*
 * Caches texture atlases by pack path so each is loaded only once, and hands out regions from
 * them. reset disposes every atlas and starts an empty cache.
 */
package com.mibeno.engine;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.HashMap;

public class TextureManager {
	private static TextureManager instance;
	private HashMap<String, TextureAtlas> atlas = new HashMap<String, TextureAtlas>();
	
	private TextureManager(){
		
	}
	
	public static TextureManager getInstance(){
		if(instance == null){
			instance = new TextureManager();
		}
		return instance;
	}
	
	public void reset(){
		for(TextureAtlas loaded : atlas.values()) loaded.dispose();
		atlas = new HashMap<String, TextureAtlas>();
	}
	
	public boolean loadPack(String pack){
		// True when the pack was already cached or loads now; false only when loading threw, which
		// is logged and leaves nothing cached.
		boolean loaded = true;
		if(!atlas.containsKey(pack)){
			try{
				atlas.put(pack, new TextureAtlas(Gdx.files.internal(pack)));
			}catch(Exception ex){
				Gdx.app.log("TextureManager.loadPack", "Could not load pack: " + pack);
				loaded = false;
			}
		}
		return loaded;
	}
	
	public TextureRegion getTexture(String pack, String texture){
		// Null when the pack is not loaded.
		return atlas.containsKey(pack) ? atlas.get(pack).findRegion(texture) : null;
	}

	public void quitApp() {
		reset();
	}
}
