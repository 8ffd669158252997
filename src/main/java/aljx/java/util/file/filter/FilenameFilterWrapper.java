/*
 * Adapts a FilenameFilter to the FileFilter interface by splitting each File into its parent
 * directory and its name before delegating.
 */
package aljx.java.util.file.filter;

import java.io.File;
import java.io.FileFilter;
import java.io.FilenameFilter;

/**
 * Wraps FilenameFilter in a FileFilter
 *
 */
public class FilenameFilterWrapper implements FileFilter {

	private FilenameFilter filenameFilter;

	public FilenameFilterWrapper(FilenameFilter filenameFilter) {
		super();
		this.filenameFilter = filenameFilter;
	}

	/* (non-Javadoc)
	 * @see java.io.FileFilter#accept(java.io.File)
	 */
	@Override
	public boolean accept( File aFile ) {

		boolean result = false;
		// A null File or any exception from the wrapped filter yields false; a File with no parent
		// passes null as the directory.
		try {
			if ( filenameFilter.accept( aFile.getParentFile(), aFile.getName() )   ) {
				result = true;
			}
		} catch ( Exception ex ) {
			result = false;
		}
		return result;
	}

}
