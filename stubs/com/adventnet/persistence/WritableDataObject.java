/* Stand-in for the AdventNet persistence framework's WritableDataObject. */
package com.adventnet.persistence;

public class WritableDataObject extends DataObject {
}
