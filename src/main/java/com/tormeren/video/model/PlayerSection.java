package com.tormeren.video.model;

import java.util.List;

/**
 * Holds one VideoPlayDetail with a list of players and an index. The list is kept as given.
 */
public class PlayerSection {

	private VideoPlayDetail player;
	private List players;
	int index;
	public VideoPlayDetail getPlayer() {
		return player;
	}
	public void setIndex(int index) {
		this.index = index;
	}
	public void setPlayer(VideoPlayDetail player) {
		this.player = player;
	}
	public void setPlayers(List players) {
		this.players = players;
	}
	public List getPlayers(){
		return players;
	}
	
	public int getIndex() {
		return index;
	}
	
}
