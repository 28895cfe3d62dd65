/*
 * Runs one play session of a lane-based driving game as an AndGraph scene. init builds the
 * sprites, timers and sounds. Each loop frame then checks the back button, advances checkpoints,
 * spawns and moves hubcaps and obstacles, and steers the player's car from the accelerometer.
 * Obstacles are five reusable Inimigo instances whose sprite flag bRecycled marks them free to
 * spawn again, and one timer per kind decides when a spawn is tried. Passing an obstacle cleanly
 * adds points and hitting it costs hubcaps (calotas); score thresholds unlock harder kinds and
 * show a banner, during which emTransicao freezes spawning, collisions and scoring.
 */
package com.sellerex.br_282;

import AndGraph.AGGameManager;
import AndGraph.AGInputManager;
import AndGraph.AGScene;
import AndGraph.AGScreenManager;
import AndGraph.AGSoundManager;
import AndGraph.AGSprite;
import AndGraph.AGTimer;

import java.util.Random;

public class Jogo extends AGScene {
	/**
	 * Score at which the final banner plays and oncoming cars stop spawning; once that banner has
	 * faded, the session ends.
	 */
	private static final int pontuacaoMaxima = 120000;
	/**
	 * Reference screen height for the speed constants below; inicializarValores scales each speed
	 * by iScreenHeight / alturaMaxima.
	 */
	private static final float alturaMaxima = 1280;
	/**
	 * Pixels per frame at the reference height, shared by holes and the hubcap, which fall at this
	 * same speed.
	 */
	private static final float velocidadeMeuCarro = 25;
	private static final float velocidadeCarroVindo = 35;
	private static final float velocidadeCaminhaoIndo = 10;
	private static final float velocidadeCarroIndo = 8;
	/**
	 * Spawn periods handed to AGTimer.restart; they are copied into the intervalo fields, which
	 * this class never changes afterwards.
	 */
	private static final int intervaloMaximoBuracos = 1500;
	private static final int intervaloMaximoBuracosAgua = 3600;
	private static final int intervaloMaximoCalotas = 13000;
	private static final int intervaloMaximoCaminhoes = 15000;
	private static final int intervaloMaximoCarrosVindo = 10000;
	private static final int intervaloMaximoCarrosIndo = 20000;
	/**
	 * Points for passing each obstacle kind untouched; retornaBonus also uses these values as the
	 * bonus unit for the current tier.
	 */
	private static final int pontoCarroVindo = 340;
	private static final int pontoCarroIndo = 170;
	private static final int pontoCaminhao = 255;
	private static final int pontoBuraco = 85;
	/**
	 * Working copies of the spawn periods, set in inicializarValores before criarTemporizador
	 * reads them.
	 */
	private int intervaloBuraco;
	private int intervaloBuracoAgua;
	private int intervaloCalota;
	private int intervaloCaminhao;
	private int intervaloCarroVindo;
	private int intervaloCarroIndo;
	/**
	 * Current score, seeded from the activity's saved checkpoint, so a new session resumes at the
	 * last tier reached.
	 */
	private int pontos;
	/**
	 * Hubcaps left, used as lives: starts at 4, drops by the obstacle's type number on each hit,
	 * and the session ends at zero or below.
	 */
	private int calotas;
	private float velocidade;
	private float velocidadeCaminhaoIda;
	private float velocidadeCarroIda;
	private float velocidadeVinda;
	/**
	 * Lane x-centres at 17%, 50% and 83% of the screen width; the player car and every spawn snap
	 * exactly to these values.
	 */
	private float posicaoEsquerda;
	private float posicaoCentro;
	private float posicaoDireita;
	/**
	 * Y below which an obstacle or hubcap counts as passed: one car height past zero, so it is
	 * fully off screen.
	 */
	private float posPassouCarro;
	private boolean mostrouMensagemFim;
	private boolean mostrouMensagemInicio;
	/**
	 * While true, no new obstacles or hubcaps appear, and moving ones skip collision, scoring and
	 * recycling; validaCheckPoint sets it while a banner shows.
	 */
	private boolean emTransicao;
	//VISUAIS
	private AGSprite vrAsfalto = null;
	private AGSprite vrPicaAsfalto = null;
	private AGSprite vrInicio = null;
	private AGSprite vrNovaItaberaba = null;
	private AGSprite vrNovaErechim = null;
	private AGSprite vrMaravilha = null;
	private AGSprite vrPinhalzinho = null;
	private AGSprite vrCarro = null;
	private AGSprite vrCalota = null;
	private Inimigo vrCarroIndo = null;
	private Inimigo vrCaminhaoIndo = null;
	private Inimigo vrCarroVindo = null;
	private Inimigo vrBuraco = null;
	private Inimigo vrBuracoAgua = null;
	private AGSprite vrBatida = null;
	private AGSprite vrBonusPontos = null;
	private AGSprite vrBonusCalota = null;
	private boolean mostrouItaberaba;
	private boolean mostrouErechim;
	private boolean mostrouMaravilha;
	private boolean mostrouPinhalzinho;
	//TEMPORIZADORES
	private AGTimer vrTempoBuraco = null;
	private AGTimer vrTempoCalota = null;
	private AGTimer vrTempoCaminhao = null;
	private AGTimer vrTempoCarroVindo = null;
	private AGTimer vrTempoBuracoAgua = null;
	private AGTimer vrTempoCarroIndo = null;
	//PLACAR
	private AGSprite[] vetPlacarPontos = null;
	private AGSprite[] vetPlacarCalotas = null;
	//SOM
	private int codDerrapada;
	private int codPontoExtra;
	private int codBatida;
	private int codCalotaExtra;
	private int codTic;
	/**
	 * Field initializers run after super(pManager) returns, so this reads the manager's activity
	 * as the base constructor left it; the cast requires the host activity to be a GameActivity.
	 */
	private GameActivity activity = (GameActivity) vrGameManager.vrActivity;
	private AGSprite vrBotaoVoltar = null;
	public Jogo(AGGameManager pManager) {
		super(pManager);
	}
	/**
	 * Number of consecutive obstacles passed without a hit; reaching 10 pays a bonus and resets
	 * it.
	 */
	private int desvios = 0;
	
