/*
 * Shows a choice screen whose three buttons decide where play resumes. vrBotaoNovo clears the
 * stored checkpoint through GameActivity.setCheckPoint and switches to scene 2. vrBotaoContinuar
 * switches to scene 2 and keeps the checkpoint, and vrBotaoVoltar switches to scene 1. Music
 * resumes in init and restart when the activity allows it, and pauses in stop. The click sound
 * loaded in init plays only after a button hit with sound effects enabled.
 */
package com.sellerex.br_282;

import AndGraph.AGGameManager;
import AndGraph.AGInputManager;
import AndGraph.AGScene;
import AndGraph.AGScreenManager;
import AndGraph.AGSoundManager;
import AndGraph.AGSprite;
import AndGraph.AGVector2D;

public class CheckPoint extends AGScene {

	private AGSprite vrBotaoNovo = null;
	private AGSprite vrBotaoContinuar = null;
	private AGSprite vrBotaoVoltar = null;
	private AGSprite vrJogo = null;
	/**
	 * Field initializers run after super(pManager) returns, so this cast reads the manager the
	 * base constructor stored.
	 */
	private GameActivity activity = (GameActivity) vrGameManager.vrActivity;
	private int codTic;
	
	public CheckPoint(AGGameManager pManager) {
		super(pManager);
	}
	
	@Override
	public void init() {
		if (activity.isPlayMusica() && !AGSoundManager.vrMusic.isPlaying()) {
			AGSoundManager.vrMusic.play();
		}
		
		setSceneBackgroundColor(0, 0, 0);
		
		vrJogo = createSprite(R.drawable.br282, 1, 1);
		// The size is set before the position because the half-width and half-height offsets below
		// are read from the sprite, placing its edges on x = 0 and y = screen height.
		vrJogo.setScreenPercent(15, 10);
		vrJogo.vrPosition.fX = vrJogo.getSpriteWidth()/2;
		vrJogo.vrPosition.fY = AGScreenManager.iScreenHeight-vrJogo.getSpriteHeight()/2;
		
		vrBotaoContinuar = createSprite(R.drawable.btncontinuar, 1, 1);
		vrBotaoContinuar.vrPosition.fX = AGScreenManager.iScreenWidth/2;
		vrBotaoContinuar.vrPosition.fY = AGScreenManager.iScreenHeight*0.65f;
		vrBotaoContinuar.setScreenPercent(80, 15);
		vrBotaoContinuar.fadeIn(100);
		
		vrBotaoNovo = createSprite(R.drawable.btnreiniciar, 1, 1);
		vrBotaoNovo.vrPosition.fX = AGScreenManager.iScreenWidth/2;
		vrBotaoNovo.vrPosition.fY = AGScreenManager.iScreenHeight*0.40f;
		vrBotaoNovo.setScreenPercent(80, 15);
		vrBotaoNovo.fadeIn(100);
		
		vrBotaoVoltar = createSprite(R.drawable.voltar, 1, 1);
		vrBotaoVoltar.setScreenPercent(30, 10);
		vrBotaoVoltar.vrPosition.fX = AGScreenManager.iScreenWidth-vrBotaoVoltar.getSpriteWidth()/2;
		vrBotaoVoltar.vrPosition.fY = AGScreenManager.iScreenHeight-vrBotaoVoltar.getSpriteHeight()/2;
		
		// Carrega o som "toc"
		codTic = AGSoundManager.vrSoundEffects.loadSoundEffect("toc.wav");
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
		int newScene = 0;
		// collided only gates the click sound. The buttons are tested in turn and a later hit
		// overwrites newScene, so where areas overlap vrBotaoVoltar wins over the other two.
		boolean collided = false;
		AGVector2D lastPosition = AGInputManager.vrTouchEvents.getLastPosition();
		if (AGInputManager.vrTouchEvents.screenClicked()) {
			// Toca em reinicia
			if (vrBotaoNovo.collide(lastPosition)) {
				activity.setCheckPoint(0);
				collided = true;
				newScene = 2;
			}
			
			// Toca em continuar
			if (vrBotaoContinuar.collide(lastPosition)) {
				collided = true;
				newScene = 2;
			}
			
			// Toca em Voltar
			if (vrBotaoVoltar.collide(lastPosition)) {
				collided = true;
				newScene = 1;
			}
			
		}
		if (collided && activity.isPlayEfeitoSom()) {
			AGSoundManager.vrSoundEffects.play(codTic);
		}
		
		// Se deve trocar de cena
		if (newScene > 0) {
			vrGameManager.setCurrentScene(newScene);
		}
		
	}
	
}
