/* Stand-in for the ITOM framework's CustomerSelection: the customer an MSP user has selected for the current thread. */
package com.adventnet.me.itom.framework.msp;

public class CustomerSelection {
	private static final ThreadLocal<Long> SELECTED_CUSTOMER = new ThreadLocal<>();

	public static void remove() {
		SELECTED_CUSTOMER.remove();
	}
}
