// Stand-in for the diagnostic platform's comms layer (outside code that no registry serves): a module
// answered with a negative response code.
package com.melbevan.fdt.comms.exceptions;

public class NegativeResponsesException extends FdtCommsException {
	private final int negResCode;

	public NegativeResponsesException(int negResCode) {
		super(String.format("Negative response 0x%02X", negResCode));
		this.negResCode = negResCode;
	}

	public int getNegResCode() {
		return negResCode;
	}
}
