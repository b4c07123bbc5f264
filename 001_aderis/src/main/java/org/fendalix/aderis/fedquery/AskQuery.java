/*
 * Query type for ASK queries; the class declares no members.
 */
package org.fendalix.aderis.fedquery;

public class AskQuery {

}
