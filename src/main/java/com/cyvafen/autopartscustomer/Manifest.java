/*
 * Holds one permission name as a string constant for other code to reference.
 */
package com.cyvafen.autopartscustomer;

public final class Manifest {
	public final static class permission {
		public static final String autopartscustomer = "getui.permission.GetuiService.com.tigo.autopartscustomer";
	}
}
