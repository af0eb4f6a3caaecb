/*
 * Gives app-wide access to one ExoPlayer created with a renderer count of 1 when the class loads.
 * getPlayer returns that player, or a new player that is not stored if the field is null.
 */
package com.mivavex.swameka;

import com.google.android.exoplayer.ExoPlayer;

public final class PlayerHolder {
	private static PlayerHolder instance = new PlayerHolder();
	private static ExoPlayer player;
	static  {
		player = ExoPlayer.Factory.newInstance(1);
	}

	public static ExoPlayer getPlayer() {
		if (player != null )
			return player;
		return ExoPlayer.Factory.newInstance(1);
	}

}
