package com.mirono.player.lib.core.interfaces;

/**
 * What a player does, and the states it reports through getCurrentStatus.
 */
public interface IPlayer {

	enum Status {
		IDLE, Preparing, Prepared, Playing, Pause, Error
	}

	void start();

	void start(int msec);

	void pause();

	void seekTo(int msec);

	void stop();

	void reset();

	void release();

	int getDuration();

	int getCurrentPosition();

	Status getCurrentStatus();
}
