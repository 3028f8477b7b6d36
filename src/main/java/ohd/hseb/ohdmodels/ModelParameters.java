package ohd.hseb.ohdmodels;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import ohd.hseb.ohdmodels.ModelGroupOfParameters.DateTime;
import ohd.hseb.ohdmodels.ModelGroupOfParameters.ValidPeriod;
import ohd.hseb.util.Logger;
import ohd.hseb.util.OHDModelConstants;

public class ModelParameters implements IModelParameters
{
    /**
     * Null means unset, and getVersion then reports 1.5; passing null to setVersion restores that.
     */
    private String _version = null;
    /**
     * Groups are keyed by valid period and kept in insertion order; the null key holds the default
     * group used by every id-only getter and insert. Time lookups depend on this order.
     */
    private final Map<ValidPeriod, ModelGroupOfParameters> _parametersMap;
     
    /**
     * Any String key, this one included, selects the default group in getParameter, because only a
     * ValidPeriod picks a period.
     */
    private final String DEFAULT_VALUE="default"; 
    
    public ModelParameters()
    {
        _parametersMap = new LinkedHashMap<ValidPeriod, ModelGroupOfParameters>();
        _mandatoryParamTagList = new ArrayList<String>();
    }
        
    public String getVersion()
    {
        if (_version == null)
            return "1.5";
        else
            return _version;
    }
        
    public void setVersion(String version)
    {
        this._version = version;
    }
    

    /**
     * get parameter value from the default group; for all other purposes, use getParamater() function
     * @param id - the parameter's unique id
     * @return double parameter value
     */
    public double getDoubleDataParameter(String id)
    {
        // A missing parameter, or one with no double value, makes getParameter return null, and
        // this unboxing then throws NullPointerException. The int and boolean getters behave the
        // same way.
        return (((Double) getParameter(DEFAULT_VALUE, id, "Double")).doubleValue());
    }   
    
    /**
     * key is a String, so this reads the default group just as the one-argument form does.
     */
    public double getDoubleDataParameter(String key, String id)
    {
         return (((Double) getParameter(key, id, "Double")).doubleValue());
    }
    
    /**
     * get parameter value for the valid period matching the given time; for all other purposes, use getParamater() function
     * @param id - the parameter's unique id
     * @param key - time in milliseconds used to select the valid period
     * @return double array of parameter value
     */
    public double[] getDoubleArrayParameter(String id, Long key)
    {
         // Returns null when the parameter is absent or its table has no rows. Each row's A column
         // is parsed, so rows "1.0" and "2.5" give {1.0, 2.5}; a non-numeric entry throws
         // NumberFormatException.
         double[] tab = null;
         ModelParameterType.Table table = null;

         // A Long key resolves to the public overload, which selects the period by time.
         table = (ModelParameterType.Table) getParameter(key, id, "Table");
         if (table != null)
         {
             if (table.getRow() != null)
             {
                 if (table.getRow().size() > 0)
                 {
                     tab = new double[table.getRow().size()];
                     for (int i = 0; i < tab.length; i++)
                     {
                         ModelParameterType.Row row = table.getRow().get(i);
                         tab[i] = Double.parseDouble(row.getA());
                     }
                 }
             }
         }
         return(tab);
    }
     
	/**
     * get parameter value from the default group; for all other purposes, use getParamater() function
     * @param id - the parameter's unique id
     * @return integer parameter value
	 */
    public int getIntDataParameter(String id)
    {
         return (((Integer) getParameter(DEFAULT_VALUE, id, "Integer")).intValue());
    }   

    public int getIntDataParameter(String key, String id)
    {
         return (((Integer) getParameter(key, id, "Integer")).intValue());
    }
    
	 /**
     * get parameter value from the default group; for all other purposes, use getParamater() function
     * @param id - the parameter's unique id
     * @return String parameter value
	 */
     public String getStringDataParameter(String id)
     {
         return ((String) getParameter(DEFAULT_VALUE, id, "String"));
     }   

     public String getStringDataParameter(String key, String id)
     {
         return ((String) getParameter(key, id, "String"));
     }
	 
	 /**
    * get parameter value from the default group; for all other purposes, use getParamater() function
    * @param id - the parameter's unique id
    * @return boolean parameter value
	 */
	public boolean getBooleanDataParameter(String id)
	{
		return ((Boolean) getParameter(DEFAULT_VALUE, id, "Boolean")).booleanValue();
	}   

