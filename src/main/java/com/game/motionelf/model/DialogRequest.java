package com.game.motionelf.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A download waiting behind warnings: the messages still to confirm, one dialog each, the kind of
 * the dialog on show (1 asks to install the driver, 0 asks to go on) and the download itself.
 */
public class DialogRequest {
	public List messages = new ArrayList();
	public int type = 0;
	public DownloadParams params = null;

	public DialogRequest() {
	}
}
