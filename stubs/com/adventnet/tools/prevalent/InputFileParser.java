/* Stand-in for the AdventNet licence framework's InputFileParser: no licence file is read, so it always refuses. */
package com.adventnet.tools.prevalent;

public class InputFileParser {
	public InputFileParser(String licenseFile) throws Exception {
		throw new Exception("No licence file is read by this installation: " + licenseFile);
	}

	public DataClass getDataClass() {
		return null;
	}
}
