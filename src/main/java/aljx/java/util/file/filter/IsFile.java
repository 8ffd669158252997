package aljx.java.util.file.filter;

import java.io.File;
import java.io.FileFilter;

/**
 * Returns true if the file is a file, false if null or not file.
 *
 *
 *
 */
public class IsFile implements FileFilter {

	@Override
	public boolean accept(File pathname) {

		// Checks null first. A path that does not exist is not a file.
		boolean result =  (pathname != null && pathname.isFile() );

		return result;
	}


}