	//FUNCOES AUXILIARES
	private void criarTemporizador(){
		// Each timer starts a full period at once, so the first spawn of any kind comes only after
		// its interval.
		vrTempoBuraco = new AGTimer();
		vrTempoBuraco.restart(intervaloBuraco);
		vrTempoBuracoAgua = new AGTimer();
		vrTempoBuracoAgua.restart(intervaloBuracoAgua);
		vrTempoCalota = new AGTimer();
		vrTempoCalota.restart(intervaloCalota);
		vrTempoCaminhao = new AGTimer();
		vrTempoCaminhao.restart(intervaloCaminhao);
		vrTempoCarroVindo = new AGTimer();
		vrTempoCarroVindo.restart(intervaloCarroVindo);
		vrTempoCarroIndo = new AGTimer();
		vrTempoCarroIndo.restart(intervaloCarroIndo);
	}	
	
	private void criarBotaoVoltar(){	
		vrBotaoVoltar = createSprite(R.drawable.voltar,1,1);
		vrBotaoVoltar.setScreenPercent(30,10);
		// Positions are sprite centres, so subtracting half the sprite size puts the button flush
		// in the corner at maximum x and y.
		vrBotaoVoltar.vrPosition.fX = AGScreenManager.iScreenWidth  - vrBotaoVoltar.getSpriteWidth() / 2f;
		vrBotaoVoltar.vrPosition.fY = AGScreenManager.iScreenHeight - vrBotaoVoltar.getSpriteHeight()/ 2f;
	}
	
	/*
	 * Inicializa as variaveis com os valores iniciais.
	 */
	private void inicializarValores(){
		intervaloBuraco = intervaloMaximoBuracos;
		intervaloBuracoAgua = intervaloMaximoBuracosAgua;
		intervaloCalota = intervaloMaximoCalotas;
		intervaloCaminhao = intervaloMaximoCaminhoes;
		intervaloCarroVindo = intervaloMaximoCarrosVindo;
		intervaloCarroIndo = intervaloMaximoCarrosIndo;
		calotas = 4;
		pontos = activity.getCheckPoint();
		// Scales speeds to the screen: on a 1920-pixel-tall screen velocidade is 1920*25/1280 =
		// 37.5 pixels per frame, so objects take the same number of frames to cross the screen as
		// at 1280.
		velocidade = ((AGScreenManager.iScreenHeight*velocidadeMeuCarro)/alturaMaxima);
		velocidadeCaminhaoIda = ((AGScreenManager.iScreenHeight*velocidadeCaminhaoIndo)/alturaMaxima);
		velocidadeVinda = ((AGScreenManager.iScreenHeight*velocidadeCarroVindo)/alturaMaxima);
		velocidadeCarroIda = ((AGScreenManager.iScreenHeight*velocidadeCarroIndo)/alturaMaxima);
		posicaoCentro = AGScreenManager.iScreenWidth * 0.5f;
		posicaoEsquerda = AGScreenManager.iScreenWidth * 0.17f;
		posicaoDireita = AGScreenManager.iScreenWidth * 0.83f;
		// Clears the stored score; mostrarPontuacao writes the real score only when the session
		// ends.
		activity.setPontuacao(0);
		//som
		codDerrapada = AGSoundManager.vrSoundEffects.loadSoundEffect("derrapada.wav");
		codPontoExtra = AGSoundManager.vrSoundEffects.loadSoundEffect("ponto_extra.wav");
		codBatida = AGSoundManager.vrSoundEffects.loadSoundEffect("batida.wav");
		codCalotaExtra = AGSoundManager.vrSoundEffects.loadSoundEffect("calota_nova.wav");
		codTic = AGSoundManager.vrSoundEffects.loadSoundEffect("toc.wav");
	}
	
