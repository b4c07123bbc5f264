package org.fendalix.aderis.srcquery;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.fendalix.aderis.exception.SourceQueryException;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * This class interprets each source query as a SPARQL query.
 */
public class SPARQLQuery {
	/**
	 * Sends query as a GET request to uri and streams the XML result rows into listener; timeout
	 * in milliseconds applies to both connecting and reading.
	 */
	public static void sparqlQuery(String uri, String query,
			SrcQueryResultListener listener, int timeout)
			throws SourceQueryException {
		HttpClient httpclient = null;
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser saxParser = factory.newSAXParser();
			// Do not resolve external entities in the remote response
			saxParser.getXMLReader().setFeature(
					"http://xml.org/sax/features/external-general-entities", false);
			// Parameter entities are disabled too, since either kind would make the parser fetch
			// content named by the response.
			saxParser.getXMLReader().setFeature(
					"http://xml.org/sax/features/external-parameter-entities", false);

			// These settings are made after the parser was created, so they do not affect
			// saxParser; only a later newSAXParser would see them.
			factory.setNamespaceAware(false);
			factory.setValidating(false);

			httpclient = new DefaultHttpClient();
			// The query is URL-encoded as UTF-8 so spaces, braces and '?' survive in the query
			// string; uri must not already carry a query part.
			String queryParam = "?query=" + URLEncoder.encode(query, "UTF-8");
			HttpGet httpget = new HttpGet(uri + queryParam);

			httpclient.getParams().setIntParameter("http.connection.timeout",
					timeout);
			httpclient.getParams().setIntParameter("http.socket.timeout",
					timeout);

			HttpResponse response = httpclient.execute(httpget);
			InputStream is = response.getEntity().getContent();

			// The handler closes the stream and shuts down the client when parsing reaches the end
			// of the document; after a failure the finally block shuts the client down, which also
			// closes the stream. The caller tells its listener of a failure.
			saxParser.getXMLReader().setContentHandler(
					new SPARQLResultsContentHandler(listener, is, httpclient));
			InputSource source = new InputSource(is);
			saxParser.getXMLReader().parse(source);
		} catch (IOException e) {
			throw new SourceQueryException("Error executing query", e);
		} catch (ParserConfigurationException e) {
			throw new SourceQueryException("Error executing query", e);
		} catch (SAXException e) {
			throw new SourceQueryException("Error executing query", e);
		} finally {
			if (httpclient != null)
				httpclient.getConnectionManager().shutdown();
		}
	}

	/**
	 * Arguments: endpoint URI, query text, timeout in milliseconds; results are printed to
	 * standard output.
	 */
	public static void main(String[] arg) throws Exception {
		String uri = arg[0];
		String query = arg[1];
		int timeout = Integer.parseInt(arg[2]);

		SystemOutResultListener listener = new SystemOutResultListener();
		sparqlQuery(uri, query, listener, timeout);
	}
}
