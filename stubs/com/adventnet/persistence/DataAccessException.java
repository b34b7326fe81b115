/* Stand-in for the AdventNet persistence framework's DataAccessException. */
package com.adventnet.persistence;

public class DataAccessException extends Exception {
	public DataAccessException(String message) {
		super(message);
	}

	public DataAccessException(Throwable cause) {
		super(cause);
	}
}
