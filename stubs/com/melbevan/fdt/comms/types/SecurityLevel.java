// Stand-in for the diagnostic platform's comms layer (outside code that no registry serves).
package com.melbevan.fdt.comms.types;

public enum SecurityLevel {
	LEVEL_3
}
