package aljx.java.util.file.filter;

import java.io.File;
import java.io.FileFilter;

/**
 * Returns true if the file is a directory, false if null or not directory.
 *
 *
 *
 */
public class IsDirectory implements FileFilter {

	@Override
	public boolean accept(File pathname) {

		// Checks null first, so null returns false instead of throwing.
		boolean result =  (pathname != null && pathname.isDirectory() );

		return result;
	}


}
