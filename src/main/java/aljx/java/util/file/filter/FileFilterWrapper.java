/*
 * Adapts a FileFilter to the FilenameFilter interface by rebuilding the full File from the parent
 * directory and child name, then asking the wrapped filter.
 */
package aljx.java.util.file.filter;

import java.io.File;
import java.io.FileFilter;
import java.io.FilenameFilter;

/**
 * Wraps FileFilter in a FilenameFilter.
 *
 */
public class FileFilterWrapper implements FilenameFilter {

	private FileFilter fileFilter;

	public FileFilterWrapper(FileFilter fileFilter) {
		super();
		this.fileFilter = fileFilter;
	}

	/*
	 * (non-Javadoc)
	 * @see java.io.FilenameFilter#accept(java.io.File, java.lang.String)
	 */
	@Override
	public boolean accept(File aParentFile, String aChildPathName) {
		boolean result = false;
		// Any exception from the wrapped filter, including a null fileFilter, counts as a
		// rejection instead of being thrown.
		try {
			if ( fileFilter.accept(new File(aParentFile, aChildPathName)  )  ) {
				result = true;
			}
		} catch ( Exception ex) {
			result = false;
		}
		return result;
	}

}
