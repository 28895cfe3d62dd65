/*
 * Shows the results screen: init reads the last score and the record from the shared GameActivity,
 * builds the sprites, and reveals the score panel, the Jogar button and the new-record banner only
 * when the score is above zero. render draws both six-digit scoreboards by hand each frame, and
 * loop turns taps on Voltar or Jogar into scene changes. stop and restart pause and resume the
 * music around the scene's lifetime.
 */
package com.sellerex.br_282;

import AndGraph.AGGameManager;
import AndGraph.AGInputManager;
import AndGraph.AGScene;
import AndGraph.AGScreenManager;
import AndGraph.AGSoundManager;
import AndGraph.AGSprite;

public class Recorde extends AGScene{

	/**
	 * Field initializers run after super(pManager), so vrGameManager is already set when this cast
	 * reads its activity.
	 */
	private GameActivity activity = (GameActivity)vrGameManager.vrActivity;
	private AGSprite[] vetPlacarPontos  = null;
	private AGSprite[] vetPlacarRecorde  = null;
	private AGSprite vrRecorde = null;
	private AGSprite vrPontuacao = null;
	private AGSprite vrNovoRecorde = null;
	private AGSprite vrJogo = null;
	private AGSprite vrBotaoVoltar = null;
	private AGSprite vrBotaoJogar = null;
	/**
	 * Both values are read once in init, so changes on the activity after that are not shown until
	 * init runs again.
	 */
	private int pontos;
	private int recorde;
	private int codTic;
	
	public Recorde(AGGameManager pManager) {
		super(pManager);
	}
	
	public void init() {
		
	 	// Toca a música se estiver habilitada e ainda não estiver tocando
		if((activity.isPlayMusica() && !AGSoundManager.vrMusic.isPlaying()))
			AGSoundManager.vrMusic.play();
		
		// Coloca a cor de fundo da cena para preto
		setSceneBackgroundColor(0.0f, 0.0f, 0.0f); 
		
		vrJogo = createSprite(R.drawable.br282, 1, 1);
		vrJogo.setScreenPercent(15, 10);
		vrJogo.vrPosition.fX = (vrJogo.getSpriteWidth()/2);
		vrJogo.vrPosition.fY = AGScreenManager.iScreenHeight - (vrJogo.getSpriteHeight()/2);
		
		vrBotaoVoltar = createSprite(R.drawable.voltar, 1, 1);
		vrBotaoVoltar.setScreenPercent(30, 10);
		vrBotaoVoltar.vrPosition.fX = AGScreenManager.iScreenWidth - (vrBotaoVoltar.getSpriteWidth()/2);
		vrBotaoVoltar.vrPosition.fY = AGScreenManager.iScreenHeight - (vrBotaoVoltar.getSpriteHeight()/2);
		
		//Pontuação
		this.pontos = activity.getPontuacao();
		this.recorde = activity.getRecorde();
		
		vrRecorde = createSprite(R.drawable.recorde, 1, 1);
		vrRecorde.setScreenPercent(75, 15);
		vrRecorde.vrPosition.fX = vrRecorde.getSpriteWidth()*0.5f;
		vrRecorde.vrPosition.fY = AGScreenManager.iScreenHeight*0.75f;
		vetPlacarRecorde = new AGSprite[6];
		for (int i = 0; i < vetPlacarRecorde.length; i++) {
			vetPlacarRecorde[i] = createSprite(R.drawable.pontuacao, 4, 4);
			// With auto render off, super.render() skips the digit sprites; atualizaPlacarRecorde
			// draws each one after choosing its digit.
			vetPlacarRecorde[i].bAutoRender = false;
			vetPlacarRecorde[i].setScreenPercent(20, 20);
			// The j-th animation added shows only frame j, so setCurrentAnimation(d) later shows
			// digit d.
			for(int j = 0; j < 10; j++)
					vetPlacarRecorde[i].addAnimation(1, false, j);
			
			// Digits overlap by half a width: with a sprite width of 100, the x positions run 80,
			// 130, 180 and so on.
			if(i==0)
				vetPlacarRecorde[i].vrPosition.fX = vetPlacarRecorde[i].getSpriteWidth()*0.8f;
			else
				vetPlacarRecorde[i].vrPosition.fX = vetPlacarRecorde[i-1].vrPosition.fX + vetPlacarRecorde[i].getSpriteWidth()/2;
			
			// Places the row at 85% of the label's height, which is 0.6375 of the screen height.
			vetPlacarRecorde[i].vrPosition.fY = vrRecorde.vrPosition.fY - (vrRecorde.vrPosition.fY*0.15f);
		}
		
		// Everything in this block, including the Jogar button, exists only when a score was
		// earned, so other code must null-check these fields.
		if(pontos > 0){
			vrPontuacao = createSprite(R.drawable.pontuacao_final, 1, 1);
			vrPontuacao.setScreenPercent(75, 15);
			vrPontuacao.vrPosition.fX = vrPontuacao.getSpriteWidth()*0.5f;
			vrPontuacao.vrPosition.fY = AGScreenManager.iScreenHeight*0.5f;
			
			vetPlacarPontos = new AGSprite[6];
			for (int i = 0; i < vetPlacarPontos.length; i++) {
				vetPlacarPontos[i] = createSprite(R.drawable.pontuacao, 4, 4);
				vetPlacarPontos[i].bAutoRender = false;
				vetPlacarPontos[i].setScreenPercent(20, 20);
				for(int j = 0; j < 10; j++)
					vetPlacarPontos[i].addAnimation(1, false, j);
				
				if(i==0)
					vetPlacarPontos[i].vrPosition.fX = vetPlacarPontos[i].getSpriteWidth()*0.75f;
				else
					vetPlacarPontos[i].vrPosition.fX = vetPlacarPontos[i-1].vrPosition.fX + vetPlacarPontos[i].getSpriteWidth()/2;
				
				vetPlacarPontos[i].vrPosition.fY = vrPontuacao.vrPosition.fY - (vrPontuacao.vrPosition.fY*0.2f);		
			}
			
			vrBotaoJogar = createSprite(R.drawable.jogar, 1, 1);
			vrBotaoJogar.setScreenPercent(30, 10);
			vrBotaoJogar.vrPosition.fX = AGScreenManager.iScreenWidth - (vrBotaoJogar.getSpriteWidth()/2);
			// Subtracting the Voltar height stacks this button one Voltar height below the Voltar
			// button.
			vrBotaoJogar.vrPosition.fY = AGScreenManager.iScreenHeight - (vrBotaoJogar.getSpriteHeight()/2) - vrBotaoVoltar.getSpriteHeight();
			
			// The banner appears only when the activity reports a record equal to this positive
			// score.
			if(recorde == pontos){
				vrNovoRecorde = createSprite(R.drawable.novo_recorde, 1, 2);						
				// Loops frames 0 and 1 to make the banner flash.
				vrNovoRecorde.addAnimation(5, true, 0, 1);
				vrNovoRecorde.setScreenPercent(100, 30);
				vrNovoRecorde.vrPosition.fX = vrNovoRecorde.getSpriteWidth()*0.5f;
				vrNovoRecorde.vrPosition.fY = AGScreenManager.iScreenHeight*0.15f;
			}
		}
		
		// The returned id is what loop passes to play for the tap sound.
		codTic = AGSoundManager.vrSoundEffects.loadSoundEffect("toc.wav");		
				
	}
	
