package ohd.hseb.ohdmodels;

import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeMap;
import java.util.WeakHashMap;

import ohd.hseb.ohdmodels.utils.StringIntegerComparator;
import ohd.hseb.util.Logger;
import ohd.hseb.util.OHDModelConstants;

/**
 * This class defines the bucket for hydrologic states. It holds all of the
 * hydrologic states in a map and provides accessors to this map.
 */
public class ModelState implements  IModelState , Cloneable
{
	private Map<String, String> _statesMap;
	private String _name = null;
	private String _id = null;
	private double _timeZone;
	private long _dateTime;
	private String _comment;
	/**
	 * version is used for processing or comparing the strings in different versions. 
	 * User can decide what version the string belongs to based on the version number.
	 */
	private String _version;
	protected List<String> _mandatoryStateTagList;
	
    
    //State locations, keyed by the file name of the read location.
	private Map<String, StateLocation> _stateLocation;

	
	//  Types of map implementation that can be chosen in ModelState(int).
	//  StringIntegerComparator is used to sort the map when writing it out.
	public static final int HASHMAP = 0;
	public static final int TREEMAP = 1;
	public static final int LINKEDHASHMAP = 2;
	public static final int IDENTITYHASHMAP = 3;
	public static final int WEAKHASHMAP = 4;
	
	protected Logger _logger;


	public ModelState() {
		_statesMap = new HashMap<String, String>(10);
		_mandatoryStateTagList = new ArrayList<String>();
	}

 	public ModelState (int hashType){
 		_mandatoryStateTagList = new ArrayList<String>();
 		switch(hashType) {
 		case TREEMAP:
 			_statesMap = new TreeMap<String, String>(); break;
 		case LINKEDHASHMAP:
 			_statesMap = new LinkedHashMap<String, String>(); break;
 		case IDENTITYHASHMAP:
 			// An IdentityHashMap matches keys by reference, so a lookup with an equal but distinct
 			// String does not find the entry.
 			_statesMap = new IdentityHashMap<String, String>(); break;	
 		case WEAKHASHMAP:
 			_statesMap = new WeakHashMap<String, String>(); break;
 		case HASHMAP:
 		// Any unrecognised hashType falls back to a HashMap.
 		default:
 			_statesMap = new HashMap<String, String>(); break;	
 		}
 	}
	
	
	/**
	 * Needs setLogger first, because both the missing-tag path and the passing path log through
	 * _logger. An empty tag list always fails, and a missing key fails at the first absent tag.
	 */
	public void validateState(IModelParameters params) throws ModelException
	{
		if (_mandatoryStateTagList.size() ==0)
			throw new ModelException("Error: " + getClass().getName() + " variable tags are not filled yet!");
			
		for (String stateTag: _mandatoryStateTagList){
			if (!_statesMap.containsKey(stateTag))
			{
				_logger.log("Error: _statesMap does not have the entry of " + stateTag);
				throw new ModelException("Error: The entry for " + stateTag + " does not exist in the input states file");
			}
		}
		_logger.log(3, "ModelState validation has passed" );
	}

	
	
	/**
	 * <p>
	 * Loads the state from specified properties file and inserts into its cache.
	 * The assumption here is that nobody will be concurrently accessing the state from this model.
	 * 
	 * @param statePropertiesFileName name of the properties file
	 */	
	public void loadState(String statePropertiesFileName, final Logger logger) throws IOException {
		Properties props = new Properties();
		try (FileInputStream in = new FileInputStream(statePropertiesFileName)) {
			props.load(in);
		}
		logger.log(4, "Loading the state from the file: " + statePropertiesFileName);
		
		Set<Map.Entry<Object, Object>> entries =  props.entrySet();

		for(Map.Entry<Object, Object> val: entries) {
			// Properties loaded from a file holds only String keys and values, so these casts
			// hold. Loaded entries overwrite same-named states, and existing other states are
			// kept.
			insertStateAsString((String)val.getKey(), (String)val.getValue());
			logger.log(4, val.toString() );
		}
		logger.log(3, "Loaded the state from the file: " + statePropertiesFileName);
		
	}

	/**
	 * Writes the states to the file,then clears the state map.
	 */
	public void writeState(String stateFileName, final Logger logger) throws Exception
	{
		// FileWriter truncates any existing file of this name before writing.
		BufferedWriter stateWriter = new BufferedWriter(new FileWriter(stateFileName));
		try {
			stateWriter.write(getStringsFromState());
		} finally {
			stateWriter.close();
		}
		// The map is cleared only after the write and close succeed; if writing throws, the states
		// stay in memory.
		_statesMap.clear();
		logger.log(3, "Output the state to the file: " + stateFileName);
	}


