/*
 * Turns any comms failure into an NRCodeOrError, keeping the module's code when the failure was a
 * negative response and NO_CODE otherwise.
 */
package com.melbevan.fdt.application.core.dtc;

import com.melbevan.fdt.comms.exceptions.FdtCommsException;
import com.melbevan.fdt.comms.exceptions.NegativeResponsesException;

public final class NRCHandler {
	private NRCHandler() {
	}

	/**
	 * A negative response gives its code; any other failure gives its message.
	 */
	public static NRCodeOrError handleFdtCommsExceptions(FdtCommsException e) {
		if (e instanceof NegativeResponsesException) {
			return new NRCodeOrError(((NegativeResponsesException) e).getNegResCode(), e.getMessage());
		}
		// A plain lookup failure from CommsServices, for example, lands here with its message.
		return new NRCodeOrError(NRCodeOrError.NO_CODE, e.getMessage());
	}
}
