package aljx.java.util.file.filter;

import aljx.java.util.collection.CollectionUtils;

import java.util.List;

/**
 * Selects Files and Directories based on name matching with support for multiple match strings; see super class.
 * The select is done with the String.matches method.
 *
 * The following might be handy the easy static methods :
 *
 * 		FileFilter forNotReadmeOrNotes = FileNameMatch.excludeFileInstance( "README\\.txt", "notes\\.txt" );
 *
 * 		FileFilter forNot_CVS_Dir = FileNameMatch.excludeDirInstance( "CVS" );
 *
 * 		FileFilter forSrcOrJavaDirs = FileNameMatch.dirInstance( "src", "java" );
 *
 * 		List<String> excludeDirs = Arrays.asList( "CVS", "target" );
 * 		List<String> excludeFiles = Arrays.asList( "README\\.txt", "notes\\.txt" );
 * 		FileFilter filter =  new FileNameMatch( null, excludeFiles, null, excludeDirs );
 *
 */
public class FileNameMatch extends FileFilterBase  {

	/**
	 * File exclude use.
	 */
	public static FileNameMatch excludeFileInstance( String ... fileExcludeArr   ) {
		// Only the file exclude list is set. A null include list accepts all, so every file not
		// excluded passes, and every directory passes.
		return new FileNameMatch( null, CollectionUtils.toList( fileExcludeArr ), null, null );
	}

	/**
	 * Directory exclude use.
	 */
	public static FileNameMatch excludeDirInstance( String ... dirExcludeArr   ) {
		// Only the directory exclude list is set, so all files pass and a directory passes unless
		// it matches one of the patterns.
		return new FileNameMatch( null, null, null, CollectionUtils.toList( dirExcludeArr ) );
	}

	/**
	 * Directory include use.
	 */
	public static FileNameMatch dirInstance( String ... dirIncludeArr   ) {
		// Only the directory include list is set, so all files pass and a directory must match one
		// pattern.
		return new FileNameMatch( null, null, CollectionUtils.toList( dirIncludeArr ), null );
	}


	/**
	 * Directory include and or exclude use.
	 */
	public static FileNameMatch dirInstance( List<String> dirIncludeList, List<String> dirExcludeList   ) {
		return new FileNameMatch( null, null, dirIncludeList, dirExcludeList );
	}


	/**
	 * Accepts all files and directories.
	 */
	public FileNameMatch() {
		super();
	}

	/**
	 * @param fileIncludeArr : java R.E strings; a file must match one of them. Directories are rejected.
	 */
	public FileNameMatch( String ... fileIncludeArr   ) {
		// Matching is done in FileFilterBase; this class only supplies how a pattern is tested.
		super( fileIncludeArr );
	}

	public FileNameMatch( List<String> fileIncludeList   ) {
		super( fileIncludeList );
	}

	public FileNameMatch( List<String> fileIncludeList, List<String> fileExcludeList   ) {
		super(  fileIncludeList, fileExcludeList  );
	}


	/**
	 * @param acceptDirectories : true accepts all directories, false rejects all directories.
	 * @param fileIncludeArr : java R.E strings a file must match.
	 */
	public FileNameMatch( final boolean acceptDirectories, String ... fileIncludeArr  ) {
		super( acceptDirectories, fileIncludeArr );
	}

	public FileNameMatch( final boolean acceptDirectories, List<String> fileIncludeList   ) {
		super( acceptDirectories, fileIncludeList );
	}

	public FileNameMatch( final boolean acceptDirectories, List<String> fileIncludeList, List<String> fileExcludeList   ) {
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
	public FileNameMatch(  List<String> fileIncludeRegExStrItemList, List<String> fileExcludeRegExStrItemList, List<String> dirIncludeRegExStrItemList, List<String> dirExcludeRegExStrItemList ) {
		super( fileIncludeRegExStrItemList, fileExcludeRegExStrItemList, dirIncludeRegExStrItemList, dirExcludeRegExStrItemList );
	}


	/**
	 * Override to change how a file name is matched.
	 *
	 * @param fileNameRegEx
	 * @param fullPath
	 */
	@Override
	protected boolean fileFileNameOperation( String fileNameRegEx, String fullPath ) {
		// String.matches recompiles the pattern on every call and must match the whole string, not
		// a part of it. A bad pattern throws PatternSyntaxException here, when a file is tested,
		// not at construction.
		return fullPath.matches( fileNameRegEx );
	}

	/**
	 * Override to change how a directory name is matched.
	 *
	 * @param anDirRegEx
	 * @param aFullDirPath
	 */
	@Override
	protected boolean dirFileNameOperation( String anDirRegEx, String aFullDirPath ) {
		// Same whole-string rule as for files. "CVS" matches only a string that is exactly CVS.
		return aFullDirPath.matches( anDirRegEx );
	}





}