     public boolean getBooleanDataParameter(String key, String id)
     {
         return (((Boolean) getParameter(key, id, "Boolean")).booleanValue());
     }
     
	 /**
    * get parameter value from the default group; for all other purposes, use getParamater() function
    * @param id - the parameter's unique id
    * @return table parameter value
	 */
	public ModelParameterType.Table getTableDataParameter(String id)
	{
		return ((ModelParameterType.Table) getParameter(DEFAULT_VALUE, id, "Table"));
	}

     public ModelParameterType.Table getTableDataParameter(String key, String id)
     {
         return ((ModelParameterType.Table) getParameter(key, id, "Table"));
     }
     
	 /**
    * return the value for this parameter for this validPeriod, which is null if either not found or the parameter of different data type
    * @param key - ValidPeriod
    * @param id - the parameter's unique id
    * @return parameter value
	 */

     private Object getParameter(Object key, String id, Object type)
     {
         // Returns null after logging a warning when the id is absent from the chosen group; if no
         // logger is set, that warning throws NullPointerException. A type name other than the six
         // handled below also gives null.
         Object result = null;
         ValidPeriod value = null;
         
         // any key that is not a ValidPeriod selects the default group (null key)
         if (key != null)
         {
             if (key instanceof ValidPeriod)
                 value = (ValidPeriod) key;
         }
         
         // throws a NullPointerException when there is no group for this key
         if (_parametersMap.get(value).getParameter().get(id) == null)
         {
        	 _logger.log(2, "WARNING: The parameter with id "+id+" was not found.");
             return result;
         }
         // return the value of the requested data type, null if it is not set
         if (type.equals("Integer"))
             result = _parametersMap.get(value).getParameter().get(id).getIntValue();
         if (type.equals("String"))
             result = _parametersMap.get(value).getParameter().get(id).getStringValue();
         if (type.equals("Double"))
             result = _parametersMap.get(value).getParameter().get(id).getDblValue();
         if (type.equals("Boolean"))
             result = _parametersMap.get(value).getParameter().get(id).getBoolValue();
         if (type.equals("Table"))
             result = _parametersMap.get(value).getParameter().get(id).getTable();
         // return the first value that is set
         if (type.equals("Object"))
         {
        	 if (_parametersMap.get(value).getParameter().get(id).getIntValue() != null)
                 result = _parametersMap.get(value).getParameter().get(id).getIntValue();
             else if (_parametersMap.get(value).getParameter().get(id).getStringValue() != null)
                 result = _parametersMap.get(value).getParameter().get(id).getStringValue();
             else if (_parametersMap.get(value).getParameter().get(id).getDblValue() != null)
                 result = _parametersMap.get(value).getParameter().get(id).getDblValue();
             else if (_parametersMap.get(value).getParameter().get(id).getBoolValue() != null)
                 result = _parametersMap.get(value).getParameter().get(id).getBoolValue();
             else if (_parametersMap.get(value).getParameter().get(id).getTable() != null)
                 result = _parametersMap.get(value).getParameter().get(id).getTable();
         }
         return result;
     }
     
