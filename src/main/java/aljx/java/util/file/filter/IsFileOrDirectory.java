package aljx.java.util.file.filter;

import java.io.File;
import java.io.FileFilter;

/**
 * Returns true if the file is a file or directory, false if null or neither.
 *
 *
 *
 */
public class IsFileOrDirectory implements FileFilter {

	@Override
	public boolean accept(File pathname) {

		// A path that does not exist fails both checks, so it returns false.
		boolean result =  (pathname != null && (pathname.isFile() || pathname.isDirectory() ) );

		return result;
	}


}