	private void criarComponentesJogo(){
		//calotas
		vrCalota = createSprite(R.drawable.calota,1,1);
		vrCalota.setScreenPercent(15, 10);
		vrCalota.bVisible = false;
		vrCalota.bRecycled = true;		
		//o asfalto
		vrAsfalto = createSprite(R.drawable.asfalto,2,2);
		vrAsfalto.addAnimation(10,true,0,3);
		vrAsfalto.setScreenPercent(100, 100);
		vrAsfalto.vrPosition.fX = AGScreenManager.iScreenWidth / 2;
		vrAsfalto.vrPosition.fY = AGScreenManager.iScreenHeight / 2;		
		//o meu carro
		vrCarro = createSprite(R.drawable.carro,1,1);
		vrCarro.setScreenPercent(15, 20);
		vrCarro.vrPosition.fX = AGScreenManager.iScreenWidth / 2;
		// Centre placed at a y equal to the car's own height, which leaves half a car of space
		// below it.
		vrCarro.vrPosition.fY = vrCarro.getSpriteHeight();
		posPassouCarro = 0 - vrCarro.getSpriteHeight();
		//buraco
		vrBuraco = new Inimigo(createSprite(R.drawable.buraco,1,1)); 
		vrBuraco.setTipo(1);
		vrBuraco.getSprite().setScreenPercent(20, 10);
		// Starts hidden and recycled, so the first timer expiry lets surgirInimigo spawn it.
		vrBuraco.getSprite().bVisible = false;
		vrBuraco.getSprite().bRecycled = true;
		//buraco com agua
		vrBuracoAgua = new Inimigo(createSprite(R.drawable.buraco_agua,1,1));
		vrBuracoAgua.setTipo(1);
		vrBuracoAgua.getSprite().setScreenPercent(20, 10);
		vrBuracoAgua.getSprite().bVisible = false;
		vrBuracoAgua.getSprite().bRecycled = true;
		//carro indo
		vrCarroIndo = new Inimigo(createSprite(R.drawable.carro_indo,1,1));
		vrCarroIndo.setTipo(2);
		vrCarroIndo.getSprite().setScreenPercent(15, 20);
		vrCarroIndo.getSprite().bVisible = false;
		vrCarroIndo.getSprite().bRecycled = true;
		//caminhao
		vrCaminhaoIndo = new Inimigo(createSprite(R.drawable.caminhao,1,1));
		vrCaminhaoIndo.setTipo(3);
		vrCaminhaoIndo.getSprite().setScreenPercent(20, 40);
		vrCaminhaoIndo.getSprite().bVisible = false;
		vrCaminhaoIndo.getSprite().bRecycled = true;
		//carro vindo
		vrCarroVindo = new Inimigo(createSprite(R.drawable.carro_vindo,1,1));
		vrCarroVindo.setTipo(4);
		vrCarroVindo.getSprite().setScreenPercent(15, 20);
		vrCarroVindo.getSprite().bVisible = false;
		vrCarroVindo.getSprite().bRecycled = true;
		//batida
		vrBatida = createSprite(R.drawable.hit,1,1);
		vrBatida.setScreenPercent(15, 10);
		vrBatida.bVisible = false;
		//bonus pontos
		vrBonusPontos = createSprite(R.drawable.bonus_0,1,1);
		vrBonusPontos.setScreenPercent(30, 20);
		vrBonusPontos.bVisible = false;
		//bonus calotas
		vrBonusCalota = createSprite(R.drawable.calota,1,1);
		vrBonusCalota.setScreenPercent(15, 10);
		vrBonusCalota.bVisible = false;
		//placar de pontos
		vetPlacarPontos = new AGSprite[6];
		for(int i=0; i<vetPlacarPontos.length; i++){
			vetPlacarPontos[i] = createSprite(R.drawable.pontuacao,4,4);
			vetPlacarPontos[i].bAutoRender = false;
			vetPlacarPontos[i].setScreenPercent(10, 10);
			for (int j = 0;j<10;j++){
				vetPlacarPontos[i].addAnimation(1,false,j);
			}
			if(i==0)
				vetPlacarPontos[i].vrPosition.fX = vetPlacarPontos[i].getSpriteWidth()/2f;
			else
				vetPlacarPontos[i].vrPosition.fX = vetPlacarPontos[i-1].vrPosition.fX+vetPlacarPontos[i].getSpriteWidth()/2f;
			vetPlacarPontos[i].vrPosition.fY = AGScreenManager.iScreenHeight - vetPlacarPontos[i].getSpriteHeight()/2f;
		}
		//placar de calotas
		vetPlacarCalotas = new AGSprite[4];
		for(int i=0; i<vetPlacarCalotas.length; i++){
			vetPlacarCalotas[i] = createSprite(R.drawable.calota,1,1);
			vetPlacarCalotas[i].bAutoRender = false;
			vetPlacarCalotas[i].setScreenPercent(8, 5);		
			if(i==0)
				vetPlacarCalotas[i].vrPosition.fX = posicaoCentro + vetPlacarCalotas[i].getSpriteWidth() + 20f;
			else
				vetPlacarCalotas[i].vrPosition.fX = vetPlacarCalotas[i-1].vrPosition.fX - vetPlacarCalotas[i].getSpriteWidth();
			// Height comes from the score digit of the same index, so both rows share one
			// baseline; this needs vetPlacarPontos to be built first and to be at least this long.
			vetPlacarCalotas[i].vrPosition.fY = AGScreenManager.iScreenHeight - vetPlacarPontos[i].getSpriteHeight()/2f;
		}
	}
	