     /**
      * Picks the group whose period contains the given epoch milliseconds, then reads it through
      * the private overload. A null key, or no matching period, reads the default group.
      */
     public Object getParameter(Long key, String id, Object type) 
     {
         Long analysisTimeEpoch = key;
         Object result = null;
         ValidPeriod value = null;
         
         if (analysisTimeEpoch != null)
         {
             // A ParseException ends the scan and is only logged; whatever period matched before
             // it is still used.
             try
             {
            	 // the analysis time's month and day, "MM-dd" in GMT, for the month and day periods
            	 SimpleDateFormat monthDayFormat = new SimpleDateFormat("MM-dd");
            	 monthDayFormat.setTimeZone(OHDModelConstants.GMT_TIMEZONE);
            	 String monthDay = monthDayFormat.format(new Date(analysisTimeEpoch));
            	 //find which validPeriod should be used by checking the analysis time against each validPeriod
        	 		for (ModelGroupOfParameters aGroupParamValue: _parametersMap.values())
                 {
        	 			// There is no break, so when several periods match, the last one in map
        	 			// order wins. Groups with no period, such as the default group, are
        	 			// skipped.
        	 			ValidPeriod aPeriod = aGroupParamValue.getValidPeriod();
        	 			if (aPeriod != null)
                     {
        	 				// Both bounds are inclusive, and asLong parses them as GMT.
        	 				if ((aPeriod.getStartDate() != null)&&(aPeriod.getEndDate() != null)
        	 						&&(analysisTimeEpoch >= asLong(aPeriod.getStartDate()))&&(analysisTimeEpoch <= asLong(aPeriod.getEndDate())))
                         {
                              // This period object is used as the map key afterwards, so it finds
                              // the group only if it equals the key the group is stored under.
                              value = aPeriod;
                         }
        	 					else if ((aPeriod.getValidBeforeDate() != null)&&(asLong(aPeriod.getValidBeforeDate()) >= analysisTimeEpoch))
                         {
                             value = aPeriod;
        	 					}
        	 					else if ((aPeriod.getValidAfterDate() != null)&&(asLong(aPeriod.getValidAfterDate()) <= analysisTimeEpoch))
                         {
                             value = aPeriod;
                         }
        	 					else if ((aPeriod.getStartMonthDay() != null)&&(aPeriod.getEndMonthDay() != null))
                         {
                             if (inMonthDayRange(monthDay, aPeriod.getStartMonthDay(), aPeriod.getEndMonthDay()))
                                 value = aPeriod;
                         }
        	 					else if ((aPeriod.getMonthDay() != null) && (aPeriod.getMonthDay().size() > 0))
                         {
                             if (holds(aPeriod.getMonthDay(), monthDay))
                                 value = aPeriod;
                         }
        	 					else if ((aPeriod.getMonth() != null) && (aPeriod.getMonth().size() > 0))
                         {
                             if (holds(aPeriod.getMonth(), monthDay.substring(0, 2)))
                                 value = aPeriod;
                         }
        	 					else if ((aPeriod.getDay() != null) && (aPeriod.getDay().size() > 0))
                         {
                             if (holds(aPeriod.getDay(), monthDay.substring(3)))
                                 value = aPeriod;
                         }
                     }
                 }
        	 }
             catch (ParseException e)
             {
                 String errMsg = "";
                 errMsg = "Error when getting parameter values for " + id;
                 _logger.log(1, errMsg);
             }
         }
        	 result = getParameter(value, id, type);
    
         return result;
     }      
 
	 /**
    * just return the parameter
	 */
	public Object getParameter(String id)
	{
		// Type "Object" returns the first value that is set, checked in the order int, string,
		// double, boolean, table.
		return getParameter(DEFAULT_VALUE, id, "Object");
	}
	 
	 /**
    * check the paramter id is in the list or not
    * @param id id of the parameter
    * @return true or false
	 */
	protected boolean isParamExisting(String id)
	{
        // A NullPointerException, such as when there is no default group, counts as the parameter
        // being absent.
        boolean retval = false;
        try
        {
            if (getParameter(id) == null)
            {
                retval = false;
            }
            else
            {
                retval = true;
            }
        }
        catch (NullPointerException ex)
        {
        }
        return (retval);
	}
	 
	 /**
    * return the parameter map
    * @return _parametersmap, map contains the parameters
	 */
    public Map<ValidPeriod, ModelGroupOfParameters> getParamsMap()
    {
        // This is a read-only view of the live map: it reflects later inserts, and the groups
        // inside it stay mutable.
        return Collections.unmodifiableMap(_parametersMap);
    }
     

    public void setParametersForValidPeriodFromMap(final ValidPeriod period, Map<String, ModelParameterType> map)
    {
    		// A group created here gets a null id and the given valid period, which the time-based
    		// lookup checks. Entries in map replace parameters with the same id.
    		if (_parametersMap.get(period) == null)
         {
	        	ModelGroupOfParameters group = new ModelGroupOfParameters();
	        	group.setId(null);
	        	group.setValidPeriod(period);
	        	_parametersMap.put(period, group);
         }
    		_parametersMap.get(period).getParameter().putAll(map);
    }
     
