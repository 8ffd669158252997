package aljx.java.util.text.filter;

import aljx.java.util.filter.Filter;

/**
 * For filtering the lines of a text: a line is kept when the filter accepts it.
 *
 */
public interface StringFilter extends Filter<String> {

}
