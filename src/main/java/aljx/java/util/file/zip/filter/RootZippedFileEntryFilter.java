package aljx.java.util.file.zip.filter;

/**
 * Accepts file entries at the archive's root whose name is one of the names, for example
 * "classes.jar" but not "libs/classes.jar". Directories are rejected.
 *
 */
public class RootZippedFileEntryFilter extends ZipEntryFilterBase {

	public RootZippedFileEntryFilter( String ... names ) {
		super( names );
	}

	@Override
	protected boolean fileFileNameOperation( String name, String fullPath ) {
		return fullPath.indexOf( '/' ) == -1 && fullPath.equals( name );
	}

	@Override
	protected boolean dirFileNameOperation( String name, String fullPath ) {
		return false;
	}

}
