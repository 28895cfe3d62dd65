/*
 * Hosts the game. It keeps the sound flags, score, record and checkpoint in a private
 * SharedPreferences file named after the package, and builds the AGGameManager with six scenes.
 * The sound flags are read once in onCreate and cached, while getRecorde and getCheckPoint reread
 * storage on every call. Each setter writes its value with apply. Lifecycle calls are forwarded to
 * the manager, which is released in onDestroy.
 */
package com.sellerex.br_282;

import AndGraph.AGGameManager;
import AndGraph.AGInputManager;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.WindowManager;

public class GameActivity extends Activity {

	private static final String pkgName = "com.sellerex.br_282";
	private static final String keyEfeitoSom = pkgName + ".efeitoSom";
	private static final String keyMusica = pkgName + ".musica";
	private static final String keyRecord = pkgName + ".recorde";
	private static final String keyCheckPoint = pkgName + ".checkpoint";
	private boolean playEfeitoSom;
	private boolean playMusica;
	private int recorde;
	private int pontuacao;
	private int checkPoint;

	public int getCheckPoint() {
		// Reads storage rather than the field, so a value written by setCheckPoint is seen here,
		// and 0 comes back when nothing was stored.
		checkPoint = prefs.getInt(keyCheckPoint, 0);
		return checkPoint;
	}

	public void setCheckPoint(int checkPoint) {
		this.checkPoint = checkPoint;
		prefs.edit().putInt(keyCheckPoint, this.checkPoint).apply();
	}

	private AGGameManager vrManager = null;

	private SharedPreferences prefs = null;

	private void carregaEfeitosSomMusica() {
		this.playEfeitoSom = prefs.getBoolean(keyEfeitoSom, true);
		this.playMusica = prefs.getBoolean(keyMusica, true);
	}

	public boolean isPlayEfeitoSom() {
		return playEfeitoSom;
	}

	public void setPlayEfeitoSom(boolean playEfeitoSom) {
		this.playEfeitoSom = playEfeitoSom;
		prefs.edit().putBoolean(keyEfeitoSom, this.playEfeitoSom).apply();
	}

	public boolean isPlayMusica() {
		return playMusica;
	}

	public void setPlayMusica(boolean playMusica) {
		this.playMusica = playMusica;
		prefs.edit().putBoolean(keyMusica, this.playMusica).apply();
	}

	public int getRecorde() {
		recorde = prefs.getInt(keyRecord, 0);
		return recorde;
	}

	public void setRecorde(int recorde) {
		this.recorde = recorde;
		prefs.edit().putInt(keyRecord, this.recorde).apply();
	}

	public int getPontuacao() {
		return pontuacao;
	}

	/**
	 * The record changes only on a strictly higher score: with a stored record of 120, a score of
	 * 150 becomes the new record, while 120 leaves it unchanged.
	 */
	public void setPontuacao(int pontuacao) {
		this.pontuacao = pontuacao;
		int recorde = getRecorde();
		if (this.pontuacao > recorde) {
			setRecorde(pontuacao);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		super.onCreate(savedInstanceState);
		// prefs stays null until this line, so no accessor that touches it may run before
		// onCreate, and the flags are loaded before any scene is added.
		prefs = getSharedPreferences(pkgName, MODE_PRIVATE);
		carregaEfeitosSomMusica();
		vrManager = new AGGameManager(this, true);
		vrManager.addScene(new Intro(vrManager));
		vrManager.addScene(new Menu(vrManager));
		vrManager.addScene(new Jogo(vrManager));
		vrManager.addScene(new Recorde(vrManager));
		vrManager.addScene(new Creditos(vrManager));
		vrManager.addScene(new CheckPoint(vrManager));
	}

	@Override
	protected void onPause() {
		super.onPause();
		vrManager.onPause();
	}

	@Override
	public void onBackPressed() {
		// This replaces the default finishing of the activity: Back only raises the library's
		// flag, leaving the reaction to code that reads it.
		AGInputManager.vrTouchEvents.bBackButtonClicked = true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		vrManager.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		vrManager.release();
		vrManager = null;
		System.gc();
	}

}