	public Map<String, String> getStateMap()	{
		return _statesMap;
	}


	protected void setStatesMap(Map<String, String> map) {
		_statesMap = map;
	}


	/**
	 * Inserts the specified value into the state map with the specified state name,
	 * replacing any existing value for that name.
	 * Note that the string value is the sting representation of value.
	 * 
	 * @param stateName String state name.
	 * @param stringOfValue String the string representation of value.
	 */
	public void insertStateAsString(String stateName, String stringOfValue) {
		_statesMap.put(stateName, stringOfValue);
	}

	/**
	 * Only an existing state name can be updated. The double is stored as text, e.g. 2.5 becomes
	 * "2.5".
	 */
	public void updateState(String stateName, double value) throws ModelException {
		if(!_statesMap.containsKey(stateName)) throw new ModelException("Wrong state name. Cannot update state " + stateName);
		insertStateAsString(stateName, String.valueOf(value));	
	}
	
	public void removeAStateTag(String stateName) {
		_statesMap.remove(stateName);
	}


	/**
		 * returns the string representation of state based on specified state name. If the state name does not exist,returns null.
		 * @param stateName String state name.
		 * @return the string value of the state, or null if not found.
		 */
		public String getStateAsString(String stateName) {
			return _statesMap.get(stateName);
		}


	/**
	 * Returns true if state exists,otherwise false.
	 * @param stateName String state name.
	 * @return boolean true if it exists,otherwise false.
	 */
	protected boolean isStateExisting(String stateName) {
		// A name mapped to a null value counts as absent here, as well as a missing name.
		if (getStateAsString(stateName) ==null) return false;
		return true;
	}
	
	public String getName() {
		return _name;
	}


	public void setName(String name) {
		_name = name;
	}


	public String getId() {
		return _id;
	}


	public void setId(String _id) {
		this._id = _id;
	}


	public void setTimeZone(double timezone) {
		_timeZone = timezone;
	}


	public double getTimeZone() {
		return _timeZone;
	}
	
	public void setDateTime(long dateTime) {
		_dateTime = dateTime;
	}


	public long getDateTime() {
		return _dateTime;
	}
	
	public void setComment(String comment) {
		_comment = comment;
	}


	public String getComment() {
		return _comment;
	}

	/**
	 * Default version is 1.2 if it is null.
	 * If it needs to be updated, it must call the setVersion(String version)
	 * @return version of state.
	 */
	public String getVersion() {
		if (_version ==null) return "1.2";
		return _version;
	}


	public void setVersion(String _version) {
		this._version = _version;
	}
	
	
	protected void confirmUnitMetric() throws ModelException {
		confirmUnit("METRIC"); 
	}
	
	protected void confirmUnitEnglish() throws ModelException {
		confirmUnit("ENGLISH"); 
	}


	private void confirmUnit(String unitTobeChecked) throws ModelException {
		String errorMsg;		
		if (!isStateExisting("UNIT") ) {
			errorMsg = "Error: states unit is not present.";			
			_logger.log(0, errorMsg);
			throw new ModelException(errorMsg); 
		} else if(getStateAsString("UNIT").equals(unitTobeChecked))  {
			_logger.log(3,"The states are in unit " + unitTobeChecked);				
		} else {
			errorMsg = "Error: states is not allowed in unit " + getStateAsString("UNIT");		
			_logger.log(0, errorMsg);
			throw new ModelException(errorMsg);		
		}
		
	}
	
	/**
	 * Returns the live map, created empty on first use, so changes by callers affect this state.
	 */
	public Map<String, StateLocation> getStateLocation() {
		if (_stateLocation ==null) {
			_stateLocation = new HashMap<String, StateLocation>();
		}
		return _stateLocation;
	}
	
	//the key is the file name part of the read location
	public void setStateLocation(StateLocation stateLocation){
		String key;
		if (_stateLocation ==null) {
			_stateLocation = new HashMap<String, StateLocation>();
		}
		if (stateLocation!=null){
		String readLocation = stateLocation.getReadLocation();
		// The key is the text after the last file separator. For example, "/data/states/snow.txt"
		// gives "snow.txt" and a name with no separator is kept whole. Equal file names in
		// different directories overwrite each other, and readLocation must be non-null.
		key = readLocation.substring(readLocation.lastIndexOf(System.getProperty("file.separator"))+1);
		_stateLocation.put(key,stateLocation);
		}
	}
	
