package com.gntv.tv.common.ap;

/**
 * The viewer level (normal or children). The app registers a listener that gives the level, 3D support
 * and its interface version; the sign-in hands them to the server.
 */
public class LevelManager {
	private static LevelManager instance = new LevelManager();
	private LevelManagerListener listener;
	private Level currentLevel;

	private LevelManager() {
	}

	public static LevelManager GetInstance() {
		return instance;
	}

	public void setLevelManagerListener(LevelManagerListener listener) {
		this.listener = listener;
	}

	public LevelManagerListener getLevelManagerListener() {
		return listener;
	}

	/** Null until the listener or the app sets a level. */
	public Level getCurrentLevel() {
		return currentLevel;
	}

	public void setCurrentLevel(Level level) {
		this.currentLevel = level;
	}

	public enum Level {
		LEVEL_NORMAL, LEVEL_CHILDREN
	}

	public interface LevelManagerListener {
		boolean getSupport3D();

		Level getLevel();

		String getInterfaceVersionCode();
	}
}