	/*
	 * Inicializando todas as variaveis de controle para tratamento especial de novas fases
	 */
	private void inicializarFlags(){
		mostrouMensagemFim = false;
		mostrouMaravilha = false;
		mostrouPinhalzinho = false;
		mostrouErechim = false;
		mostrouItaberaba = false;
		mostrouMensagemInicio = false;
		emTransicao = false;
	}
	
	/*
	 * Passado um inimigo, este eh surgido na tela
	 */
	private void surgirInimigo(Inimigo inimigo, float posicaoX){
		// Spawns only when the enemy is free and no banner is showing; while it is still on screen
		// a timer expiry does nothing, so at most one of each kind is active.
		if(!emTransicao){
			if(inimigo.getSprite().bRecycled == true){
				// Starts half a sprite beyond the top so it slides into view; clearing collided
				// lets it score or hit again.
				inimigo.getSprite().vrPosition.setXY(posicaoX, AGScreenManager.iScreenHeight + inimigo.getSprite().getSpriteHeight()/2f);
				inimigo.getSprite().bRecycled = false;
				inimigo.getSprite().bVisible = true;
				inimigo.setCollided(false);
			}
		}
	}
	
	/*
	 * Passado um inimigo, este eh movido de acordo com o tipo desse inimigo, e verificada a posicao limite
	 * de tela, tambem eh chamado o metodo de tratamento de colisao.
	 */
	private void movimentarInimigo(Inimigo inimigo){
		// Types 1 to 4 move toward the car at their own scaled speeds; any other type value stays
		// still.
		if(inimigo.getSprite().bRecycled==false){
			switch (inimigo.getTipo()) {
				case 1:
					inimigo.getSprite().vrPosition.fY-=velocidade;
					break;
				case 2:
					inimigo.getSprite().vrPosition.fY-= velocidadeCarroIda;
					break;
				case 3:
					inimigo.getSprite().vrPosition.fY-= velocidadeCaminhaoIda;
					break;	
				case 4:
					inimigo.getSprite().vrPosition.fY -= velocidadeVinda;
					break;
				default:
					break;
			}
			// An obstacle that leaves the screen during a banner is recycled, and scored if it was
			// never hit, on the first frame after emTransicao clears.
			if(!emTransicao){
				tratarColisao(inimigo);
				// Pass test: a clean pass adds the type's points and extends the streak, a hit
				// breaks the streak, and in both cases the enemy is freed for its next spawn.
				if (inimigo.getSprite().vrPosition.fY < posPassouCarro){
					if(!inimigo.isCollided()){
						switch (inimigo.getTipo()) {
							case 1:
								pontos += pontoBuraco;
								break;
							case 2:
								pontos += pontoCarroIndo;
								break;
							case 3:
								pontos += pontoCaminhao;
								break;
							case 4:
								pontos += pontoCarroVindo;
								break;
							default:
								break;
						}
						desvios++;
					}else{
						desvios = 0;
					}
																				
					inimigo.getSprite().bRecycled = true;
					// Ganha desviando
					if(desvios >= 10){
						desvios = 0;
						criarBonusPontos(retornaBonus()*5);														
					}
				}
			}
		}
	}
	
	/*
	 * Dependendo da quantidade de pontos feita pelo usuario, eh retornado somente 
	 * o valor formatado do BONUS, nao os pontos em si.
	 */
	private int retornaBonus(){
		// The thresholds match tratarInimigos, so the result is the pass value of the strongest
		// obstacle kind unlocked: above 70000 it is 340, above 31500 it is 255, above 10500 it is
		// 170, otherwise 85.
		int pontoExtra;
		if(pontos>70000)
			pontoExtra = pontoCarroVindo;
		else if (pontos>31500)
			pontoExtra = pontoCaminhao;
		else if (pontos>10500)
			pontoExtra = pontoCarroIndo;
		else
			pontoExtra = pontoBuraco;
		return pontoExtra;
	}
	
	/*
	 * Eh verificado colisoes entre o meu carro e os inimigos da fase, sendo que, somente eh marcado como colidido,
	 * conseguintemente, menos calotas...
	 */
	private void tratarColisao(Inimigo inimigo){
		// The collided flag stops the same obstacle from being charged on every frame it overlaps
		// the car.
		if(!inimigo.isCollided()){
			if(inimigo.getSprite().collide(vrCarro)){
				if(activity.isPlayEfeitoSom())
					AGSoundManager.vrSoundEffects.play(codBatida);
				// Vehicles (types 2 to 4) vanish on impact while holes stay drawn; all keep moving
				// until they are recycled.
				if(inimigo.getTipo() == 3 || inimigo.getTipo() == 2 || inimigo.getTipo() == 4)
					inimigo.getSprite().bVisible = false;
				inimigo.setCollided(true);
				criarColisao(inimigo);
			}
		}
	}
	
