/*
 * Tests SuperModuleController on an in-process module at 0x7E0 with DIDs 0x30B and 0xF40C and
 * extended sessions allowed. Failures do not throw: methods return false or null and keep the
 * negative response code for getNrcOrError. The third constructor argument decides whether
 * sendSecurityAccess may open an extended session itself.
 */
package com.melbevan.fdt.application.core.iocontrol;

import static org.junit.Assert.*;

import com.melbevan.fdt.application.core.comms.CommsServices;
import com.melbevan.fdt.comms.ModuleController;
import com.melbevan.otx.services.vehicle.model.Signal;

import java.util.Map;

import org.junit.Test;

public class SuperModuleControllerTest {
	private final ModuleController module = new ModuleController(0x7E0, true, 0x30B, 0xF40C);

	@Test
	public void didControllerIsCachedPerSignalAndMissingDidRecordsNrc() {
		final SuperModuleController controller = new SuperModuleController(0x7E0, module, true);
		final Signal signal = new Signal(0xF40C, Map.of("DATALOGGER_ALGORITHM", "RAW"));
		assertNotNull(controller.getDidController(signal));
		// Repeated lookups of one signal give the same object, so its controller is built once.
		assertSame(controller.getDidController(signal), controller.getDidController(signal));
		// 0x1234 is not a DID of the module, which answers 0x31, request out of range.
		assertNull(controller.getDidController(new Signal(0x1234, Map.of())));
		assertEquals(0x31, controller.getNrcOrError().getNegResCode());
	}

	@Test
	public void securityAccessRetriesThroughExtendedSessionOnSingleRateModule() {
		final SuperModuleController controller = new SuperModuleController(0x7E0, module, true);
		assertTrue(controller.sendSecurityAccess());
		assertTrue(controller.isSessionExtended());
		// A separate ModuleIOControl on the same module can adjust, because the session and unlock
		// live in the module.
		assertTrue(new ModuleIOControl(new CommsServices(module), 0x7E0).shortTermAdjustment(300));
	}

	@Test
	public void securityAccessFailsWithoutSessionOnOtherModules() {
		final SuperModuleController controller = new SuperModuleController(0x7E0, module, false);
		assertFalse(controller.sendSecurityAccess());
		// Without the retry the module stays in its default session and answers 0x7F.
		assertEquals(0x7F, controller.getNrcOrError().getNegResCode());
	}

	@Test
	public void refusedExtendedSessionLeavesFlagAndRecordsNrc() {
		final SuperModuleController controller = new SuperModuleController(0x7E0,
				new ModuleController(0x7E0, false, 0x30B), true);
		assertFalse(controller.enterDiagnosticSession());
		assertFalse(controller.isSessionExtended());
		// A module that refuses an extended session answers 0x22.
		assertEquals(0x22, controller.getNrcOrError().getNegResCode());
	}

	@Test
	public void exitDiagnosticSessionReturnsModuleToDefault() {
		final SuperModuleController controller = new SuperModuleController(0x7E0, module, true);
		controller.sendSecurityAccess();
		assertTrue(controller.exitDiagnosticSession());
		assertFalse(controller.isSessionExtended());
		// Leaving the session returns the module to default, which also relocks it.
		assertFalse(new ModuleIOControl(new CommsServices(module), 0x7E0).sendSecurityAccess());
	}
}