    /**
     * merge the given groups of parameters into the parameters map
     * @param parametersMap
     */
    public void setParametersFromMap(final Map<ValidPeriod,ModelGroupOfParameters> parametersMap)
    {
    		// With no groups yet, the given group objects are adopted, not copied. Otherwise a
    		// group for a known period is merged, with incoming parameters overwriting those of
    		// the same id, and a new period adopts the caller's group object.
    		if ((_parametersMap == null)||(_parametersMap.size() <= 0))
    			_parametersMap.putAll(parametersMap);
    		else 
    		{
    			for (ValidPeriod kPeriod: parametersMap.keySet())
    			{
    				if (_parametersMap.containsKey(kPeriod))
    					_parametersMap.get(kPeriod).getParameter().putAll(parametersMap.get(kPeriod).getParameter());
    				else 
    					_parametersMap.put(kPeriod, parametersMap.get(kPeriod));
    			}
    		}
    }
    
     
     /**
     * double precision
     * 
     * @param anId - the unique id of the parameter
     * @param anObject - double object
     */
    public void insertParameter(final String anId, final double anObject)
    {
    		// The boxed value goes to insertParameter(String, Object), so it lands in the default
    		// group. The int and boolean forms do the same.
    		insertParameter(anId, new Double(anObject));
    }
     
    /**
     * double array 
     * 
     * @param anId -the unique id of the parameter
     * @param anObject - double array 
     */
    public void insertParameter(final String anId, final double[] anObject)
    {
        ModelParameterType.Table aTable = new ModelParameterType.Table();
        ModelParameterType.Row aRowTemp = new ModelParameterType.Row();
        ModelParameterType.Row aRow;
         
        for (int i = 0; i < anObject.length; i++)
        {
            aRow = new ModelParameterType.Row();
            // Each value is stored as its decimal string, 2.5 becoming "2.5", which
            // getDoubleArrayParameter parses back.
            aRow.setA(anObject[i]+"");
            aTable.setRow(aRow);
        }
        // The column type row marks the single column as double.
        aRowTemp.setA("double");
        aTable.setColumnTypes(aRowTemp);
        insertParameter(anId, aTable);
    }
     
    /**
     * int
     * 
     * @param anId - unique parameter id
     * @param anObject - int value
     */
    public void insertParameter(final String anId, final int anObject)
    {
        insertParameter(anId, new Integer(anObject));
	}
     
    /**
     * boolean
     * 
     * @param anId - unique parameter id
     * @param anObject - boolean value
     */
    public void insertParameter(final String anId, final boolean anObject)
    {
        insertParameter(anId, new Boolean(anObject));
    }
     
    /**
     * ModelParameterType
     * 
     * @param anId - unique parameter id
     * @param anObject - ModelParameterType value
     */
    public void insertParameter(final String anId, final ModelParameterType anObject)
    {
    		// The three-argument call resolves to the ModelParameterType overload with a null key,
    		// so the object goes unchanged into the default group; anId is not applied to it.
    		insertParameter(anId, anObject, null);
    }
     
    /**
     * insert any data object. If key is null it goes to default map
     */    
    public void insertParameter(final String anId, final Object anObject)
    {
        ValidPeriod key = null;
        ModelGroupOfParameters gOfParameters = null;
        ModelParameterType aMpT = new ModelParameterType();
        aMpT.setId(anId);
        // Any type other than the five below yields an entry that carries only its id.
        if (anObject instanceof Double) 
            aMpT.setDblValue(((Double) anObject).doubleValue());
        else if (anObject instanceof Integer)
            aMpT.setIntValue(((Integer) anObject).intValue());
        else if (anObject instanceof Boolean)
            aMpT.setBoolValue(((Boolean) anObject).booleanValue());
        else if (anObject instanceof String)
            aMpT.setStringValue(((String) anObject));
        else if (anObject instanceof ModelParameterType.Table)
            aMpT.setTable(((ModelParameterType.Table) anObject));
        
        gOfParameters = _parametersMap.get(key);
            
        if (gOfParameters != null)
            gOfParameters.setParameter(aMpT);
        else
        {
            gOfParameters = new ModelGroupOfParameters();
            gOfParameters.setId(null);
            gOfParameters.setParameter(aMpT);
            gOfParameters.setValidPeriod(key);
            _parametersMap.put(key, gOfParameters);
            }
    }
     
    /**
     * insert a table parameter into the default group
     * @param anId
     * @param anObject
     */
    public void insertParameter(final String anId, final ModelParameterType.Table anObject)
    {
    		ValidPeriod key = null;
         ModelGroupOfParameters gOfParameters = null;
         ModelParameterType aMpT = new ModelParameterType();
         aMpT.setId(anId);
         aMpT.setTable(anObject);
        
         gOfParameters = _parametersMap.get(key);
            
         if (gOfParameters != null)
             gOfParameters.setParameter(aMpT);
         else
         {
        	    gOfParameters = new ModelGroupOfParameters();
	        	gOfParameters.setId(null);
	        	gOfParameters.setParameter(aMpT);
	        	gOfParameters.setValidPeriod(key);
	        	_parametersMap.put(key, gOfParameters);
         }
         	
    }
    
