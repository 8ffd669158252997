package aljx.java.util.file.zip.filter;

import aljx.java.util.file.filter.FileSourceFilterBase;
import aljx.java.util.file.zip.ZipHelper;

import java.util.List;
import java.util.zip.ZipEntry;

/**
 * Base class ZipEntry filters.
 *
 * See FileSourceFilterBase for the matching rules.
 *
 */
public abstract class ZipEntryFilterBase extends FileSourceFilterBase<ZipEntry> implements ZipEntryFilter {

	//Accepts all files and directories.
	public ZipEntryFilterBase() {
		super();
	}

	/**
	 * Goes through acceptDirectories false, so every directory is rejected and files must match
	 * one pattern.
	 */
	public ZipEntryFilterBase(String... fileIncludeArr) {
		super( fileIncludeArr );
	}

	public ZipEntryFilterBase(List<String> fileIncludeList) {
		super(  fileIncludeList );
	}


	public ZipEntryFilterBase(List<String> fileIncludeList, List<String> fileExcludeList   ) {
		super( fileIncludeList, fileExcludeList  );
	}


	/**
	 * @param acceptDirectories : true accepts all directories, false rejects all directories.
	 * @param fileIncludeArr : java R.E strings a file must match.
	 */
	public ZipEntryFilterBase( final boolean acceptDirectories, String ... fileIncludeArr  ) {
		// true leaves directories unrestricted, but files still must match one include pattern.
		// false rejects all directories.
		super( acceptDirectories, fileIncludeArr );
	}



	public ZipEntryFilterBase( final boolean acceptDirectories, List<String> fileIncludeList   ) {
		super( acceptDirectories, fileIncludeList  );
	}




	/**
	 * Directory excludes can't be given here; use the four-list form.
	 */
	public ZipEntryFilterBase( final boolean acceptDirectories, List<String> fileIncludeList, List<String> fileExcludeList   ) {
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
	public ZipEntryFilterBase(  List<String> fileIncludeRegExStrItemList, List<String> fileExcludeRegExStrItemList, List<String> dirIncludeRegExStrItemList, List<String> dirExcludeRegExStrItemList ) {
		// This is the only form that can set directory includes and excludes together.
		super( fileIncludeRegExStrItemList, fileExcludeRegExStrItemList, dirIncludeRegExStrItemList, dirExcludeRegExStrItemList );
	}

	/**
	 * Whether an entry is a file or a directory, and its name, come from ZipHelper. Subclasses
	 * still supply both match operations.
	 */
	@Override
	protected boolean isDirectory( final ZipEntry zipEntry ) {
		return ZipHelper.isDirectory( zipEntry );
	}

	@Override
	protected boolean isFile( final ZipEntry zipEntry ) {
		return ZipHelper.isFile( zipEntry );
	}

	@Override
    protected String getName( final ZipEntry zipEntry  ) {
		return ZipHelper.getName( zipEntry );
	}

}
