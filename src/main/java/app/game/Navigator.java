package app.game;

/**
 * Moves the engine from one state to another and keeps the last move, so that it can be
 * repeated after a pause.
 */
public class Navigator
{
	static byte previousState, nextState;
	
	static boolean transition;
	
	static void navigate(byte from, byte to, boolean transition)
	{
		previousState = from;
		nextState = to;
		Navigator.transition = transition;
		Game.engine.status = to;
	}
	
	/**
	 * Navigates from the engine's current state.
	 */
	static void navigate(boolean transition, int to)
	{
		navigate(Game.engine.status, (byte) to, transition);
	}
}
