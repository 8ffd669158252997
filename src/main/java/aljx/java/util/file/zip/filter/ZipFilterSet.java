/*
 * Groups ZipEntryFilter instances so the set itself can be passed as a ZipEntryFilter; each
 * constructor forwards its arguments unchanged to FilterSet.
 */
package aljx.java.util.file.zip.filter;

import aljx.java.util.filter.FilterSet;

import java.util.zip.ZipEntry;

/**
 * Combines several ZipEntry filters into one.
 *
 *
 */
public class ZipFilterSet extends FilterSet<ZipEntry> implements ZipEntryFilter{

	public ZipFilterSet() {
		super();

	}

	/**
	 * @param filterArr
	 */
	public ZipFilterSet(ZipEntryFilter... filterArr) {
		super(filterArr);

	}


	public ZipFilterSet( final boolean checkAll, ZipEntryFilter... filterArr ) {
		super( checkAll, filterArr );

	}


}
