package org.fendalix.aderis.util;

public class PresentationUtil {

	/**
	 * Shortens a URI for display to its host, an ellipsis and its last path segment.
	 */
	public static String abbreviatedURI(String uri) {
		try {
			if (uri.indexOf("http://") == 0)
				uri = uri.substring(7);

			int start = uri.indexOf('/');
			int finish = uri.lastIndexOf('/');
			return uri.substring(0, start) + "..." + uri.substring(finish, uri.length());
		} catch (Exception e) {
			return uri;
		}
	}
	
}