	/*
	 * Eh realizada a subida de flag que o usuario fez uma colisao com um inimigo, e tambem efetuado a decremento de calotas
	 */
	public void criarColisao(Inimigo inimigo){
		// Shows the hit flash and subtracts hubcaps equal to the type number: a hole costs 1 and
		// an oncoming car costs 4, which ends a session from a full set; calotas can go below
		// zero.
		vrBatida.bVisible = true;
		vrBatida.fadeOut(300);
		switch (inimigo.getTipo()) {
			case 1:
				calotas--;
				break;
			case 2:
				calotas-=2;
				break;
			case 3:
				calotas-=3;
				break;
			case 4:
				calotas-=4;
				break;
			default:
				break;
		}
		if(vrBatida.fadeEnded())
			vrBatida.bVisible = false;
	}
	
	
	/*
	 * Gerencia os inimigos da tela, marca-os de acordo com a sua posicao, movimentando-os e tambem efetua tratamento individual granejado somente
	 * dependendo da quantidade de pontuacao realizada
	 */
	private void tratarInimigos(){
		// Kinds unlock cumulatively at the same thresholds as validaCheckPoint; a kind's timer is
		// only updated and its enemy only moved once its tier is reached.
		tratarBuracos();
		if(pontos>3500)
			tratarBuracosAgua();
		if(pontos>10500)
			tratarCarrosIndo();
		if(pontos>31500)
			tratarCaminhoes();
		if(pontos>70000)
			tratarCarrosVindo();		
	}
	
	/**
	 * Same-direction cars always use the centre lane; the timer restarts on every expiry, whether
	 * or not the spawn happened.
	 */
	private void tratarCarrosIndo(){
		vrTempoCarroIndo.update();
		if(vrTempoCarroIndo.isTimeEnded()){
			surgirInimigo(vrCarroIndo, posicaoCentro);
			vrTempoCarroIndo.restart(intervaloCarroIndo);
		}		
		movimentarInimigo(vrCarroIndo);
	}
	private void tratarCaminhoes(){
		vrTempoCaminhao.update();
		if(vrTempoCaminhao.isTimeEnded()){
			surgirInimigo(vrCaminhaoIndo, posicaoDireita);
			vrTempoCaminhao.restart(intervaloCaminhao);
		}		
		movimentarInimigo(vrCaminhaoIndo);		
	}
	/**
	 * Oncoming cars always use the left lane and stop spawning once the final score is reached,
	 * though one already on screen keeps moving.
	 */
	private void tratarCarrosVindo(){
		vrTempoCarroVindo.update();
		if(vrTempoCarroVindo.isTimeEnded()){
			if(pontos<pontuacaoMaxima)
				surgirInimigo(vrCarroVindo, posicaoEsquerda);
			vrTempoCarroVindo.restart(intervaloCarroVindo);
		}		
		movimentarInimigo(vrCarroVindo);		
	}
	private void tratarBuracos(){
		vrTempoBuraco.update();
		if(vrTempoBuraco.isTimeEnded()){
			// A fresh Random picks lane 0, 1 or 2 with equal chance; nextInt(3) returns only these
			// values, so the default branch never runs.
			Random posicaoAleatoria = new Random();
			int posicaoSorteada = posicaoAleatoria.nextInt(3);
			switch (posicaoSorteada) {
				case 0:
					surgirInimigo(vrBuraco, posicaoEsquerda);
					break;
				case 1:
					surgirInimigo(vrBuraco, posicaoCentro);
					break;
				case 2:
					surgirInimigo(vrBuraco, posicaoDireita);
					break;
				default:
					break;
			}
			vrTempoBuraco.restart(intervaloBuraco);
		}		
		movimentarInimigo(vrBuraco);		
	}
	
	private void tratarBuracosAgua(){
		vrTempoBuracoAgua.update();
		if(vrTempoBuracoAgua.isTimeEnded()){
			Random posicaoAleatoria = new Random();
			int posicaoSorteada = posicaoAleatoria.nextInt(3);
			switch (posicaoSorteada) {
				case 0:
					surgirInimigo(vrBuracoAgua, posicaoEsquerda);
					break;
				case 1:
					surgirInimigo(vrBuracoAgua, posicaoCentro);
					break;
				case 2:
					surgirInimigo(vrBuracoAgua, posicaoDireita);
					break;
				default:
					break;
			}
			vrTempoBuracoAgua.restart(intervaloBuracoAgua);
		}		
		movimentarInimigo(vrBuracoAgua);		
	}
	
