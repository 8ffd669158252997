package aljx.java.util.file.zip;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.zip.ZipEntry;

/**
 * ZipEntry helpers. Entry paths use "/" between names, and a directory entry ends with "/".
 *
 */
public final class ZipHelper {

	public static boolean isDirectory( ZipEntry zipEntry ) {
		return zipEntry.isDirectory();
	}

	public static boolean isFile( ZipEntry zipEntry ) {
		return !zipEntry.isDirectory();
	}

	/**
	 * The entry's path in the archive without a trailing "/".
	 */
	public static String getName( ZipEntry zipEntry ) {
		String name = zipEntry.getName();
		return name.endsWith( "/" ) ? name.substring( 0, name.length() - 1 ) : name;
	}

	/**
	 * The folder part of a file entry's path: "a/b" for "a/b/c.txt", "" at the root.
	 */
	public static String getDirectory( ZipEntry zipEntry ) {
		String name = getName( zipEntry );
		int index = name.lastIndexOf( '/' );
		return index > -1 ? name.substring( 0, index ) : "";
	}

	/**
	 * Gives each entry a unique name, in list order. A folder whose name a folder already holds
	 * is dropped, since an archive can't hold two entries of one name.
	 */
	public static void fixEntryList( List<ZipEntryFile> zipEntryFileList ) {
		HashMap<String, ZipEntryFile> zipArchiveNames = new HashMap<>();
		Iterator<ZipEntryFile> iterator = zipEntryFileList.iterator();
		while ( iterator.hasNext() ) {
			ZipEntryFile zipEntryFile = iterator.next();
			zipEntryFile.fixName( zipArchiveNames );
			if ( zipArchiveNames.containsKey( zipEntryFile.getEntryName() ) ) {
				iterator.remove();
			} else {
				zipArchiveNames.put( zipEntryFile.getEntryName(), zipEntryFile );
			}
		}
	}

}
