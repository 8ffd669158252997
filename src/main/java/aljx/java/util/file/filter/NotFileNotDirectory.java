package aljx.java.util.file.filter;

import java.io.File;
import java.io.FileFilter;

/**
 * Returns true if the file is not a file and not a directory.
 *
 * Returns false if null.
 *
 *
 */
public class NotFileNotDirectory implements FileFilter {

	@Override
	public boolean accept(File pathname) {

		// Also true for a path that does not exist, since both checks fail.
		boolean result =  (pathname != null && !pathname.isFile() && !pathname.isDirectory() );

		return result;
	}


}
