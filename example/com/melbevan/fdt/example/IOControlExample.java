/*
 * Runs the host's I/O-control sequence against one in-process module, then prints each generator's
 * next() and seed(). The same ModuleController reaches ModuleIOControl through CommsServices by
 * node address, and reaches SuperModuleController directly, so a session or unlock made through
 * one is seen by the other. Order matters: security access puts the module in an extended session
 * and unlocks it, the adjustment then holds a state, returning control releases it, and leaving
 * the session relocks the module.
 */
package com.melbevan.fdt.example;

import com.melbevan.fdt.application.core.comms.CommsServices;
import com.melbevan.fdt.application.core.iocontrol.ModuleIOControl;
import com.melbevan.fdt.application.core.iocontrol.SuperModuleController;
import com.melbevan.fdt.comms.ModuleController;
import com.melbevan.otx.services.vehicle.model.Signal;

import elsarex.ShiftGenerator;
import elsarex.SplitMixGenerator;
import elsarex.TwoWordGenerator;
import elsarex.WordStateGenerator;

import java.util.Map;

/**
 * Does the host's part over the stand-in vehicle: one module at 0x7E0, then the I/O-control jobs and
 * the generators, one result a line.
 */
public class IOControlExample {
	public static void main(String[] args) {
		final int nodeAddress = 0x7E0;
		final int signalDid = 0xF40C;
		final ModuleController module = new ModuleController(nodeAddress, true, 0x30B, signalDid);
		final Signal signal = new Signal(signalDid, Map.of("DATALOGGER_ALGORITHM", "RAW"));
		final ModuleIOControl ioControl = new ModuleIOControl(new CommsServices(module), nodeAddress);
		final SuperModuleController superModule = new SuperModuleController(nodeAddress, module, true);

		System.out.println("sendSecurityAccess (with retry): " + superModule.sendSecurityAccess());
		System.out.println("shortTermAdjustment(300): " + ioControl.shortTermAdjustment(300));
		// Valid only after a successful adjustment, since before it getControlState() is null and
		// indexing it throws; 300 is 0x12C, so the held byte is 0x2C.
		final byte held = ioControl.getDidController(0x30B).getControlState()[0];
		System.out.println(String.format("module holds for DID 0x30B: 0x%02X", held));
		System.out.println("returnControlToECU: " + ioControl.returnControlToECU(nodeAddress));
		System.out.println("getDidController(signal) found: " + (superModule.getDidController(signal) != null));
		System.out.println("exitDiagnosticSession: " + superModule.exitDiagnosticSession());

		// The generators keep static state, so each call moves the state the next call sees.
		System.out.println("ShiftGenerator.next(): " + ShiftGenerator.next());
		System.out.println("ShiftGenerator.seed(): " + ShiftGenerator.seed());
		System.out.println("SplitMixGenerator.next(): " + SplitMixGenerator.next());
		System.out.println("SplitMixGenerator.seed(): " + SplitMixGenerator.seed());
		System.out.println("TwoWordGenerator.next(): " + TwoWordGenerator.next());
		System.out.println("TwoWordGenerator.seed(): " + TwoWordGenerator.seed());
		System.out.println("WordStateGenerator.next(): " + WordStateGenerator.next());
		System.out.println("WordStateGenerator.seed(): " + WordStateGenerator.seed());
	}
}
