package aljx.java.util.filter;

import java.io.File;
import java.io.FileFilter;

/**
 * Lets several filters act as one. A member may be a Filter or a java.io.FileFilter.
 *
 * checkAll true: every member must accept. checkAll false (the default): one accepting member
 * is enough.
 *
 */
public class FilterSet<T> implements Filter<T> {

	private final boolean checkAll;
	private final Object[] filterArr;

	public FilterSet() {
		this( false, new Object[0] );
	}

	public FilterSet( Object[] filterArr ) {
		this( false, filterArr );
	}

	public FilterSet( final boolean checkAll, Object[] filterArr ) {
		this.checkAll = checkAll;
		this.filterArr = filterArr;
	}

	@SuppressWarnings("unchecked")
	@Override
	public boolean accept( T t ) {
		for ( Object filter : this.filterArr ) {
			boolean accepted = filter instanceof FileFilter
					? ((FileFilter) filter).accept( (File) t )
					: ((Filter<T>) filter).accept( t );
			// checkAll stops at the first rejection, otherwise at the first acceptance.
			if ( accepted != this.checkAll ) {
				return accepted;
			}
		}
		return this.checkAll;
	}

}
