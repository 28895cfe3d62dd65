/*
 * Plays a logo sequence on a white background, moving estado forward on each loop. The boi_mutante
 * sprite fades in, then out. The br282 sprite is then created and fades in and out, and the scene
 * switches to scene 1. The scene also loads the background music at volume 20 and starts it when
 * the activity's setting allows; restart resumes it and stop pauses it.
 */
package com.sellerex.br_282;

import AndGraph.AGGameManager;
import AndGraph.AGScene;
import AndGraph.AGScreenManager;
import AndGraph.AGSoundManager;
import AndGraph.AGSprite;

public class Intro extends AGScene {

	private AGSprite vrSpriteEmpresa;
	private AGSprite vrSpriteJogo;
	private GameActivity activity = (GameActivity) vrGameManager.vrActivity;
	int estado = 0;
	
	public Intro(AGGameManager pManager) {
		super(pManager);
	}

	@Override
	public void init() {
		setSceneBackgroundColor(255, 255, 255);
		vrSpriteEmpresa = createSprite(R.drawable.boi_mutante, 1, 1);
		vrSpriteEmpresa.vrPosition.fX = AGScreenManager.iScreenWidth/2;
		vrSpriteEmpresa.vrPosition.fY = AGScreenManager.iScreenHeight/2;
		vrSpriteEmpresa.setScreenPercent(90, 30);
		vrSpriteEmpresa.fadeIn(2500);
		AGSoundManager.vrMusic.loadMusic("highway_to_hell.mp3", true);
		AGSoundManager.vrMusic.setVolume(20, 20);
		if (activity.isPlayMusica() && !AGSoundManager.vrMusic.isPlaying()) {
			AGSoundManager.vrMusic.play();
		}
	}
	
	@Override
	public void restart() {
		if (activity.isPlayMusica() && !AGSoundManager.vrMusic.isPlaying()) {
			AGSoundManager.vrMusic.play();
		}
	}
	
	@Override
	public void stop() {
		if (AGSoundManager.vrMusic.isPlaying()) {
			AGSoundManager.vrMusic.pause();
		}
	}
	
	@Override
	public void loop() {
		// progressão:
		// fadeInEmpresa -> fadeOutEmpresa -> fadeInJogo -> fadeOutJogo -> gotoMenu
		if (estado == 0) {
			if (vrSpriteEmpresa.fadeEnded()) {
				estado = 1;
				vrSpriteEmpresa.fadeOut(2500);
			}
		} else if (estado == 1) {
			if (vrSpriteEmpresa.fadeEnded()) {
				estado = 2;
				// vrSpriteJogo is created only here, so states 2 and 3 depend on this step having
				// run.
				vrSpriteJogo = createSprite(R.drawable.br282, 1, 1);
				vrSpriteJogo.vrPosition.fX = AGScreenManager.iScreenWidth/2;
				vrSpriteJogo.vrPosition.fY = AGScreenManager.iScreenHeight/2;
				vrSpriteJogo.setScreenPercent(90, 60);
				vrSpriteJogo.fadeIn(3000);
			}
		} else if (estado == 2) {
			if (vrSpriteJogo.fadeEnded()) {
				estado = 3;
				vrSpriteJogo.fadeOut(3000);
			}
		} else {
			// estado stays 3, so every later loop with the fade ended requests scene 1 again.
			if (vrSpriteJogo.fadeEnded()) {
				vrGameManager.setCurrentScene(1);
			}
		}
	}
	
}
