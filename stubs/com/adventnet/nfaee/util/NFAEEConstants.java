/* Stand-in for NetFlow Analyzer enterprise edition's constants: this server is no collector. */
package com.adventnet.nfaee.util;

public class NFAEEConstants {
	public static CollectorDetails collDetails = null;
}
