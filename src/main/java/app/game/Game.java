package app.game;

import javax.microedition.lcdui.Graphics;

/**
 * The engine: it holds the canvas and its off-screen Graphics, and its thread plays the opening.
 */
public class Game extends Screen implements Runnable
{
	static Game engine;
	
	public Renderer canvas;
	
	Graphics buffer;
	
	/**
	 * One row of pixels; drawPixels repeats it down the screen.
	 */
	int[] rowPixels;
	
	/**
	 * Translucent, so that the layers of the fades add up.
	 */
	int fillColor = 0x40FFFFFF;
	
	public Game()
	{
		engine = this;
		canvas = new Renderer();
		buffer = canvas.graphics();
		rowPixels = new int[Renderer.screenWidth];
	}
	
	/**
	 * Forgets the keys pressed so far.
	 */
	void reset()
	{
		canvas.getKeyStates();
	}
	
	/**
	 * The game keys pressed since the last read.
	 */
	int pollKey()
	{
		return canvas.getKeyStates();
	}
	
	void newRow()
	{
		Renderer.clear(buffer, 0);
	}
	
	void endRow()
	{
		Renderer.flush(buffer);
		canvas.flushGraphics();
	}
	
	public void run()
	{
		Navigator.navigate(false, stateStart);
		scrollLines(GameText.versionInfo());
	}
}
