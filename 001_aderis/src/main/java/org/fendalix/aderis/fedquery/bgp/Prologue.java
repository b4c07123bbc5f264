/*
 * Maps namespace prefixes to namespaces and expands prefixed names by appending the local part to
 * the mapped namespace.
 */
package org.fendalix.aderis.fedquery.bgp;

import java.util.Hashtable;

import org.fendalix.aderis.exception.InternalCompilerException;

public class Prologue {
	private Hashtable<String, String> prefixes;

	public Prologue() {
		prefixes = new Hashtable<String, String>();
	}

	public void setPrefix(String prefix, String uri) {
		prefixes.put(prefix, uri);
	}

	public String getPrefix(String prefix) {
		return prefixes.get(prefix);
	}

	/**
	 * The lookup key keeps the colon, so prefixes must be stored with it: with "ex:" mapped to
	 * namespace N, "ex:name" resolves to N + "name". An unmapped prefix throws
	 * InternalCompilerException.
	 */
	public String resolve(String reference) throws InternalCompilerException {
		String namespace;
		int split = reference.indexOf(':');
		namespace = prefixes.get(reference.substring(0, split + 1));
		if (namespace == null){
			throw new InternalCompilerException("Can't resolve " + reference);
		}
		return namespace + reference.substring(split + 1, reference.length());
	}

}