    /**
     * insert any data object. If key is null it goes to default group
     */
    public void insertParameter(final String anId, final Object anObject, final ValidPeriod key)
    {
        ModelGroupOfParameters gOfParameters = null;
        ModelParameterType aMpT = new ModelParameterType();
        aMpT.setId(anId);
        if (anObject instanceof Double) 
            aMpT.setDblValue(((Double) anObject).doubleValue());
        else if (anObject instanceof Integer)
        		aMpT.setIntValue(((Integer) anObject).intValue());
        else if (anObject instanceof Boolean)
        		aMpT.setBoolValue(((Boolean) anObject).booleanValue());
        else if (anObject instanceof String)
        		aMpT.setStringValue((String) anObject);
        else if (anObject instanceof ModelParameterType.Table)
        		aMpT.setTable(((ModelParameterType.Table) anObject));
        
        gOfParameters = _parametersMap.get(key);
            
        if (gOfParameters != null)
            gOfParameters.setParameter(aMpT);
        else
        {
            // A period seen for the first time gets a new group whose own period is the key, so
            // the time-based lookup can find it.
            gOfParameters = new ModelGroupOfParameters();
            gOfParameters.setId(null);
            gOfParameters.setParameter(aMpT);
            gOfParameters.setValidPeriod(key);
            _parametersMap.put(key, gOfParameters);
        }
    }

    /**
     * insert data into specific group, ModelParameterType: row
     */
     public void insertParameter(final String anId, final ModelParameterType anObject, final ValidPeriod key)
     {
        ModelGroupOfParameters gOfParameters = null;
         gOfParameters = _parametersMap.get(key);
            
         if (gOfParameters != null)
             gOfParameters.setParameter(anObject);
         else
         {
             gOfParameters = new ModelGroupOfParameters();
             gOfParameters.setId(null);
             gOfParameters.setParameter(anObject);
             gOfParameters.setValidPeriod(key);
             _parametersMap.put(key, gOfParameters);
         }
     }
     
	/**
	 * This list must be non-empty before validateParams runs, or validation throws.
	 */
	protected List<String> _mandatoryParamTagList;

    /** checks that every mandatory parameter is present in the default group */
    public void validateParams() throws ModelException
    {
    		if (_mandatoryParamTagList.size() == 0)
                throw new ModelException("Error: " + this.getClass().getName()
    				+ " variable tags are not filled yet!");
    		// Only the default group is checked, and only for the presence of each id. With no
    		// default group, go is null and the loop throws NullPointerException.
    		ModelGroupOfParameters go = _parametersMap.get(null);
    		for (String param:_mandatoryParamTagList)
    		{        		
        		if (!go.getParameter().containsKey(param))
                {
        			_logger.log("Error: " + this.getClass().getName()
                            + " _parametersMap does not have the entry of " + param);
                    throw new ModelException("Error: " + this.getClass().getName()
                                                     + " _parametersMap does NOT have the entry of " + param);
                }
                    
    		}
        _logger.log(3, "ModelParameters validation has passed");
    }
    
