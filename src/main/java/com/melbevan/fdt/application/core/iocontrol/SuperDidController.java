/*
 * Wraps a DidController fixed at construction and holds a parameter string that stays null until
 * setParameter is called.
 */
package com.melbevan.fdt.application.core.iocontrol;

import com.melbevan.fdt.comms.DidController;

/**
 * One signal's DID controller, with the signal's DATALOGGER_ALGORITHM parameter.
 */
public class SuperDidController {
	private final DidController didController;
	private String parameter;

	public SuperDidController(DidController didController) {
		this.didController = didController;
	}

	public void setParameter(String parameter) {
		this.parameter = parameter;
	}
}
