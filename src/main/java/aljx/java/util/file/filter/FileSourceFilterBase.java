package aljx.java.util.file.filter;

import aljx.java.util.collection.CollectionUtils;
import aljx.java.util.filter.Filter;

import java.util.ArrayList;
import java.util.List;

/**
 * FileSourceFilterBase is a base class for ZipEntry and File filters.
 *
 * No operation occurs until a FileSource is passed to the accept method.
 *
 * Excludes are checked first; any match rejects. A null include list accepts all,
 * otherwise one include must match. An empty include list rejects all.
 * Sources that are neither file nor directory are rejected.
 *
 */
public abstract class FileSourceFilterBase<FileSource> implements Filter<FileSource> {

	private static final boolean PRINT_LOG = false;

	/**
	 * Null means no restriction: a null include list accepts all and a null exclude list excludes
	 * nothing. An empty include list rejects all.
	 */
	List<String> fileIncludeList = null;
	List<String> fileExcludeList = null;

	List<String> dirIncludeList = null;
	List<String> dirExcludeList = null;





	/**
	 * Accepts all files or directories.
	 */
	public FileSourceFilterBase() {
	}

	public FileSourceFilterBase(String... fileIncludeArr) {
		// Rejects every directory, because it goes through acceptDirectories false, which gives an
		// empty directory include list.
		this( false,  CollectionUtils.toList( fileIncludeArr ), null );
	}

	public FileSourceFilterBase(List<String> fileIncludeList) {
		this(  false, fileIncludeList, null );
	}


	public FileSourceFilterBase(List<String> fileIncludeList, List<String> fileExcludeList   ) {
		this( false, fileIncludeList, fileExcludeList  );
	}


	/**
	 * @param acceptDirectories : true accepts all directories, false rejects all directories.
	 * @param fileIncludeArr : java R.E strings a file must match.
	 */
	public FileSourceFilterBase( final boolean acceptDirectories, String ... fileIncludeArr  ) {
		this( acceptDirectories, CollectionUtils.toList( fileIncludeArr ) , null );
	}



	public FileSourceFilterBase( final boolean acceptDirectories, List<String> fileIncludeList   ) {
		this( acceptDirectories, fileIncludeList, null );
	}




	/**
	 * true leaves directories unrestricted and false rejects them all, whatever the file lists
	 * hold. Directory excludes can't be set this way.
	 */
	public FileSourceFilterBase( final boolean acceptDirectories, List<String> fileIncludeList, List<String> fileExcludeList   ) {
		// an empty directory include list rejects every directory
		this(  fileIncludeList, fileExcludeList, acceptDirectories ? null : new ArrayList<String>(),  null );

	}



	/**
	 * If not a Directory or file it will fail.
	 *
	 * @param fileIncludeReStrList : file includes, null accepts all files
	 * @param fileExcludeReStrList : file excludes
	 * @param dirIncludeReStrList : directory includes, null accepts all directories
	 * @param dirExcludeReStrList : directory excludes
	 */
	public FileSourceFilterBase( final List<String> fileIncludeReStrList, final List<String> fileExcludeReStrList, final List<String> dirIncludeReStrList, final List<String> dirExcludeReStrList ) {

		// Each list is copied, so later changes to the caller's list don't change this filter. A
		// null list stays null to keep its accept-all meaning.
		if ( fileIncludeReStrList != null ) {
			this.fileIncludeList = new ArrayList<>();
			this.fileIncludeList.addAll( fileIncludeReStrList );
		}
		if ( fileExcludeReStrList != null ) {
			this.fileExcludeList = new ArrayList<>();
			this.fileExcludeList.addAll( fileExcludeReStrList );
		}
		if ( dirIncludeReStrList != null ) {
			this.dirIncludeList = new ArrayList<>();
			this.dirIncludeList.addAll( dirIncludeReStrList );
		}
		if ( dirExcludeReStrList != null ) {
			this.dirExcludeList = new ArrayList<>();
			this.dirExcludeList.addAll( dirExcludeReStrList );
		}

	}

	@Override
	public boolean accept( final FileSource fileSource ) {

		// Null is rejected before any of the abstract hooks are called.
		if ( fileSource == null ) return false;
		String fullPath = this.getName( fileSource );
		boolean isFile = this.isFile( fileSource );
		boolean isDirectory = this.isDirectory( fileSource );

		// isFile is checked first, so a source that reports both file and directory is judged by
		// the file rules.
		if ( isFile ) {

			//exclude list first.
			if ( this.fileExcludeList != null ) {
				// Excludes win over includes: a name matching both is rejected.
				for ( String val : this.fileExcludeList) {
					if ( this.fileFileNameOperation( val, fullPath) ) return false;
				}
			}

			// Only null accepts everything. An empty list skips the loop and falls through to
			// false.
			if (this.fileIncludeList == null ) {
				return true;
			}
			for ( String val : this.fileIncludeList ) {
				if ( this.fileFileNameOperation( val, fullPath ))  return true;
			}

			return false;

		} else if ( isDirectory ) {

			//exclude list first.
			if ( this.dirExcludeList != null ) {
				for ( String val : this.dirExcludeList) {

					if ( this.dirFileNameOperation( val, fullPath) ) return false;
				}
			}

			if (this.dirIncludeList == null ) {
				return true;
			}
			for ( String val : this.dirIncludeList ) {
				if ( this.dirFileNameOperation( val, fullPath ))  return true;
			}

			return false;


		} else {

			// Sources that are neither file nor directory are always rejected.
			return false;

		}

	}

    protected abstract boolean isDirectory( FileSource fileSource  );
    protected abstract boolean isFile( FileSource fileSource );
    protected abstract String getName( FileSource fileSource );

    /**
     * val is one pattern string from a list; the subclass decides how it is tested against the
     * name.
     */
    protected abstract boolean fileFileNameOperation( String val, String fullPath );
    protected abstract boolean dirFileNameOperation( String val, String fullPath );

}