	/*
	 * Gerencia o surgimento de calotas pela tela, e suas movimentacoes, tambem as possiveis colisoes com o meu carro
	 */
	private void tratarCalotas(){
		// Hubcaps follow the same timer, random-lane and single-instance pattern as holes, but use
		// their own spawn and update steps.
		vrTempoCalota.update();
		if(vrTempoCalota.isTimeEnded()){
			Random posicaoAleatoria = new Random();
			int posicaoSorteada = posicaoAleatoria.nextInt(3);
			switch (posicaoSorteada) {
				case 0:
					surgirCalota(posicaoEsquerda);
					break;
				case 1:
					surgirCalota(posicaoCentro);
					break;
				case 2:
					surgirCalota(posicaoDireita);
					break;
				default:
					break;
			}
			vrTempoCalota.restart(intervaloCalota);
		}
		atualizarCalotas();
	}
	
	private void surgirCalota(float posicaoX){
		if(!emTransicao)
			if(vrCalota.bRecycled == true){
				// The hubcap's centre starts on the top edge rather than beyond it, so half of it
				// is visible on its first frame.
				vrCalota.vrPosition.setXY(posicaoX, AGScreenManager.iScreenHeight);
				vrCalota.bRecycled = false;
				vrCalota.bVisible = true;
			}
	}
	
	private void atualizarCalotas(){
		// Falls at the road speed; a pickup recycles it inside colisaoCalota, otherwise it is
		// recycled once it passes posPassouCarro.
		if(vrCalota.bRecycled==false){
			vrCalota.vrPosition.fY -= velocidade;
			if(!emTransicao){
				if(!colisaoCalota(vrCalota)){
					if (vrCalota.vrPosition.fY < posPassouCarro){
						vrCalota.bRecycled = true;
					}
				}
			}			
		}
	}
	
	/**
	 * Returns true only when the car touched the hubcap, because atualizarCalotas calls this only
	 * while bRecycled is false. With the full 4 hubcaps a pickup pays bonus points instead, so
	 * pickups never raise calotas above 4.
	 */
	private boolean colisaoCalota(AGSprite calota){
		if(calota.collide(vrCarro)){
			calota.bVisible = false;
			calota.bRecycled = true;
			if(calotas==4)
				criarBonusPontos(retornaBonus());
			else
				criarBonusCalotas();
		}
		return calota.bRecycled;
	}
	
	
	/*
	 * Controla os movimentos do meu carro, e a resistencia de parar os movimentos "perigosos", controlando,
	 * tambem a direcao da calota, do hit, do bonus de pontos e do bonus de calotas;
	 */
	private void moveCarro(){
		// Tilt picks a lane: above 3 goes right, below -3 goes left, and strictly between -1.5 and
		// 1.5 goes to the centre. Readings from 1.5 to 3 in magnitude keep the current lane, so a
		// tilt of 2 after a right turn stays right. The skid sound plays only on an actual lane
		// change.
		float eixoX = AGInputManager.vrAccelerometer.getAccelX();
		// Vira para direita 
		if(eixoX > 3){
			if(vrCarro.vrPosition.fX!=posicaoDireita){
				vrCarro.vrPosition.fX = posicaoDireita;
				if(activity.isPlayEfeitoSom())
					AGSoundManager.vrSoundEffects.play(codDerrapada);
			}
		}
		// Vira para esquerda
		else if(eixoX < -3){
			if(vrCarro.vrPosition.fX!=posicaoEsquerda){
				vrCarro.vrPosition.fX = posicaoEsquerda;
				if(activity.isPlayEfeitoSom())
					AGSoundManager.vrSoundEffects.play(codDerrapada);
			}
		}
		// Reta
		else if (eixoX > -1.5 && eixoX < 1.5){
			if(vrCarro.vrPosition.fX!=posicaoCentro){
				vrCarro.vrPosition.fX = posicaoCentro;
				if(activity.isPlayEfeitoSom())
					AGSoundManager.vrSoundEffects.play(codDerrapada);
			}
		}
		// The effects are repositioned after steering so they follow a lane change made this
		// frame: hit flash and hubcap bonus half a car above the car's centre, points bonus on its
		// centre.
		vrBatida.vrPosition.setXY(vrCarro.vrPosition.fX, vrCarro.vrPosition.fY + vrCarro.getSpriteHeight()/2f);
		vrBonusPontos.vrPosition.setXY(vrCarro.vrPosition.fX, vrCarro.vrPosition.fY);
		vrBonusCalota.vrPosition.setXY(vrCarro.vrPosition.fX, vrCarro.vrPosition.fY + vrCarro.getSpriteHeight()/2f);
	}
	
