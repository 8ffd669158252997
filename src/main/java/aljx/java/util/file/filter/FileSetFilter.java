package aljx.java.util.file.filter;

import java.io.File;
import java.io.FileFilter;
import java.util.HashSet;
import java.util.Set;

/**
 * Rejects exactly the given files and accepts every other. Files are compared by absolute path,
 * so a relative and an absolute name of one file are the same.
 *
 */
public class FileSetFilter implements FileFilter {

	private final Set<String> excludePathSet = new HashSet<>();

	public static FileSetFilter excludeInstance( File ... excludeFileArr ) {
		FileSetFilter filter = new FileSetFilter();
		for ( File file : excludeFileArr ) {
			filter.excludePathSet.add( file.getAbsolutePath() );
		}
		return filter;
	}

	@Override
	public boolean accept( File pathname ) {
		return pathname != null && !this.excludePathSet.contains( pathname.getAbsolutePath() );
	}

}
