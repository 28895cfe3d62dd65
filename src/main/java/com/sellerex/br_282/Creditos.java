/*
 * Displays the sobre image on a white background, with a back button that returns to scene 1.
 * Music resumes in init and restart when the activity's setting allows, and pauses in stop. The
 * click sound loaded in init plays after a back tap only when sound effects are enabled.
 */
package com.sellerex.br_282;

import AndGraph.AGGameManager;
import AndGraph.AGInputManager;
import AndGraph.AGScene;
import AndGraph.AGScreenManager;
import AndGraph.AGSoundManager;
import AndGraph.AGSprite;

public class Creditos extends AGScene {

	private AGSprite vrSobre = null;
	private AGSprite vrJogo = null;
	private AGSprite vrBotaoVoltar = null;
	private GameActivity activity = (GameActivity) vrGameManager.vrActivity;
	private int codTic;
	
	public Creditos(AGGameManager pManager) {
		super(pManager);
	}
	
	@Override
	public void init() {
		if (activity.isPlayMusica() && !AGSoundManager.vrMusic.isPlaying()) {
			AGSoundManager.vrMusic.play();
		}
		
		setSceneBackgroundColor(255, 255, 255);
		vrSobre = createSprite(R.drawable.sobre, 1, 1);
		// The image covers the full width and 90% of the height, and subtracting half its height
		// from the screen height puts one of its edges on the screen's edge.
		vrSobre.setScreenPercent(100, 90);
		vrSobre.vrPosition.fX = AGScreenManager.iScreenWidth/2;
		vrSobre.vrPosition.fY = AGScreenManager.iScreenHeight-vrSobre.getSpriteHeight()/2;
		
		vrJogo = createSprite(R.drawable.br282, 1, 1);
		vrJogo.setScreenPercent(15, 10);
		vrJogo.vrPosition.fX = vrJogo.getSpriteWidth()/2;
		vrJogo.vrPosition.fY = AGScreenManager.iScreenHeight-vrJogo.getSpriteHeight()/2;
		
		vrBotaoVoltar = createSprite(R.drawable.voltar, 1, 1);
		vrBotaoVoltar.setScreenPercent(30, 10);
		vrBotaoVoltar.vrPosition.fX = AGScreenManager.iScreenWidth-vrBotaoVoltar.getSpriteWidth()/2;
		vrBotaoVoltar.vrPosition.fY = AGScreenManager.iScreenHeight-vrBotaoVoltar.getSpriteHeight()/2;
		
		// Carrega o som "toc"
		codTic = AGSoundManager.vrSoundEffects.loadSoundEffect("toc.wav");
	}
	
	@Override
	public void stop() {
		if (AGSoundManager.vrMusic.isPlaying()) {
			AGSoundManager.vrMusic.pause();
		}
	}
	
	@Override
	public void restart() {
		if (activity.isPlayMusica() && !AGSoundManager.vrMusic.isPlaying()) {
			AGSoundManager.vrMusic.play();
		}
	}
	
	@Override
	public void render() {
		// vrJogo and vrBotaoVoltar are drawn again after super.render, so they come last in the
		// frame, over the large vrSobre image.
		super.render();
		vrJogo.render();
		vrBotaoVoltar.render();
	}
	
	@Override
	public void loop() {
		if (AGInputManager.vrTouchEvents.screenClicked()) {
			if (vrBotaoVoltar.collide(AGInputManager.vrTouchEvents.getLastPosition())) {
				// The scene is switched before the sound plays, and both happen only for a tap
				// inside vrBotaoVoltar.
				vrGameManager.setCurrentScene(1);
				if (activity.isPlayEfeitoSom()) {
					AGSoundManager.vrSoundEffects.play(codTic);
				}
			}
		}
	}
	
}