	/** returns the entries of the specified stateMap, 
	 * sorted with the specified comparator.
	 */
	public String getStringsFromState(StringIntegerComparator stringIntegerComparator, Map<String,String> stateMap) {
		StringBuilder sb = new StringBuilder();
		// Keys that the comparator ranks as equal collapse into one entry, so the output can have
		// fewer lines than stateMap.
		TreeMap <String,String>statesMap = new TreeMap<String,String>(stringIntegerComparator);
		statesMap.putAll(stateMap);	    
		Set<Map.Entry<String,String>> entryMap = statesMap.entrySet();
		for (Map.Entry<String,String>oneEntry : entryMap) {
			sb.append( oneEntry.getKey() + "=" + oneEntry.getValue() + OHDModelConstants.NEW_LINE );
		}		
		return sb.toString();
	}
	
	   /**
	     * @param carryOverParameters current parameters
	     * @param currentParameters next parameters
	     * 
	     * should be overridden in a derived class that knows its own type.
	     */
		public void doCarryOverTransfer(IModelParameters carryOverParameters, IModelParameters currentParameters){
		}


		public void setLogger(Logger logger) {
			_logger = logger;
		}

		/**
		 * Holds where a state is read from and written to; toString prints only the fields that
		 * are non-null.
		 */
		public static class StateLocation {

			protected String type;
			protected String readLocation;
			protected String writeLocation;

			public String getReadLocation() {
				return readLocation;
			}

			public void setReadLocation(String readLocation) {
				this.readLocation = readLocation;
			}

			public String getWriteLocation() {
				return writeLocation;
			}

			public void setWriteLocation(String writeLocation) {
				this.writeLocation = writeLocation;
			}

			public String getType() {
				return type;
			}

			public void setType(String type) {
				this.type = type;
			}
			
			@Override
			public String toString()
			{
				StringBuffer stateStr = new StringBuffer();
				if (getType()!=null)
					stateStr.append("Type = " + getType()).append(OHDModelConstants.NEW_LINE);
				if (getReadLocation()!=null)
					stateStr.append("Read Location = " + getReadLocation()).append(OHDModelConstants.NEW_LINE);
				if (getWriteLocation()!=null)
					stateStr.append("Write Location = " + getWriteLocation()).append(OHDModelConstants.NEW_LINE);						
				return stateStr.toString();
			}
		}
	   /**
     *@return string representation of all states.
      */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
			sb.append("States:" + OHDModelConstants.NEW_LINE );
			sb.append(getStringsFromState());
			sb.append( "name= " + _name + OHDModelConstants.NEW_LINE );
			sb.append( "id= " + _id + OHDModelConstants.NEW_LINE );
			return sb.toString();
		}
	
	private String getStringsFromState() {
		StringBuilder sb = new StringBuilder();
		TreeMap <String,String>statesMap = new TreeMap<String,String>(new StringIntegerComparator(true));
		statesMap.putAll(getStateMap());	    
		Set<Map.Entry<String,String>> entryMap = statesMap.entrySet();
		for (Map.Entry<String,String>entry : entryMap) {
			sb.append( entry.getKey() + "=" + entry.getValue() + OHDModelConstants.NEW_LINE );
		}	
		return sb.toString();
	}

	@Override
	public Object clone() {
		try {
			// super.clone copies fields shallowly, so the copy would share the state map, tag
			// list, logger and location map with this object until the next two lines replace the
			// first two.
			ModelState mps = (ModelState) super.clone();	// clones all value types, but does NOT do a deep copy of the HashMap
			// The copy's state map is of the same kind as this one's: a TreeMap, IdentityHashMap or
			// WeakHashMap from ModelState(int) is copied into a new one, a HashMap is cloned.
			if (getStateMap() instanceof TreeMap)
				mps.setStatesMap(new TreeMap<String, String>((TreeMap<String, String>) getStateMap()));
			else if (getStateMap() instanceof IdentityHashMap)
				mps.setStatesMap(new IdentityHashMap<String, String>(getStateMap()));
			else if (getStateMap() instanceof WeakHashMap)
				mps.setStatesMap(new WeakHashMap<String, String>(getStateMap()));
			else
				mps.setStatesMap((HashMap<String,String>) ((HashMap<String,String>)getStateMap()).clone());  // clone the map
			// The copy gets its own tag list, so adding mandatory tags to it leaves this object's
			// list unchanged; the logger and the location map stay shared.
			mps._mandatoryStateTagList =(ArrayList<String>)((ArrayList<String>)mps._mandatoryStateTagList).clone(); // clone the tag list
			return mps;
		}	catch(CloneNotSupportedException e) {
			return null;
		}
	}
	
}