	/*
	 * Verifica se houve mudanca de CheckPoint
	 */
	public void validaCheckPoint(){
		// Tiers are tested from the highest down, so only the branch matching the score runs. The
		// first frame in a tier sets emTransicao, shows its banner and saves the score as the
		// checkpoint; later frames clear emTransicao once that banner's fade ends. The flags reset
		// only in init, so each banner shows once per session, including the tier resumed from a
		// checkpoint.
		if(pontos>=pontuacaoMaxima){
			if(!mostrouMensagemFim){
				emTransicao = true;
				mostraFimJogo();
				activity.setCheckPoint(pontos);
			}else if (vrPicaAsfalto.fadeEnded()) emTransicao = false;			
		}else if(pontos>70000){
			if(!mostrouMaravilha){
				emTransicao = true;
				mostraMaravilha();
				activity.setCheckPoint(pontos);
			}else if (vrMaravilha.fadeEnded()) emTransicao = false;
		}else if(pontos>31500){
			if(!mostrouPinhalzinho){
				emTransicao = true;
				mostraPinhalzinho();
				activity.setCheckPoint(pontos);
			}else if (vrPinhalzinho.fadeEnded()) emTransicao = false;			
		}else if(pontos>10500){
			if(!mostrouErechim){
				emTransicao = true;
				mostraNovaErechim();
				activity.setCheckPoint(pontos);
			}else if (vrNovaErechim.fadeEnded()) emTransicao = false;
		}else if(pontos>3500){
			if(!mostrouItaberaba){
				emTransicao = true;
				mostraNovaItaberaba();
				activity.setCheckPoint(pontos);
			}else if (vrNovaItaberaba.fadeEnded()) emTransicao = false;
		}else{//Inicio do jogo em si...
			// Unlike the other tiers, the opening banner saves no checkpoint.
			if(!mostrouMensagemInicio){
				mostraInicioJogo();
				emTransicao = true;
			}else if (vrInicio.fadeEnded()) emTransicao = false;
		}
	}
	
	/**
	 * Order matters: inicializarValores must set the lane positions before criarComponentesJogo
	 * places the hubcap icons from posicaoCentro, and the intervals before criarTemporizador
	 * starts the timers.
	 */
	@Override
	public void init() {
		//iniciando a musica principal
		if(activity.isPlayMusica()&&!AGSoundManager.vrMusic.isPlaying())
			AGSoundManager.vrMusic.play();
		this.setSceneBackgroundColor(0, 0, 0);
		criarBotaoVoltar();
		inicializarFlags();
		inicializarValores();
		criarComponentesJogo();
		criarTemporizador();	
	}
	
	/**
	 * Only resumes the music; score, sprites and timers keep the state they had before stop.
	 */
	@Override
	public void restart() {
		//iniciando a musica principal
		if(activity.isPlayMusica()&&!AGSoundManager.vrMusic.isPlaying())
			AGSoundManager.vrMusic.play();
	}
	
	@Override
	public void stop() {
		//retirando foco da musica principal
		if(AGSoundManager.vrMusic.isPlaying())
			AGSoundManager.vrMusic.pause();
	}
	
	//LOOP
	@Override
	public void loop() {
		// A touch on the back button skips the whole frame's game update and leaves the scene.
		if(vrBotaoVoltar.collide(AGInputManager.vrTouchEvents.getLastPosition())){
			voltarMenu();
		}else {
			validaCheckPoint();
			tratarCalotas();
			tratarInimigos();
			moveCarro();
			// The end check waits for emTransicao to clear, so a finishing score first plays the
			// final banner, and running out of hubcaps during a banner also waits for it to fade.
			if(!emTransicao)
				if(calotas<=0 ||(pontos>=pontuacaoMaxima && mostrouMensagemFim))
					mostrarPontuacao();
		}
	}
	
	private void voltarMenu(){
		// Switches to scene 1, plays the click sound if effects are on, and clears the stored
		// score.
		vrGameManager.setCurrentScene(1);
		if(activity.isPlayEfeitoSom())
			AGSoundManager.vrSoundEffects.play(codTic);
		activity.setPontuacao(0);
	}
	
	@Override
	public void render() {
		// Draw order sets the layering: whatever super.render draws comes first, then holes,
		// hubcap, player car, vehicles, effects, both scoreboards and the back button on top.
		super.render();
		vrBuraco.getSprite().render();
		vrBuracoAgua.getSprite().render();
		vrCalota.render();
		vrCarro.render();
		vrCarroIndo.getSprite().render();
		vrCaminhaoIndo.getSprite().render();
		vrCarroVindo.getSprite().render();
		vrBatida.render();
		vrBonusPontos.render();
		vrBonusCalota.render();
		atualizaPlacarPontos();
		atualizaPlacarCalotas();
		vrBotaoVoltar.render();
	}
	
	private void atualizaPlacarCalotas(){
		for(int i=0; i<vetPlacarCalotas.length; i++){
			// Shows icons 0 to calotas-1: with 2 hubcaps icons 0 and 1 show; zero or fewer hides
			// all, and 4 or more shows all.
			if(i<=calotas-1)
				vetPlacarCalotas[i].bVisible = true;
			else
				vetPlacarCalotas[i].bVisible = false;
			vetPlacarCalotas[i].render();
		}
	}
	
	/**
	 * Adds the bonus to pontos at once, so it can push the score past a tier threshold, which
	 * validaCheckPoint handles on the next frame.
	 */
	private void criarBonusPontos(int pontoExtra){
		if(activity.isPlayEfeitoSom())
			AGSoundManager.vrSoundEffects.play(codPontoExtra);
		vrBonusPontos.bVisible = true;
		vrBonusPontos.fadeOut(500);
		pontos += pontoExtra;
		if(vrBonusPontos.fadeEnded())
			vrBonusPontos.bVisible = false;
	}
	
