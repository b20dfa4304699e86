// Stand-in for the diagnostic platform's comms layer (outside code that no registry serves): a failed
// request to a vehicle module.
package com.melbevan.fdt.comms.exceptions;

public class FdtCommsException extends Exception {
	public FdtCommsException(String message) {
		super(message);
	}
}
