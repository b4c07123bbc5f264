/*
 * Groups a named, numbered lifecycle record, an optional configuration and six activity objects
 * kept at fixed list positions: metadata at 0, goal specification at 1, data preparation at 2,
 * task selection at 3, task execution at 4 and results processing at 5. Each add method inserts at
 * its slot with ArrayList.add(index, element), so on a fresh object the adds must run in ascending
 * slot order. Each get method reads its slot back and casts it to the expected type. The main
 * method fills all six slots with sample study data, saves the object to an XML file and reads it
 * back.
 */
package org.ixtarel.jspace.lifecycle;

import java.io.File;
import java.util.ArrayList;

/* 
 * This class is used to create object that keeps the necessery information
 * about the LCR (name, id, individual activities). It also has members to 
 * get and retrieve the object information.  
 */

public class LifeCycleResource {

    String name;
    int id;
    /**
     * Stays null when the two-argument constructor is used, so getConfiguration then returns null.
     */
    jSpaceConfig JSpaceConfiguration;

    /**
     * A position stands for an activity kind, and nothing checks that a slot holds the matching
     * type.
     */
    ArrayList <LifeCycleActivity> lifeCycleActivities;

    public LifeCycleResource(String name, int id)
    {
        this.name = name;
        this.id = id;
        this.lifeCycleActivities = new ArrayList<LifeCycleActivity>();   
    }

    public LifeCycleResource(String name, int id, jSpaceConfig conf)
    {
        this.name = name;
        this.id = id;
        this.JSpaceConfiguration = conf;
        this.lifeCycleActivities = new ArrayList<LifeCycleActivity>();
    }

    public String getLCRName() {
      return name;
    }

    public int getLCRID() {
        return id;
    }

    public jSpaceConfig getConfiguration() { return JSpaceConfiguration; }

    /**
     * Inserting at 0 shifts any activities already present one place right, so this must be the
     * first add to keep the slot layout.
     */
    public void addMetaInfo(MetaInfo mi)
    { lifeCycleActivities.add(0, mi);}

    /**
     * Inserts rather than replaces, so the index must not exceed the current size: on an empty
     * list this throws IndexOutOfBoundsException unless MetaInfo was added first. A second call
     * shifts the later activities off their slots.
     */
    public void addGoalSpecificationActivity(GoalSpecification gs)
    { lifeCycleActivities.add(1, gs);}

    public void addDataPreparationActivity(DataPreparation dp)
    {  lifeCycleActivities.add(2, dp);}

    public void addTaskSelectionActivity(TaskSelection ts)
    {   lifeCycleActivities.add(3, ts);}

    public void addTaskExecutionActivity(TaskExecution te)
    {   lifeCycleActivities.add(4, te);}

    /**
     * Needs slots 0 to 4 filled; on a full list of six, a second call pushes the old results entry
     * to index 6.
     */
    public void addResultsProcessingActivity(ResultsProcessing rp)
    {    lifeCycleActivities.add(5, rp);}

    /**
     * Each getter throws IndexOutOfBoundsException if its slot was never filled, and
     * ClassCastException if another activity type sits there, as after out-of-order adds.
     */
    public MetaInfo getMetaInfo()
    {
       return (MetaInfo)lifeCycleActivities.get(0);
    }
    
    public GoalSpecification getGoalSpecificationActivity()
    {
       return (GoalSpecification)lifeCycleActivities.get(1);
    }

    public DataPreparation getDataPreparationActivity()
    {
        return (DataPreparation)lifeCycleActivities.get(2);
    }

    public TaskSelection getTaskSelectionActivity()
    {
        return (TaskSelection)lifeCycleActivities.get(3);
    }

    public TaskExecution getTaskExecutionActivity()
    {
        return (TaskExecution)lifeCycleActivities.get(4);
    }

    public ResultsProcessing getResultsProcessingActivity()
    {   return (ResultsProcessing)lifeCycleActivities.get(5);
    }


