package dp.android.framework;

/**
 * One screen of the game. The game's frame loop calls update, then present, every frame with the
 * seconds since the last one.
 */
public abstract class Screen {
	protected final Game game;

	public Screen(Game game) {
		this.game = game;
	}

	public abstract void update(float deltaTime);

	public abstract void present(float deltaTime);

	public abstract void pause();

	public abstract void resume();

	public abstract void dispose();
}
