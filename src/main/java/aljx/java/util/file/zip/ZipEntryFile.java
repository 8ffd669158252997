/*
 * Pairs a File with the name it will take inside a zip archive. fixName renames it when that name
 * is already a key in a map of names in use, using a numbered _dup suffix.
 */
package aljx.java.util.file.zip;

import java.io.File;
import java.util.HashMap;

/**
 * Clazz to store a File that will become a ZipEntry.
 *
 */
public final class  ZipEntryFile {

	private static final boolean PRINT_LOG = false;
	private static final String DUP_SUFFIX =  "_dup";
	private static final int DUP_SUFFIX_LENGTH = DUP_SUFFIX.length();

	public final File file;
	private String entryName;




	public ZipEntryFile( File argFile, String argEntryName ) {
		this.file = argFile;
		this.entryName = argEntryName;


	}

	public String getEntryName() {
		return entryName;
	}

	public void fixName( HashMap<String, ZipEntryFile> zipArchiveNames ) {

		String workName = this.entryName;
		if ( zipArchiveNames.containsKey( workName ) ) {
			//two directories with the same name keep that name.
			if ( ! this.file.isDirectory() || ! zipArchiveNames.get( workName ).file.isDirectory() ) {
				// A trailing number after _dup is stripped first, so a taken "x_dup1" becomes
				// "x_dup2" rather than "x_dup1_dup1".
				int index =  workName.lastIndexOf( DUP_SUFFIX );
				if ( index > -1 ) {
					try {
						Integer.valueOf( workName.substring ( index + DUP_SUFFIX_LENGTH) );
						workName = workName.substring ( 0, index + DUP_SUFFIX_LENGTH );
					}catch (Exception ex){
						//not a numbered duplicate name
					}
				}
				if ( ! workName.endsWith( DUP_SUFFIX )  ) {
					workName = workName + DUP_SUFFIX;
				}

				int dupNum = 1;
				while (zipArchiveNames.containsKey( workName + dupNum ) ) {
					dupNum++;
				}
				workName = workName +dupNum;

			}

		}
		// The map is only read here; the chosen name is stored in this object alone.
		this.entryName = workName;

	}

}
