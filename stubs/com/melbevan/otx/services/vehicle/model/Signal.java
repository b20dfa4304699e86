// Stand-in for the OTX vehicle model's signal (outside code that no registry serves): the DID it is read
// from and its named parameters.
package com.melbevan.otx.services.vehicle.model;

import java.util.Map;

public class Signal {
	private final int name;
	private final Map<String, String> parameters;

	public Signal(int name, Map<String, String> parameters) {
		this.name = name;
		this.parameters = parameters;
	}

	/** The DID the signal is read from. */
	public int getName() {
		return name;
	}

	public Map<String, String> getParameters() {
		return parameters;
	}
}
