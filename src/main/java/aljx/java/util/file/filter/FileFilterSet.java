/*
 * Lets a group of FileFilter objects be used wherever one FileFilter is expected; each constructor
 * passes its arguments unchanged to FilterSet.
 */
package aljx.java.util.file.filter;

import aljx.java.util.filter.FilterSet;

import java.io.File;
import java.io.FileFilter;

public class FileFilterSet extends FilterSet<File> implements FileFilter{


	public FileFilterSet() {
		super();

	}


	public FileFilterSet(FileFilter... filterArr) {
		super(filterArr);

	}


	public FileFilterSet( final boolean checkAll, FileFilter... filterArr ) {
		super( checkAll, filterArr );

	}


}
