/*
 * Holds one constant integer resource identifier for an XML resource.
 */
package com.lenovo.lsf.lenovoid;

public final class R$xml
{
	public static final int motoid_lsf_file_paths = 0x7f160006;
}
