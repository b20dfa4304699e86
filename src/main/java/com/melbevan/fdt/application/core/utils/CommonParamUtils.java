/*
 * Looks up one named parameter in a signal's map; a null signal makes the call throw
 * NullPointerException.
 */
package com.melbevan.fdt.application.core.utils;

import com.melbevan.otx.services.vehicle.model.Signal;

public final class CommonParamUtils {
	private CommonParamUtils() {
	}

	/**
	 * The signal's parameter of that name, or null when it has none.
	 */
	public static String getSignalParameter(Signal signal, String name) {
		return signal.getParameters().get(name);
	}
}
