/*
 * Shows the main menu over an animated asphalt background, with vrBotaoJogar, vrBotaoCreditos,
 * vrBotaoRanking and vrBotaoSair stacked at 75%, 60%, 45% and 30% of the screen height. Each loop
 * tests a tap against the buttons and picks a scene number. vrBotaoJogar goes to scene 5 when
 * GameActivity reports a stored checkpoint above 0, and to scene 2 otherwise. vrBotaoRanking goes
 * to 3 and vrBotaoCreditos to 4, while vrBotaoSair plays the click and finishes the activity.
 * Music resumes in init and restart when allowed, and pauses in stop.
 */
package com.sellerex.br_282;

import AndGraph.AGGameManager;
import AndGraph.AGInputManager;
import AndGraph.AGScene;
import AndGraph.AGScreenManager;
import AndGraph.AGSoundManager;
import AndGraph.AGSprite;
import AndGraph.AGVector2D;

public class Menu extends AGScene {

	private AGSprite vrAsfalto = null;
	private AGSprite vrBotaoJogar = null;
	private AGSprite vrLogoJogo = null;
	private AGSprite vrBotaoCreditos = null;
	private AGSprite vrBotaoRanking = null;
	private AGSprite vrBotaoSair = null;
	private GameActivity activity = (GameActivity) vrGameManager.vrActivity;
	private int codTic;
	
	public Menu(AGGameManager pManager) {
		super(pManager);
	}
	
	@Override
	public void init() {
		if (activity.isPlayMusica() && !AGSoundManager.vrMusic.isPlaying()) {
			AGSoundManager.vrMusic.play();
		}
		setSceneBackgroundColor(0, 0, 0);
		vrAsfalto = createSprite(R.drawable.asfalto, 2, 2);
		vrAsfalto.addAnimation(10, true, 0, 3);
		// Full-screen percentages plus centring stretch the asphalt across the whole screen behind
		// the buttons.
		vrAsfalto.setScreenPercent(100, 100);
		vrAsfalto.vrPosition.fX = AGScreenManager.iScreenWidth/2;
		vrAsfalto.vrPosition.fY = AGScreenManager.iScreenHeight/2;
		
		// Carrega o som "toc"
		codTic = AGSoundManager.vrSoundEffects.loadSoundEffect("toc.wav");
		
		vrLogoJogo = createSprite(R.drawable.br282, 1, 1);
		vrLogoJogo.setScreenPercent(15, 10);
		vrLogoJogo.vrPosition.fX = vrLogoJogo.getSpriteWidth()/2;
		vrLogoJogo.vrPosition.fY = AGScreenManager.iScreenHeight-vrLogoJogo.getSpriteHeight()/2;
		
		vrBotaoJogar = createSprite(R.drawable.btnjogar, 1, 1);
		vrBotaoJogar.vrPosition.fX = AGScreenManager.iScreenWidth/2;
		vrBotaoJogar.vrPosition.fY = AGScreenManager.iScreenHeight*0.75f;
		vrBotaoJogar.setScreenPercent(80, 15);
		vrBotaoJogar.fadeIn(100);
		
		vrBotaoCreditos = createSprite(R.drawable.btnsobre, 1, 1);
		vrBotaoCreditos.vrPosition.fX = AGScreenManager.iScreenWidth/2;
		vrBotaoCreditos.vrPosition.fY = AGScreenManager.iScreenHeight*0.6f;
		vrBotaoCreditos.setScreenPercent(80, 15);
		vrBotaoCreditos.fadeIn(100);
		
		vrBotaoRanking = createSprite(R.drawable.btnranking, 1, 1);
		vrBotaoRanking.vrPosition.fX = AGScreenManager.iScreenWidth/2;
		vrBotaoRanking.vrPosition.fY = AGScreenManager.iScreenHeight*0.45f;
		vrBotaoRanking.setScreenPercent(80, 15);
		vrBotaoRanking.fadeIn(100);
		
		vrBotaoSair = createSprite(R.drawable.btnsair, 1, 1);
		vrBotaoSair.vrPosition.fX = AGScreenManager.iScreenWidth/2;
		vrBotaoSair.vrPosition.fY = AGScreenManager.iScreenHeight*0.30f;
		vrBotaoSair.setScreenPercent(80, 15);
		vrBotaoSair.fadeIn(100);
		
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
		// collided only gates the click sound. newScene alone decides the switch, and a later
		// button hit overwrites an earlier one.
		boolean collided = false;
		AGVector2D lastPosition = AGInputManager.vrTouchEvents.getLastPosition();
		if (AGInputManager.vrTouchEvents.screenClicked()) {
			// Toca em play
			if (vrBotaoJogar.collide(lastPosition)) {
				collided = true;
				// getCheckPoint reads storage on each call, so a checkpoint cleared by the
				// CheckPoint scene is seen here next time, and 0 sends play straight to scene 2.
				if (activity.getCheckPoint() > 0) {
					newScene = 5;
				} else {
					newScene = 2;
				}
			}
			
			// Toca em Ranking
			if (vrBotaoRanking.collide(lastPosition)) {
				collided = true;
				newScene = 3;
			}
						
			// Toca em Creditos
			if (vrBotaoCreditos.collide(lastPosition)) {
				collided = true;
				newScene = 4;
			}
			
			if (vrBotaoSair.collide(lastPosition)) {
				if (activity.isPlayEfeitoSom()) {
					AGSoundManager.vrSoundEffects.play(codTic);
				}
				activity.finish();
				// Returning here skips the shared sound and scene-change steps below, so the click
				// plays once and no scene is set after finish.
				return;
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
