/*
 * Sends input/output control commands to one module, picked by its node address, through the comms
 * services. The module controller and the DID controller are each created lazily and cached in
 * fields, so each command first resolves the controller it needs, then sends. The three command
 * methods report the outcome as a boolean and log comms failures instead of throwing. Some steps
 * also write the static counter that all instances share.
 */
package com.melbevan.fdt.application.core.iocontrol;

import com.melbevan.etis.runtime.utils.io.ByteCollection;
import com.melbevan.fdt.application.core.comms.CommsServices;
import com.melbevan.fdt.comms.DidController;
import com.melbevan.fdt.comms.ModuleController;
import com.melbevan.fdt.comms.exceptions.FdtCommsException;
import com.melbevan.fdt.comms.types.SecurityLevel;

import java.nio.ByteBuffer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ModuleIOControl
{
	private static final transient Logger LOG = LoggerFactory.getLogger(ModuleIOControl.class);

	private DidController didController = null;
	private ModuleController moduleController = null;
	private CommsServices commsService;
	private int moduleNodeAddress;

	/**
	 * Passed as the mask to both the short-term adjustment and the return-control calls.
	 */
	final static ByteCollection PB_FINAL_MASK = new ByteCollection(0);
	final static ByteCollection PB_FINAL_VALUE = new ByteCollection((byte) 0xFF, 1);

	final static int INJ_RUN_CTRL = 0x30B;

	public ModuleIOControl(final CommsServices commsService, final int moduleNodeAddress)
	{
		this.commsService = commsService;
		this.moduleNodeAddress = moduleNodeAddress;
		// If this lookup fails the field stays null, and later calls retry it through
		// getModuleController.
		moduleController = getModuleController();
	}

	public boolean shortTermAdjustment(final int value)
	{
		boolean success = false;
		// only the lowest byte of the value is sent
		final byte[] vals = ByteBuffer.allocate(4).putInt(value).array();
		// ByteBuffer writes big-endian, so index 3 holds the low byte; for example, 300 (0x12C) is
		// sent as 0x2C.
		ByteCollection applicationRecord = new ByteCollection(vals[3], 1);
		try
		{
			final DidController controller = getDidController(INJ_RUN_CTRL);
			// A null controller means no module controller or a failed creation, so nothing is
			// sent and false is returned.
			if (controller != null)
			{
				controller.shortTermAdjustment(applicationRecord, PB_FINAL_MASK);
				success = true;
			}
		}
		catch (final FdtCommsException | IllegalArgumentException e)
		{
			LOG.info(e.getMessage() + e + ": FAILED shortTermAdjustment - ModifyPID ");
		}
		return success;
	}

	public boolean returnControlToECU(final int rawModuleNodeAddress)
	{
		boolean success = false;
		try
		{
			final DidController controller = getDidController(INJ_RUN_CTRL);
			if (controller != null)
			{
				controller.returnControlToECU(PB_FINAL_MASK);
				counter = 3;
				success = true;
			}
		}
		catch (final FdtCommsException e)
		{
			LOG.error("returnControlToECU" + e);
			LOG.info(e.getMessage() + ": FAILED returnControlToECU - Exit Command ");
		}
		return success;
	}

	public boolean sendSecurityAccess()
	{
		try
		{
			// This call fills the cached field when it is null, so the line below can use the
			// field directly.
			if (getModuleController() == null)
			{
				return false;
			}
			moduleController.requestSecurityAccess(SecurityLevel.LEVEL_3);
			return true;
		}
		catch (final FdtCommsException e)
		{
			LOG.error("sendSecurityAccess" + e);
			LOG.info(e.getMessage() + ":Security Request failed for module");
			counter = 21;
			return false;
		}
	}

	/**
	 * The controller is created on the first call and cached; later calls return it whatever DID
	 * they pass. With no module controller, null is returned; if creation fails, the error is logged
	 * and null is returned.
	 */
	public DidController getDidController(final int did)
	{
		try
		{
			if (didController == null && getModuleController() != null)
			{
				didController = moduleController.createDidController(did);
			}
			return didController;
		}
		catch (final FdtCommsException e)
		{
			LOG.info(e.toString() + ":Failed to create DidController for DID:" + did);
		}
		return null;
	}

	public ModuleController getModuleController()
	{
		try
		{
			if (moduleController == null)
			{
				// The counter is set before each attempt, even one that then fails.
				counter = 8;
				moduleController = commsService.getModuleController(moduleNodeAddress);
			}
			return moduleController;
		}
		catch (final FdtCommsException e)
		{
			LOG.error("getModuleController failed", e);
		}
		// Reached only after a failure, when the field is still null.
		return moduleController;
	}

	// shared state updated by the I/O control operations
	public static int counter = 39;
	/**
	 * These fields are public and static, so every instance sees, and any code can change, the
	 * same values.
	 */
	public static int step = 1;

	public static int modulus = 2;
	public static int expected = 0;
}
