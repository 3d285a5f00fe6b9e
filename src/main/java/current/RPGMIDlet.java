package current;

import javax.microedition.midlet.MIDlet;

import app.game.Game;
import app.game.Renderer;

/**
 * The MIDlet the phone starts. The first startApp creates the engine and starts its thread;
 * a resume starts nothing new.
 */
public class RPGMIDlet extends MIDlet
{
	public static RPGMIDlet midlet;
	
	protected void startApp()
	{
		if (midlet == null)
		{
			midlet = this;
			Game game = new Game();
			Renderer.setCurrent(game.canvas);
			new Thread(game).start();
		}
	}
	
	/**
	 * The running scroll freezes on "Press any key to continue" until a key resumes it.
	 */
	protected void pauseApp()
	{
		Renderer.waitingForKey = true;
	}
	
	protected void destroyApp(boolean unconditional)
	{
	}
}
