package com.game.motionelf.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A game launch waiting behind warnings: the messages still to confirm, one dialog each, the kind
 * of the dialog on show (1 is the missing-driver warning, 0 any other) and the game's package.
 */
public class InstallDialogRequest {
	public List messages = new ArrayList();
	public int type = 0;
	public String key = "";

	public InstallDialogRequest(String key) {
		this.key = key;
	}
}
