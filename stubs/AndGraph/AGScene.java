// Stand-in for the game's 2D engine (package AndGraph): a scene of the game, with its sprites and
// its background colour.
package AndGraph;

import android.graphics.BitmapFactory;
import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

public abstract class AGScene {

	public AGGameManager vrGameManager;
	final List<AGSprite> vrSprites = new ArrayList<>();
	int iCorFundo = Color.BLACK;

	public AGScene(AGGameManager vrGameManager) {
		this.vrGameManager = vrGameManager;
	}

	public abstract void init();

	public abstract void restart();

	public abstract void stop();

	public abstract void loop();

	public void render() {
		for (AGSprite vrSprite : vrSprites) {
			if (vrSprite.bAutoRender) {
				vrSprite.render();
			}
		}
	}

	public AGSprite createSprite(int iImagem, int iColunas, int iLinhas) {
		AGSprite vrSprite = new AGSprite(vrGameManager,
			BitmapFactory.decodeResource(vrGameManager.vrActivity.getResources(), iImagem), iColunas, iLinhas);
		vrSprites.add(vrSprite);
		return vrSprite;
	}

	public void setSceneBackgroundColor(float fVermelho, float fVerde, float fAzul) {
		iCorFundo = Color.rgb((int) fVermelho, (int) fVerde, (int) fAzul);
	}

}
