package aljx.java.util.file.zip.filter;

import aljx.java.util.filter.Filter;

import java.util.zip.ZipEntry;

/**
 * For filtering ZipEntry (file or Directory.)
 *
 * Java IO has a FileFilter and FilenameFilter used for File processing.
 * There is no Filter for Zip Entry file processing. This is that filter.
 *
 */
public interface ZipEntryFilter extends Filter<ZipEntry> {



}
