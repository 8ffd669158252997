package aljx.java.util.file.filter;

import java.io.File;
import java.io.FileFilter;

/**
 * Accepts a file if its parent directory contains no directories.
 * Accepts a directory if it is empty.
 *
 */
public class IsBottomLevelFile implements FileFilter {

	@Override
	public boolean accept(File pathname) {

		boolean result = false;
		if (pathname != null && pathname.isDirectory() ) {
			File [] files = pathname.listFiles();
			// A null from listFiles is treated like an empty directory, so the directory is
			// accepted.
			if (files == null || files.length == 0 ) {
				result = true;
			}
		} else if (pathname != null && pathname.isFile() ){ //a file is bottom level if no sibling is a directory.
			File parentDir = pathname.getAbsoluteFile().getParentFile();
			// The absolute path is used, so a bare relative name is checked against its real
			// parent. A file with no parent is accepted without a check.
			if (parentDir == null  ){
				result = true;
			} else {
				File [] files = parentDir.listFiles();
				if ( files != null ) {
					result = true;
					for ( File curFile : files ) {
						// The file itself is not a directory, so it never counts against itself.
						if (curFile.isDirectory() ) {
							result = false;
							break;
						}
					}
				} else {
					// A parent that can't be listed also accepts.
					result = true;
				}
			 }

		} else {
			result = false;
		}

		return result;
	}


}
