/* Stand-in for the ITOM framework's SAML support: whether the service-provider details were changed. */
package com.adventnet.me.itom.framework.usermgmnt.saml;

public class ITOMSAMLUtil {
	public static boolean isSPDetailsUpdated = false;
}
