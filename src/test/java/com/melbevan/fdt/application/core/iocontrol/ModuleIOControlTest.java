/*
 * Tests ModuleIOControl on an in-process module at 0x7E0 with DID 0x30B, which starts in the
 * default session and locked. JUnit builds fresh fields for each test, so session and unlock state
 * never carry between tests. The module needs an extended session before security access, and
 * security access before an adjustment.
 */
package com.melbevan.fdt.application.core.iocontrol;

import static org.junit.Assert.*;

import com.melbevan.fdt.application.core.comms.CommsServices;
import com.melbevan.fdt.comms.ModuleController;
import com.melbevan.fdt.comms.types.SessionName;

import org.junit.Test;

public class ModuleIOControlTest {
	private final ModuleController module = new ModuleController(0x7E0, true, 0x30B);
	private final ModuleIOControl io = new ModuleIOControl(new CommsServices(module), 0x7E0);

	@Test
	public void missingModuleOrDidReportsFalse() throws Exception {
		// 0x7E8 has no module in the map, so each lookup fails and every call reports null or
		// false rather than throwing.
		final ModuleIOControl noModule = new ModuleIOControl(new CommsServices(module), 0x7E8);
		assertNull(noModule.getModuleController());
		assertNull(noModule.getDidController(0x30B));
		assertFalse(noModule.sendSecurityAccess());
		assertFalse(noModule.shortTermAdjustment(300));
		assertFalse(noModule.returnControlToECU(0x7E8));
		// A module with no DIDs, put in an extended session, so the failures come from the missing
		// DID alone.
		final ModuleController noDid = new ModuleController(0x7E0, true);
		noDid.enterDiagnosticSession(SessionName.EXTENDED, false);
		final ModuleIOControl noDidIo = new ModuleIOControl(new CommsServices(noDid), 0x7E0);
		assertFalse(noDidIo.shortTermAdjustment(300));
		assertFalse(noDidIo.returnControlToECU(0x7E0));
	}

	@Test
	public void securityAccessNeedsExtendedSession() throws Exception {
		assertFalse(io.sendSecurityAccess());
		module.enterDiagnosticSession(SessionName.EXTENDED, false);
		assertTrue(io.sendSecurityAccess());
	}

	@Test
	public void shortTermAdjustmentSendsLowByteOnceUnlocked() throws Exception {
		module.enterDiagnosticSession(SessionName.EXTENDED, false);
		assertFalse(io.shortTermAdjustment(300));
		assertNull(io.getDidController(0x30B).getControlState());
		io.sendSecurityAccess();
		assertTrue(io.shortTermAdjustment(300));
		// Of 300, 0x12C, only the low byte 0x2C is held.
		assertArrayEquals(new byte[] { 0x2C }, io.getDidController(0x30B).getControlState());
	}

	@Test
	public void returnControlToECUReleasesTheDid() throws Exception {
		module.enterDiagnosticSession(SessionName.EXTENDED, false);
		io.sendSecurityAccess();
		io.shortTermAdjustment(300);
		assertTrue(io.returnControlToECU(0x7E0));
		assertNull(io.getDidController(0x30B).getControlState());
	}
}
