package aljx.java.util.file.filter;

/**
 * Accepts files whose name ends with one of the endings, for example ".aar". Directories are
 * rejected.
 *
 */
public class FileType extends FileNameMatch {

	public FileType( String ... endings ) {
		super( endings );
	}

	@Override
	protected boolean fileFileNameOperation( String ending, String fullPath ) {
		return fullPath.endsWith( ending );
	}

}
