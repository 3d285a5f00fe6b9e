package app.game;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;

import current.RPGMIDlet;

/**
 * The game's full-screen canvas. The screens draw in a 176 x 200 window centred on it.
 */
public class Renderer extends GameCanvas
{
	/**
	 * Set while the MIDlet is paused; the scrolls wait for a key.
	 */
	public static boolean waitingForKey;
	
	static int screenWidth, screenHeight;
	
	/**
	 * The top left of the 176 x 200 window.
	 */
	static int originX, originY;
	
	/**
	 * The bottom of the scroll area.
	 */
	static int scrollEnd;
	
	static final int lineHeight = 16;
	
	/**
	 * The left margin of the scrolled lines in the window.
	 */
	static final int textOffset = 4;
	
	Renderer()
	{
		super(false);
		setFullScreenMode(true);
		screenWidth = getWidth();
		screenHeight = getHeight();
		originX = (screenWidth - 176) / 2;
		originY = (screenHeight - 200) / 2;
		scrollEnd = screenHeight;
	}
	
	/**
	 * Hands the canvas's off-screen Graphics to the engine.
	 */
	Graphics graphics()
	{
		return getGraphics();
	}
	
	static void clear(Graphics g, int color)
	{
		g.setColor(color);
		g.fillRect(0, 0, screenWidth, screenHeight);
	}
	
	/**
	 * Paints black the margins left and right of the 176-pixel window.
	 */
	static void flush(Graphics g)
	{
		g.setColor(0);
		g.fillRect(0, 0, originX, screenHeight);
		g.fillRect(originX + 176, 0, screenWidth - originX - 176, screenHeight);
	}
	
	static void pause(long ms)
	{
		try
		{
			Thread.sleep(ms);
		}
		catch (InterruptedException e)
		{
		}
	}
	
	public static void setCurrent(Displayable d)
	{
		Display.getDisplay(RPGMIDlet.midlet).setCurrent(d);
	}
}
