/*
 * Timer task whose every run repeats the static update check and stores the outcome in the shared
 * master handler.
 */
package me.obretix.AcceptTheRules.Event;

import java.util.TimerTask;

import me.obretix.AcceptTheRules.Base.MasterHandler;
import me.obretix.AcceptTheRules.Handler.FunctionHandler;

public class UpdateMessageEvent extends TimerTask {

	private FunctionHandler function;
	private MasterHandler handler;

	public UpdateMessageEvent(FunctionHandler function, MasterHandler handler) {
		this.function = function;
		this.handler = handler;
	}

	@Override
	public void run() {
		// Each run overwrites the previous value, so readers of updateChecked see the latest
		// check.
		this.handler.updateChecked = FunctionHandler.updateCheck(false);
	}

}
