package org.ixtarel.jspace.lifecycle;

/* 
 * This class is extended by the individual life cycle activities and
 * holds the key of each activity.
 */


public class LifeCycleActivity  {
   /**
    * Stores the caller's array itself, so later changes to that array are seen through getKey.
    */
   private int[] key;

    /**
     * Any activity may hold a key; it stays null until this is called.
     */
    public void setKey(int[] k)
    {
        key = k;
    }

    //get activity key
    public int[] getKey()
    {
       return key;
    }
}
