/* Stand-in for Eclipse Passage, written from its callers in this repository. */
package org.eclipse.passage.lic.api.restrictions;

public enum RestrictionLevel {

	error, fatal

}
