// Stand-in for the diagnostic platform's comms layer and the vehicle module (ECU) behind it, a device
// that is not rebuilt: one module's session, security and I/O-control state kept in process, refused
// with the negative response codes a UDS module sends.
package com.melbevan.fdt.comms;

import com.melbevan.fdt.comms.exceptions.FdtCommsException;
import com.melbevan.fdt.comms.exceptions.NegativeResponsesException;
import com.melbevan.fdt.comms.types.SecurityLevel;
import com.melbevan.fdt.comms.types.SessionName;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class ModuleController {
	static final int CONDITIONS_NOT_CORRECT = 0x22;
	static final int REQUEST_OUT_OF_RANGE = 0x31;
	static final int SECURITY_ACCESS_DENIED = 0x33;
	static final int SERVICE_NOT_SUPPORTED_IN_ACTIVE_SESSION = 0x7F;

	private final int nodeAddress;
	private final boolean extendedAllowed;
	private final Set<Integer> dids = new HashSet<>();
	private SessionName session = SessionName.DEFAULT;
	boolean unlocked = false;
	/** Control state held per DID; a DID with none is under the ECU's control. */
	final Map<Integer, byte[]> heldControlStates = new HashMap<>();

	public ModuleController(int nodeAddress, boolean extendedAllowed, int... dids) {
		this.nodeAddress = nodeAddress;
		this.extendedAllowed = extendedAllowed;
		for (int did : dids) {
			this.dids.add(did);
		}
	}

	public int getNodeAddress() {
		return nodeAddress;
	}

	public void enterDiagnosticSession(SessionName sessionName, boolean suppressResponse) throws FdtCommsException {
		if (sessionName == SessionName.EXTENDED && !extendedAllowed) {
			throw new NegativeResponsesException(CONDITIONS_NOT_CORRECT);
		}
		session = sessionName;
		if (sessionName == SessionName.DEFAULT) {
			unlocked = false;
		}
	}

	public void requestSecurityAccess(SecurityLevel level) throws FdtCommsException {
		requireNonDefaultSession();
		unlocked = true;
	}

	public DidController createDidController(int did) throws FdtCommsException {
		if (!dids.contains(did)) {
			throw new NegativeResponsesException(REQUEST_OUT_OF_RANGE);
		}
		return new DidController(this, did);
	}

	void requireNonDefaultSession() throws NegativeResponsesException {
		if (session == SessionName.DEFAULT) {
			throw new NegativeResponsesException(SERVICE_NOT_SUPPORTED_IN_ACTIVE_SESSION);
		}
	}
}