	public void restart(){
		// Volta a tocar a música se estiver habilitada e não estiver tocando
		if((activity.isPlayMusica() && !AGSoundManager.vrMusic.isPlaying()))
			AGSoundManager.vrMusic.play();
	}
	
	public void stop(){
		if(AGSoundManager.vrMusic.isPlaying())
			AGSoundManager.vrMusic.pause();
	}
	
	public void render() {
		
		super.render();
		// Draws after the scene so the digits appear over the other sprites.
		atualizaPlacarPontos();
		atualizaPlacarRecorde();
		vrBotaoVoltar.render();
	}
	
	public void loop(){
		
		// Verifica se a tela foi clicada e qual botão foi tocado
		if(AGInputManager.vrTouchEvents.screenClicked()){
			if(vrBotaoVoltar.collide(AGInputManager.vrTouchEvents.getLastPosition())){
				vrGameManager.setCurrentScene(1);
				if(activity.isPlayEfeitoSom())
					AGSoundManager.vrSoundEffects.play(codTic);
				// Clearing the stored score means a later init sees zero and hides the score panel
				// and Jogar button.
				activity.setPontuacao(0);
			}
			// O botão jogar só existe quando há pontuação
			else if(vrBotaoJogar != null && vrBotaoJogar.collide(AGInputManager.vrTouchEvents.getLastPosition())){
				if(activity.isPlayEfeitoSom())
					AGSoundManager.vrSoundEffects.play(codTic);
				
				// A stored checkpoint above zero picks scene 5; otherwise scene 2 is chosen.
				if(activity.getCheckPoint() > 0)
					vrGameManager.setCurrentScene(5);
				else
					vrGameManager.setCurrentScene(2);
			}		
			
		}
	}
	
	private void atualizaPlacarPontos(){
		//Atualiza a pontuação
		if(pontos > 0){
			// Zero-padding to six characters gives one character per sprite, for example 1234
			// becomes "001234".
			String sPlacar = String.format("%06d", this.pontos);
			// Define a animação de cada dígito de acordo com o número do placar
			for (int i = 0; i < sPlacar.length(); i++) {
				vetPlacarPontos[i].setCurrentAnimation(Integer.parseInt(sPlacar.substring(i, i+1))); 
				vetPlacarPontos[i].render();	
			}
		}
	}
	
	/**
	 * Always drawn, since vetPlacarRecorde is built on every init regardless of the score.
	 */
	private void atualizaPlacarRecorde(){
		String sPlacar = String.format("%06d", this.recorde);
		// Define a animação de cada dígito de acordo com o número do placar
		for (int i = 0; i < sPlacar.length(); i++) {
			vetPlacarRecorde[i].setCurrentAnimation(Integer.parseInt(sPlacar.substring(i, i+1))); 
			vetPlacarRecorde[i].render();	
		}
	}

}
