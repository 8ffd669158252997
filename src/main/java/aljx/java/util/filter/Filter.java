package aljx.java.util.filter;

/**
 * Decides whether an item is accepted.
 *
 */
public interface Filter<T> {

	boolean accept( T t );

}
