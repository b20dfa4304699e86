// Stand-in for the diagnostic platform's comms layer (outside code that no registry serves): I/O control
// of one DID on the in-process module of ModuleController.
package com.melbevan.fdt.comms;

import com.melbevan.etis.runtime.utils.io.ByteCollection;
import com.melbevan.fdt.comms.exceptions.FdtCommsException;
import com.melbevan.fdt.comms.exceptions.NegativeResponsesException;

public class DidController {
	private final ModuleController module;
	private final int did;

	DidController(ModuleController module, int did) {
		this.module = module;
		this.did = did;
	}

	public void shortTermAdjustment(ByteCollection controlState, ByteCollection mask) throws FdtCommsException {
		module.requireNonDefaultSession();
		if (!module.unlocked) {
			throw new NegativeResponsesException(ModuleController.SECURITY_ACCESS_DENIED);
		}
		final byte[] state = controlState.toByteArray();
		if (state.length == 0) {
			throw new IllegalArgumentException("Empty control state for DID " + did);
		}
		module.heldControlStates.put(did, state);
	}

	public void returnControlToECU(ByteCollection mask) throws FdtCommsException {
		module.requireNonDefaultSession();
		module.heldControlStates.remove(did);
	}

	/** The control state the module holds for this DID, or null while the ECU has control. */
	public byte[] getControlState() {
		return module.heldControlStates.get(did);
	}
}