    /**
     * print out the parameterMap for verification
     * @see java.lang.Object#toString()
     */
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("Parameters:").append(OHDModelConstants.NEW_LINE);
        sb.append("Version = " + getVersion()).append(OHDModelConstants.NEW_LINE);
        if (getParamsMap().isEmpty())
        {
        	// An empty map is only reported on standard output, and the header is still returned.
        	System.out.println("Empty map ... wrong in some point");
        }
        for(ModelGroupOfParameters aMGP: _parametersMap.values())
        {
            sb.append(aMGP.toString()).append(OHDModelConstants.NEW_LINE);
        }
        return sb.toString();
    }
    
    /**
     * True when one of the values, read without its dashes as a number, is that of part:
     * "--03-01" holds "03-01", and "3" or "--03" hold "03".
     */
    private static boolean holds(final List<String> values, final String part)
    {
        for (String aValue : values)
        {
            if (Integer.parseInt(aValue.replace("-", "").trim()) == Integer.parseInt(part.replace("-", "")))
                return true;
        }
        return false;
    }

    /**
     * True when monthDay ("MM-dd") lies in the inclusive range from start to end ("--MM-DD"),
     * which goes on over the year's end when end comes before start.
     */
    private static boolean inMonthDayRange(final String monthDay, final String start, final String end)
    {
        int day = Integer.parseInt(monthDay.replace("-", ""));
        int first = Integer.parseInt(start.replace("-", "").trim());
        int last = Integer.parseInt(end.replace("-", "").trim());
        return (first <= last) ? (day >= first && day <= last) : (day >= first || day <= last);
    }

    private long asLong(final DateTime aDateTime) throws ParseException
    {
        // A new formatter is created on each call because SimpleDateFormat keeps parse state and
        // is not thread-safe.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        sdf.setTimeZone(OHDModelConstants.GMT_TIMEZONE);
        // Date and time are joined with one space to fit the pattern; the epoch date with time
        // 00:00:01 gives 1000.
        String dateTimeStr = aDateTime.getDate() + " " + aDateTime.getTime();
        return sdf.parse(dateTimeStr).getTime();
    }  
    
    /**
     * This is null until setLogger is called. Missing-parameter lookups, validation and both
     * equality checks log through it.
     */
    protected Logger _logger;

    public void setLogger(final Logger logger) 
    {
        this._logger = logger;
    }  
    
    /**
     * compare only the default groups of parameters
     */
	public boolean equalsDefaultParams(Object obj)
	{
		boolean retVal = false;
		
		if (obj == this)
        {
            retVal = true;
        }
        else if (obj == null)
        {
            retVal = false;
        }
        else if (!this.getClass().equals(obj.getClass()))
        {
            retVal = false;
        }
        else if (obj instanceof ModelParameters)
        {
        		 ModelParameters other = (ModelParameters) obj;
             testEqualsWithNull(this.getVersion(), other.getVersion());
             
             // get the default values, basically no group of parameter
             Object key = null;
             ModelGroupOfParameters go, go1;
             // If this object has no default group, go is null and the equals call below throws
             // NullPointerException.
             go = this.getParamsMap().get(key);
             go1 = other.getParamsMap().get(key);
             
             if (go.equals(go1))
            	 	retVal = true;
             else
            	 {
            	 	_logger.log(3, "params are not equals");
            	 	retVal = false;
            	 }
        }
		
		_logger.log(3, "params are equals");
		return retVal;
	}
    
    /**
     * compare the version and all groups of parameters, pairing the groups in map order
     */
    public boolean equals(Object obj)
    {
    	 boolean retVal = false;

         if (obj == this)
         {
             retVal = true;
         }
         else if (obj == null)
         {
             retVal = false;
         }
         else if (!this.getClass().equals(obj.getClass()))
         {
             retVal = false;
         }
         else if (obj instanceof ModelParameters)
         {
        	 ModelParameters other = (ModelParameters) obj;
             // The version result is kept, so a version mismatch still returns false when every
             // group matches.
             retVal = testEqualsWithNull(this.getVersion(), other.getVersion());
             
             // Groups are paired by iteration order, not by key, and the period keys themselves
             // are not compared. The same groups inserted in another order compare unequal.
             Iterator<ValidPeriod> meOther = other.getParamsMap().keySet().iterator();

             // This is checked before the loop so that meOther.next() cannot run past the end.
             if (this.getParamsMap().size() != other.getParamsMap().size())
             {
            	 _logger.log("Error: the two ModelParameters objects have different number of parameters");
            	 return false;
             }

             ModelGroupOfParameters go, go1;
             for (ValidPeriod kThis: this.getParamsMap().keySet())
             {
            	 ValidPeriod kOther = meOther.next();
            	 go = this.getParamsMap().get(kThis);
            	 go1 = other.getParamsMap().get(kOther);
            	 if (go.equals(go1))
            		 continue;
            	 else
            	 {
            		 _logger.log(3, "params are not equals");
            		 return false;
            	 }
             }
             	
         }
         _logger.log(3, "params are equals");
         return retVal;
    }
    /**
     * 
     * @param a (Object)
     * @param b (Object)
     * @return true iff both a and b are null or if a is not null and a.equals(b)
     */
    private static boolean testEqualsWithNull(Object a, Object b)
    {
    	return (a == null && b == null) || (a != null && b != null && a.equals(b));
    }

}
