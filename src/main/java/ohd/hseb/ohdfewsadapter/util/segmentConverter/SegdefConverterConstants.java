/*
 * Maps each module name to its position in a fixed list of names, so a name can be turned into an
 * integer index and an index back into a name. The int constants are positions in the name array.
 * Each instance builds its own name-to-index table in the constructor, and lookups read from that
 * table.
 */
package ohd.hseb.ohdfewsadapter.util.segmentConverter;

import java.util.Hashtable;

public class SegdefConverterConstants
{
	public static final  String[] OHDFEWSModules =
	{
	        "SNOW-17",
	        "UNIT-HG",
	        "SSARRESV",
	        "LAG-K",
	        "SARROUTE",
	        "CONS_USE",
	        "RES-SNGL",
	        "TATUM",
	        "RSNWELEV",
	        "SAC-SMA",
	        "CHANLOSS",
	        "RES-J",
	        "BASEFLOW",
	        "MUSKROUT",
	        "LAY-COEF",
	        "GLACIER",
	        "API-CONT",
	};

	/**
	 * Each value equals the position of the matching name in OHDFEWSModules. For example, LAG_K is
	 * 3 and OHDFEWSModules[3] is "LAG-K", so reordering the array would break every constant after
	 * the change.
	 */
	public static final  int SNOW_17       =0;
	public static final  int UNIT_HG       =1;
	public static final  int SSARRESV      =2;
	public static final  int LAG_K         =3;
	public static final  int SARROUTE      =4;
	public static final  int CONS_USE      =5;
	public static final  int RES_SNGL      =6;
	public static final  int TATUM         =7;
	public static final  int RSNWELEV      =8;
	public static final  int SAC_SMA       =9;
	public static final  int CHANLOSS      =10;
	public static final  int RES_J         =11;
	public static final  int BASEFLOW      =12;
	public static final  int MUSKROUT      =13;
	public static final  int LAY_COEF      =14;
	public static final  int GLACIER       =15;
	public static final  int API_CONT      =16;
	
	public Hashtable<String, Integer> _hashtable = new Hashtable<String, Integer>();
	
	public SegdefConverterConstants()
	{
		for (int i=0;i<OHDFEWSModules.length; i++)
		{
			_hashtable.put(OHDFEWSModules[i], new Integer(i));
		}
	}
	
	public Hashtable<String, Integer> getHashtable()
	{
		return _hashtable;
	}
	
	public Integer getOHDModuleIndex(String moduleId)
	{
		// Returns null for a name that is not in the list, and Hashtable throws
		// NullPointerException if moduleId is null.
		return _hashtable.get(moduleId);
	}
	
}
