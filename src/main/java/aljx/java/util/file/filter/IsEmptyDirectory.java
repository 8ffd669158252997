package aljx.java.util.file.filter;

import java.io.File;
import java.io.FileFilter;

/**
 * Returns true if the file is a directory with no entries, false if null, not directory or not
 * empty.
 *
 */
public class IsEmptyDirectory implements FileFilter {

	@Override
	public boolean accept(File pathname) {

		String[] children = (pathname != null && pathname.isDirectory() ) ? pathname.list() : null;
		boolean result = ( children != null && children.length == 0 );

		return result;
	}


}
