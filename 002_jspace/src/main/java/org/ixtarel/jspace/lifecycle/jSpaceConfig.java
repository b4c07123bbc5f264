/*
 * Holds the local and global store settings as two string arrays. LCRPreserver reads them by
 * index: 0 URL, 1 user, 2 password, 3 type, 4 driver. The getters return the stored arrays
 * themselves.
 */
package org.ixtarel.jspace.lifecycle;

public class jSpaceConfig {
	String[] localRDFStore;
	String[] globalRDFStore;
	String l_dbURL   ;
	String l_dbUser  ;
	String l_dbPasswd;
	String l_dbType  ;
	String l_dbDiver ;

	String g_dbURL;
	String g_dbUser;
	String g_dbPasswd;
	String g_dbType;
	String g_dbDiver;
	
		public jSpaceConfig(String[] localConf, String[] globalConf) {
		super();
		localRDFStore = localConf;
		globalRDFStore = globalConf;
		
	}

	public String[] getLocalConf() {
		return localRDFStore;
	}

	public String[] getGlobalConf() {
		return globalRDFStore;
	}
	
}
