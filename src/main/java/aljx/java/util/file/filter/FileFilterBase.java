package aljx.java.util.file.filter;

import java.io.File;
import java.io.FileFilter;
import java.util.List;

/**
 * Base class File filters.
 *
 * See FileSourceFilterBase for the matching rules. The name matched is the file's own name.
 *
 */
public abstract class FileFilterBase extends FileSourceFilterBase<File> implements FileFilter {

	//Accepts all files and directories.
	public FileFilterBase() {
		super();
	}

	/**
	 * Goes through acceptDirectories false, so every directory is rejected and files must match
	 * one pattern.
	 */
	public FileFilterBase(String... fileIncludeArr) {
		super( fileIncludeArr );
	}

	public FileFilterBase(List<String> fileIncludeList) {
		super(  fileIncludeList );
	}


	public FileFilterBase(List<String> fileIncludeList, List<String> fileExcludeList   ) {
		super( fileIncludeList, fileExcludeList  );
	}


	/**
	 * @param acceptDirectories : true accepts all directories, false rejects all directories.
	 * @param fileIncludeArr : java R.E strings a file must match.
	 */
	public FileFilterBase( final boolean acceptDirectories, String ... fileIncludeArr  ) {
		super( acceptDirectories, fileIncludeArr );
	}

	public FileFilterBase( final boolean acceptDirectories, List<String> fileIncludeList   ) {
		super( acceptDirectories, fileIncludeList  );
	}

	public FileFilterBase( final boolean acceptDirectories, List<String> fileIncludeList, List<String> fileExcludeList   ) {
		super( acceptDirectories, fileIncludeList, fileExcludeList  );
	}

	/**
	 * If not a Directory or file it will fail.
	 *
	 * @param fileIncludeRegExStrItemList : file includes, null accepts all files
	 * @param fileExcludeRegExStrItemList : file excludes
	 * @param dirIncludeRegExStrItemList : directory includes, null accepts all directories
	 * @param dirExcludeRegExStrItemList : directory excludes
	 */
	public FileFilterBase(  List<String> fileIncludeRegExStrItemList, List<String> fileExcludeRegExStrItemList, List<String> dirIncludeRegExStrItemList, List<String> dirExcludeRegExStrItemList ) {
		super( fileIncludeRegExStrItemList, fileExcludeRegExStrItemList, dirIncludeRegExStrItemList, dirExcludeRegExStrItemList );
	}

	@Override
	protected boolean isDirectory( final File file ) {
		return file.isDirectory();
	}

	@Override
	protected boolean isFile( final File file ) {
		return file.isFile();
	}

	@Override
	protected String getName( final File file ) {
		return file.getName();
	}

}