	/**
	 * Called only when calotas is below 4, so it raises the count to at most 4.
	 */
	private void criarBonusCalotas(){
		if(activity.isPlayEfeitoSom())
			AGSoundManager.vrSoundEffects.play(codCalotaExtra);
		vrBonusCalota.bVisible = true;
		vrBonusCalota.fadeOut(500);
		calotas++;
		if(vrBonusCalota.fadeEnded())
			vrBonusCalota.bVisible = false;
	}
	
	private void atualizaPlacarPontos(){
		// Pads the score to six digits: 4250 becomes "004250", and each character's digit selects
		// the matching animation on the sprite at the same index.
		String sPlacar = String.format("%06d", pontos);
		for(int i=0; i<sPlacar.length(); i++){
			vetPlacarPontos[i].setCurrentAnimation(Integer.parseInt(sPlacar.substring(i, i+1)));
			vetPlacarPontos[i].render();
		}
	}
	
	/*
	 * As mensagens: abaixo de 3500 Inicio do jogo,
	 * 3500 Chegada em Nova Itaberaba,
	 * 10500 Chegada em Nova Erechim,
	 * 31500 Chegada em Pinhalzinho,
	 * 70000 Chegada em Maravilha,
	 * 120000 Fim do jogo
	 */
	private void mostraFimJogo(){
		// Each banner builds its sprite when first shown and sets its flag, so validaCheckPoint
		// then waits on the fade instead of rebuilding it; the final banner loops a two-frame
		// animation and fades over 10000.
		mostrouMensagemFim = true;
		vrPicaAsfalto = createSprite(R.drawable.voce_eh_o_pica,1,2);
		vrPicaAsfalto.addAnimation(10,true,0,1);
		vrPicaAsfalto.setScreenPercent(50, 50);
		vrPicaAsfalto.vrPosition.fX = AGScreenManager.iScreenWidth / 2;
		vrPicaAsfalto.vrPosition.fY = AGScreenManager.iScreenHeight / 2;
		vrPicaAsfalto.bVisible = true;
		vrPicaAsfalto.fadeOut(10000);
	}
	
	private void mostraInicioJogo(){
		mostrouMensagemInicio = true;
		// vrInicio stays null until this runs; validaCheckPoint reads it only after
		// mostrouMensagemInicio is set.
		vrInicio = createSprite(R.drawable.inicio,1,1);
		vrInicio.setScreenPercent(50, 50);
		vrInicio.vrPosition.fX = AGScreenManager.iScreenWidth / 2;
		vrInicio.vrPosition.fY = AGScreenManager.iScreenHeight / 2;
		vrInicio.bVisible = true;
		vrInicio.fadeOut(4500);
	}
	
	private void mostraNovaItaberaba(){
		mostrouItaberaba = true;
		vrNovaItaberaba = createSprite(R.drawable.nova_itaberaba,1,1);
		vrNovaItaberaba.setScreenPercent(50, 10);
		vrNovaItaberaba.vrPosition.fX = AGScreenManager.iScreenWidth / 2;
		vrNovaItaberaba.vrPosition.fY = AGScreenManager.iScreenHeight / 2;
		vrNovaItaberaba.bVisible = true;
		vrNovaItaberaba.fadeOut(4500);
	}
	
	private void mostraNovaErechim(){
		mostrouErechim = true;
		vrNovaErechim = createSprite(R.drawable.nova_erechim,1,1);
		vrNovaErechim.setScreenPercent(50, 10);
		vrNovaErechim.vrPosition.fX = AGScreenManager.iScreenWidth / 2;
		vrNovaErechim.vrPosition.fY = AGScreenManager.iScreenHeight / 2;
		vrNovaErechim.bVisible = true;
		vrNovaErechim.fadeOut(4500);
	}
	
	private void mostraPinhalzinho(){		
		mostrouPinhalzinho = true;
		vrPinhalzinho = createSprite(R.drawable.pinhalzinho,1,1);
		vrPinhalzinho.setScreenPercent(50, 10);
		vrPinhalzinho.vrPosition.fX = AGScreenManager.iScreenWidth / 2;
		vrPinhalzinho.vrPosition.fY = AGScreenManager.iScreenHeight / 2;
		vrPinhalzinho.bVisible = true;
		vrPinhalzinho.fadeOut(4500);
	}
	
	private void mostraMaravilha(){
		mostrouMaravilha = true;
		vrMaravilha = createSprite(R.drawable.maravilha,1,1);
		vrMaravilha.setScreenPercent(50, 10);
		vrMaravilha.vrPosition.fX = AGScreenManager.iScreenWidth / 2;
		vrMaravilha.vrPosition.fY = AGScreenManager.iScreenHeight / 2;
		vrMaravilha.bVisible = true;
		vrMaravilha.fadeOut(4500);
	}
	
	private void mostrarPontuacao(){
		// Stores the final score on the activity before switching to scene 3.
		activity.setPontuacao(pontos);
		vrGameManager.setCurrentScene(3);
	}
}