    /**
     * Builds a resource named testLCR with id 234, fills slots 0 to 5 in order and round-trips it
     * through an XML file.
     */
    public static void main(String[] args)
    {
        LifeCycleResource lcr = new LifeCycleResource("testLCR", 234);
        MetaInfo mi = new MetaInfo("j.sample","Jane Sample", "Breath Gas Analysis",
                                   "Sample Lab Group",
                                   "http://www.lab.example/aa/", "jane.sample@mail.example");
        lcr.addMetaInfo(mi);

        String[] keywords = {"trace gas compounds", "respiratory diseases", "lung cancer"};
        String gSpec = "A pilot study to define typical characteristics of the trace gas compounds " +
                       "in exhaled breath of non-smokers and smokers to assist interpretation of breath " +
                       "analysis data from patients who smoke with respiratory diseases and lung cancer";
        String gSName = "trace gas compounds";
        GoalSpecification gs = new GoalSpecification(gSpec, keywords, gSName);

        lcr.addGoalSpecificationActivity(gs);

        String[] dpKeywords = {"PTR-MS", "smokers", "non-smokers", "ex-smokers"};
        String dsName = "fids123.data";
        String dsDesc = "Exhaled breath (analysed using proton PTRMS) for 370 volunteers (81 smokers, 210 non-smokers, 79 ex-smokers)";
        DataPreparation dp = new DataPreparation("primaryDatasetPath", dsName, dsDesc, dpKeywords);

        lcr.addDataPreparationActivity(dp);

        String[] taskKeywords = {"Liliefors test", "ANOVA", "Kruskal-Wallis", "receiver-operator-characteristics (ROC) curves"};
        String dsConts = "This background dataset includes all MATLAB functions used in the experiment, " +
                         "including Liliefors test, repeated measure analysis of variance (ANOVA, Kruskal-Wallis)";
        String backgroundDSName = "bdset123.zip";

        TaskSelection ts = new TaskSelection("backgroundDatasetpath", backgroundDSName, dsConts,  taskKeywords);


        lcr.addTaskSelectionActivity(ts);

        String[] resultKeywords = {"mass-to-charge ratios (m/z 28,42,69,79,93,97,123)",
                                  "product ions", "Youden index (YI = 0.43)", "differentiation smokers and non-smokers"};
        String resultsDSName = "ddset123.zip";
        String resultsDSCont = "Volative organic compounds corresponding to product ions at seven " +
                               "mass-to-charge ratios (m/z 28,42,69,79,93,97,123) in the PTR-MS " +
                               "spectra differentiate between smokers and non-smokers.";
        

        TaskExecution te = new TaskExecution("derivedDatasetPath", resultsDSName, resultsDSCont, resultKeywords);
        lcr.addTaskExecutionActivity(te);

        // Passed to ResultsProcessing as its third argument.
        PublicationMode pubMode = new PublicationMode("community");

        ResultsProcessing rp = new ResultsProcessing("http://www.iop.org/EJ/article/1752-7163/2/2/026002/jbr8_2_026002.pdf",
                                                     "Validation studies in larger numbers of patients with more precise " +
                                                     "delineation of their smoking behavior and using " +
                                                      "additional analytical techniques such as GC-MS and SIFT-MS should be carried out.",
                                                      pubMode);
        lcr.addResultsProcessingActivity(rp);

        
        String fileName = "TestLifeCycelResource1.xml";
        File testFile = new File(fileName);
        // Removes a file left by an earlier run before saving; the boolean result is ignored, so a
        // missing file is not an error.
        testFile.delete();
        MyUtilities.saveMyLifeCycleResourceToXMLFile( fileName, lcr);
        // Printing the reloaded name and id shows whether those two fields survived the round
        // trip.
        LifeCycleResource lcr2 = MyUtilities.getLifeCycleFromXMLFile(fileName);

        System.out.println(lcr2.getLCRName() + " " + lcr2.getLCRID());
    }

}
