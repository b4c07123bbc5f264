package org.fendalix.aderis.planner;

import org.fendalix.aderis.fedquery.bgp.Variable;

/**
 * Logical operations of a query plan
 */
abstract public class Operation {

  /**
   * Variables bound at each output field position;
   * null where the field is not a variable.
   */
  Variable[] outputBindings;

  /**
   * Returns the number of output fields.
   */
  public int getNumberOfOutputFields() {
    return outputBindings.length;
  }

  /**
   * Returns the field position that is bound to
   * the variable or -1 if no match.
   */
  public int bindPosition(Variable var) {
    // Returns the first matching position, so a variable that appears in both patterns reports its
    // pattern A slot.
    for(int i = 0; i < outputBindings.length; i++) {
      if(outputBindings[i] != null && outputBindings[i].equals(var))
        return i;
    }
    return -1;
  }

  /**
   * Returns the variable bound to the given output field.
   */
  public Variable getOutputBinding(int i) {
    return outputBindings[i];
  }

}
