/*
 * Loads a properties resource once per class into a shared static Properties, then lets each new
 * instance copy eight tuning values out of it. Any key that is absent or cannot be parsed leaves
 * the field's initializer as its default. The setters then change values for that one instance
 * only, and the shared properties stay as loaded. toString prints every value under a short tag,
 * for example "pi=true;rw=400;ub=false;nb=20;st=200000;bt=100.0;dm=false;mt=false" when nothing
 * was loaded.
 */
package org.fendalix.aderis;

import java.net.URL;
import java.util.Properties;

import org.apache.log4j.Logger;

public class ConfigurationParameters {
  
  private static Logger log = Logger.getLogger(ConfigurationParameters.class);
  private static Properties props;
  
  static {
    try {
      // The Properties object is assigned before loading, so props is never null in the
      // constructor even when the load fails; it is just empty and every field keeps its default.
      props = new Properties();
      // A relative resource name resolves against this class's package directory on the classpath;
      // if nothing is found getResource returns null, openStream then throws, and the catch below
      // logs and moves on.
      URL url = ConfigurationParameters.class.getResource("aderis.properties");
      props.load(url.openStream());
    }
    catch (Exception e) {
      log.error("Unable to load configuration parameters, defaults will be used");
    }
  }

  /**
   * Each String constant is a key in the properties file, and the field beside it holds that key's
   * default value until the constructor overrides it.
   */
  private static final String PROCESS_INCOMPLETE = "process-incomplete";
  private boolean processIncomplete = true;

  private static final String REORDER_WAIT = "reorder-wait";
  private long reorderWait = 400;
  
  private static final String USE_BINDINGS = "use-bindings";
  private boolean useBindings = false;
  
  private static final String BINDINGS_PER_QUERY = "bindings-per-query";
  private int bindingsPerQuery = 20;
  
  private int sourceQueryTimeout = 200000;
  private static final String SRC_QUERY_TIMEOUT = "src-query-timeout";
  
  private double bindingCostThreshold = 100.0;
  private static final String BINDING_COST_THRESHOLD = "binding-cost-threshold";
  
  private boolean detailedCostModel = false;
  private static final String DETAILED_COST_MODEL = "detailed-cost-model";
  
  private boolean multiThreaded = false;
  private static final String MULTI_THREADED = "multi-threaded";
  
  /**
   * The tags pi, rw, ub, nb, st, bt, dm and mt follow the field order, so a new field needs its
   * own tag added here to show up.
   */
  public String toString() {
    return "pi=" + processIncomplete 
    + ";rw=" + reorderWait
    + ";ub=" + useBindings
    + ";nb=" + bindingsPerQuery
    + ";st=" + sourceQueryTimeout
    + ";bt=" + bindingCostThreshold
    + ";dm=" + detailedCostModel
    + ";mt=" + multiThreaded;
  }
  
  /**
   * Each key is parsed separately, so one absent or malformed value leaves only that field at its
   * default. Boolean.parseBoolean never throws and gives true only for "true" in any case, so an
   * absent process-incomplete key reads as its default "true". The numeric parsers throw on null or
   * bad text, and the empty catch keeps the default.
   */
  public ConfigurationParameters() {
    try 
    { processIncomplete = Boolean.parseBoolean(props.getProperty(PROCESS_INCOMPLETE, "true")); } 
    catch (Exception e) {}
    try 
    { reorderWait = Long.parseLong(props.getProperty(REORDER_WAIT)); } 
    catch (Exception e) {}
    try 
    { bindingCostThreshold = Double.parseDouble(props.getProperty(BINDING_COST_THRESHOLD)); } 
    catch (Exception e) {}
    try 
    { bindingsPerQuery = Integer.parseInt(props.getProperty(BINDINGS_PER_QUERY)); } 
    catch (Exception e) {}
    // An absent key gives parseBoolean null, which yields false, the same as this field's default,
    // so no default string is needed here as it is for process-incomplete.
    try 
    { useBindings = Boolean.parseBoolean(props.getProperty(USE_BINDINGS)); } 
    catch (Exception e) {}
    try 
    { detailedCostModel = Boolean.parseBoolean(props.getProperty(DETAILED_COST_MODEL)); } 
    catch (Exception e) {}
    try
    { multiThreaded = Boolean.parseBoolean(props.getProperty(MULTI_THREADED)); }
    catch (Exception e) {}
    // Integer.parseInt rejects text beyond the int range, for example "3000000000", and the field
    // then keeps 200000.
    try
    { sourceQueryTimeout = Integer.parseInt(props.getProperty(SRC_QUERY_TIMEOUT)); }
    catch (Exception e) {}
  }
  
  public boolean getProcessIncomplete() {
    return processIncomplete;
  }

  /**
   * Setters change only this instance; a later new ConfigurationParameters() reads the shared
   * properties again and gets the loaded or default values.
   */
  public void setProcessIncomplete(boolean value) {
    processIncomplete = value;
  }

  public long getReorderWait() {
    return reorderWait;
  }

  public void setReorderWait(long reorderWait) {
    this.reorderWait = reorderWait;
  }

  public int getBindingsPerQuery() {
    return bindingsPerQuery;
  }

  public void setBindingsPerQuery(int bindingsPerQuery) {
    this.bindingsPerQuery = bindingsPerQuery;
  }

  public void setUseBindings(boolean useBindings) {
    this.useBindings = useBindings;
  }

  public boolean getUseBindings() {
    return useBindings;
  }

  public int getSourceQueryTimeout() {
    return sourceQueryTimeout;
  }

  public void setSourceQueryTimeout(int sourceQueryTimeout) {
    this.sourceQueryTimeout = sourceQueryTimeout;
  }

  public double getBindingCostThreshold() {
    return bindingCostThreshold;
  }

  public void setBindingCostThreshold(double bindingCostThreshold) {
    this.bindingCostThreshold = bindingCostThreshold;
  }

  public boolean isDetailedCostModel() {
    return detailedCostModel;
  }

  public void setDetailedCostModel(boolean detailedCostModel) {
    this.detailedCostModel = detailedCostModel;
  }

  public boolean isMultiThreaded() {
    return multiThreaded;
  }

  public void setMultiThreaded(boolean multiThreaded) {
    this.multiThreaded = multiThreaded;
  }

}
