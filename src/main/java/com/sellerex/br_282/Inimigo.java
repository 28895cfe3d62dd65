/*
 * Holds an AGSprite, an integer tipo and a collided flag, with plain accessors and no logic.
 */
package com.sellerex.br_282;

import AndGraph.AGSprite;

public class Inimigo {
	
	private AGSprite sprite;
	private int tipo;
	private boolean collided;
	
	public AGSprite getSprite() {
		return sprite;
	}
	
	public void setSprite(AGSprite sprite) {
		this.sprite = sprite;
	}
	
	public int getTipo() {
		return tipo;
	}
	
	public void setTipo(int tipo) {
		this.tipo = tipo;
	}
	
	public boolean isCollided() {
		return collided;
	}
	
	public void setCollided(boolean collided) {
		this.collided = collided;
	}
	
	/**
	 * Sets only the sprite, so tipo starts at 0 and collided at false.
	 */
	public Inimigo (AGSprite sprite) {
		this.sprite = sprite;
	}

}
