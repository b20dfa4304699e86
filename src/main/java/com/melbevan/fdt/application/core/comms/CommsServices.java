/*
 * Indexes the given module controllers by node address so callers can fetch one by address; an
 * address with no module fails with FdtCommsException instead of giving null.
 */
package com.melbevan.fdt.application.core.comms;

import com.melbevan.fdt.comms.ModuleController;
import com.melbevan.fdt.comms.exceptions.FdtCommsException;

import java.util.HashMap;
import java.util.Map;

/**
 * The vehicle's modules, looked up by node address.
 */
public class CommsServices {
	private final Map<Integer, ModuleController> modules = new HashMap<>();

	public CommsServices(ModuleController... modules) {
		for (ModuleController module : modules) {
			// Two modules with the same node address: the later one replaces the earlier.
			this.modules.put(module.getNodeAddress(), module);
		}
	}

	public ModuleController getModuleController(int nodeAddress) throws FdtCommsException {
		final ModuleController module = modules.get(nodeAddress);
		if (module == null) {
			throw new FdtCommsException("No module at node address 0x" + Integer.toHexString(nodeAddress));
		}
		return module;
	}
}
