/*
 * Parses a SPARQL XML result stream and hands each result row to a SrcQueryResultListener as two
 * parallel lists: "?"-prefixed binding names and their values. startElement resets state on
 * result, binding and value elements, and characters gathers the value text. endElement stores a
 * name-value pair when a uri, literal or bnode element closes, and delivers the row when result
 * closes. At the end of the document the handler releases the stream and HTTP client it was given
 * and signals completion.
 */
package org.fendalix.aderis.srcquery;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.apache.http.client.HttpClient;
import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;

class SPARQLResultsContentHandler implements ContentHandler {
    String contentString;
    String currentBinding;
    ArrayList<String> resultBindings;
    ArrayList<String> resultValues;
    SrcQueryResultListener listener;

    InputStream is;
    HttpClient client;
    
    SPARQLResultsContentHandler(SrcQueryResultListener listener, InputStream is, HttpClient client) {
        super();
        this.listener = listener;
        this.is = is;
        this.client = client;
    }
    
    /**
     * A text node can arrive over several calls, so text is appended to contentString, which
     * startElement resets when a value element opens.
     */
    public void characters(char[] ch, int start, int length) {
        if (length > 0) {
            for (int i = start; i < start + length; i++) {
                contentString += ch[i];
            }
        }
    }

    /**
     * Runs only when parsing completes; a parse error skips the close, the shutdown and
     * listener.finished(), and so does a failed close, which the parse reports as its error.
     */
    public void endDocument() throws SAXException {
        try {
            is.close();
        } catch (IOException ex) {
            throw new SAXException(ex);
        }
        client.getConnectionManager().shutdown();
        listener.finished();
    }

    public void endElement(String namespaceURI, String localName, String qName) {

        // Elements are matched by qName alone, so only unprefixed names match; each value is
        // paired with the name from the latest binding element.
        if (qName.equals("uri") | qName.equals("literal")
                | qName.equals("bnode")) {
            resultBindings.add(currentBinding);
            resultValues.add(contentString);
        } else if (qName.equals("result")) {
            listener.result(resultBindings, resultValues);
        }

    }

    public void endPrefixMapping(String prefix) {
        return;
    }

    public void ignorableWhitespace(char[] ch, int start, int length) {
        return;
    }

    public void processingInstruction(String target, String data) {
        return;
    }

    public void setDocumentLocator(Locator locator) {
        return;
    }

    public void skippedEntity(String name) {
        return;
    }

    /**
     * Parsing runs on the thread that called the parser, so that thread's priority is raised.
     */
    public void startDocument() {
        Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
    }

    public void startElement(String namespaceURI, String localName,
            String qName, Attributes atts) {
        if (qName.equals("uri") | qName.equals("literal")
                | qName.equals("bnode")) {
            contentString = "";
        } else if (qName.equals("binding")) {
            currentBinding = "?" + atts.getValue("name");
        } else if (qName.equals("result")) {
            // Fresh lists for each row, so the listener gets distinct lists on each call.
            resultBindings = new ArrayList<String>();
            resultValues = new ArrayList<String>();
        }
    }

    public void startPrefixMapping(String prefix, String uri) {
        return;
    }

}
