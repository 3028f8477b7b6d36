package ohd.hseb.ohdfewsadapter;

import java.util.LinkedHashMap;
import java.util.Map;

import ohd.hseb.ohdmodels.IModelParameters;
import ohd.hseb.ohdmodels.ModelGroupOfParameters;
import ohd.hseb.ohdmodels.ModelParameterType;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * A custom handler for parsing parameters xml.
 */
public class ParameterHandler extends DefaultHandler
{
	/**
	 *Create a handler for putting parameter information into the model. 
	 * @param parameters
	 */
	public ParameterHandler(IModelParameters parameters)
	{
		// The handler writes into this object only once, at the end of the document.
		_parameters = parameters;
	}
	
	/**
	 * The map goes to the parameters before the count is checked, so they are set even when the
	 * check then fails. Exactly one group without a valid period (the default group) is accepted.
	 */
	public void endDocument() throws SAXException 
	{
		_parameters.setParametersFromMap(_parameterMap);
		if (_validPeriodCount > 1 || _validPeriodCount == 0)
			throw new SAXException("The number of default valid periods is Zero or bigger than One");
	}

    public void startElement(String uri, String localName, String qName, 
            Attributes attributes) throws SAXException 
    {
    	// Text is collected only from the most recent start tag, so only leaf elements end with
    	// their own text in _curValue.
    	_curValue = "";
    	int len = attributes.getLength();
		if (qName.equals("parameters"))
		{
			// Version is read only when it is the first attribute, and the element must carry at
			// least one attribute.
			if(attributes.getQName(0).equals("version"))
			{
				_parameters.setVersion(attributes.getValue(0).trim());
			}
		}
		else if (qName.equals("group"))
		{
			_group = new ModelGroupOfParameters();
			for(int i=0; i<len; i++)
			{			
				if(attributes.getQName(i).equals("id"))
				{					
					_group.setId(attributes.getValue(i).trim());
				}
				else if(attributes.getQName(i).equals("name"))
				{
					_group.setName(attributes.getValue(i).trim());
				}
				else if(attributes.getQName(i).equals("readonly"))
				{
					// Boolean.valueOf never throws: any text other than "true" (in any case) gives
					// false.
					_group.setReadonly(Boolean.valueOf(attributes.getValue(i).trim()));
				}
			}				
		}
		
		// This is a separate if chain from the one above, so one tag can match in both.
		if (qName.equals("validPeriod"))
		{
			_validPeriod = new ModelGroupOfParameters.ValidPeriod();
		}
		else if(qName.equals("startDate") || qName.equals("endDate") || qName.equals("validBeforeDate") || qName.equals("validAfterDate"))
		{
			// A missing date or time attribute stays null and is passed on as null.
			String date = null;
    		String time = null;
			for(int i = 0; i<len; i++)
			{
				if(attributes.getQName(i).equals("date"))
				{
					date = attributes.getValue(i).trim();
				}
				else if(attributes.getQName(i).equals("time"))
				{
					time = attributes.getValue(i).trim();
				}
			}
	    	
	    	//should log any error from these later.
	    	ModelGroupOfParameters.DateTime dt = new ModelGroupOfParameters.DateTime();
	    	dt.setDate(date);
	    	dt.setTime(time);
	    	// These date elements must sit inside a validPeriod, which supplies _validPeriod.
	    	if(qName.equals("startDate"))
	    		_validPeriod.setStartDate(dt);
	    	else if(qName.equals("endDate"))
	    		_validPeriod.setEndDate(dt);
	    	else if(qName.equals("validBeforeDate"))
	    		_validPeriod.setValidBeforeDate(dt);
	    	else if(qName.equals("validAfterDate"))
	    		_validPeriod.setValidAfterDate(dt);
		}
		if (qName.equals("parameter"))
		{	
			
			// Until this parameter ends, any description belongs to it rather than to the group.
			_isParameter = true;
			_parameter = new ModelParameterType();
			for(int i=0; i<len; i++)
			{				
				if(attributes.getQName(i).equals("id"))
					_parameter.setId(attributes.getValue(i).trim().toUpperCase());
				else if(attributes.getQName(i).equals("name"))
					_parameter.setName(attributes.getValue(i).trim());
				else if(attributes.getQName(i).equals("modified"))
					_parameter.setModified(Boolean.valueOf(attributes.getValue(i).trim()));
			}
		}
		if (qName.equals("table"))
		{
			_table = new ModelParameterType.Table();
		}		
		else if (qName.equals("columnIds") || qName.equals("columnTypes") || qName.equals("row"))
		{
			
			// columnIds, columnTypes and row all use a fresh Row, so an earlier one handed to the
			// table is not overwritten. Attributes "A" to "Z" fill the columns of the same letter,
			// and other attributes are ignored.
			_columns = new ModelParameterType.Row();
			for(int i=0; i<len; i++)
			{
				if(attributes.getQName(i).equals("A"))
					_columns.setA(attributes.getValue(i).trim());
				else if(attributes.getQName(i).equals("B"))
					_columns.setB(attributes.getValue(i).trim());
				else if(attributes.getQName(i).equals("C"))
					_columns.setC(attributes.getValue(i).trim());
				else if(attributes.getQName(i).equals("D"))
					_columns.setD(attributes.getValue(i).trim());
				else if(attributes.getQName(i).equals("E"))
					_columns.setE(attributes.getValue(i).trim());
				else if(attributes.getQName(i).equals("F"))
					_columns.setF(attributes.getValue(i).trim());
				else if(attributes.getQName(i).equals("G"))
					_columns.setG(attributes.getValue(i).trim());
				else if(attributes.getQName(i).equals("H"))
					_columns.setH(attributes.getValue(i).trim());
				else if(attributes.getQName(i).equals("I"))
					_columns.setI(attributes.getValue(i).trim());
				else if(attributes.getQName(i).equals("J"))
					_columns.setJ(attributes.getValue(i).trim());
				else if(attributes.getQName(i).equals("K"))
					_columns.setK(attributes.getValue(i).trim());
				else if(attributes.getQName(i).equals("L"))
					_columns.setL(attributes.getValue(i).trim());
				else if(attributes.getQName(i).equals("M"))
					_columns.setM(attributes.getValue(i).trim());
				else if(attributes.getQName(i).equals("N"))
					_columns.setN(attributes.getValue(i).trim());
				else if(attributes.getQName(i).equals("O"))
					_columns.setO(attributes.getValue(i).trim());
				else if(attributes.getQName(i).equals("P"))
					_columns.setP(attributes.getValue(i).trim());
				else if(attributes.getQName(i).equals("Q"))
					_columns.setQ(attributes.getValue(i).trim());
				else if(attributes.getQName(i).equals("R"))
					_columns.setR(attributes.getValue(i).trim());
				else if(attributes.getQName(i).equals("S"))
					_columns.setS(attributes.getValue(i).trim());
				else if(attributes.getQName(i).equals("T"))
					_columns.setT(attributes.getValue(i).trim());
				else if(attributes.getQName(i).equals("U"))
					_columns.setU(attributes.getValue(i).trim());
				else if(attributes.getQName(i).equals("V"))
					_columns.setV(attributes.getValue(i).trim());
				else if(attributes.getQName(i).equals("W"))
					_columns.setW(attributes.getValue(i).trim());
				else if(attributes.getQName(i).equals("X"))
					_columns.setX(attributes.getValue(i).trim());
				else if(attributes.getQName(i).equals("Y"))
					_columns.setY(attributes.getValue(i).trim());
				else if(attributes.getQName(i).equals("Z"))
					_columns.setZ(attributes.getValue(i).trim());
			}
		}
    }

    public void endElement(String uri, String localName, String qName) throws SAXException
    {
    	/*
    	 *  Wrap up things
    	 */
    	if (qName.equals("group"))
    	{
    		_group.setParameter(_parameter);
    		// The valid period was attached when its validPeriod element closed, before the group
    		// closes. All default groups share the null key, so a later one replaces an earlier
    		// one in the map. The counter still counts both, and endDocument rejects that.
    		// LinkedHashMap keeps groups in document order.
    		_parameterMap.put(_group.getValidPeriod(), _group);
    		if(_group.getValidPeriod() == null)
    			_validPeriodCount++;
    	}
    	
    	if(qName.equals("locationId"))
    		_group.setLocationId(_curValue);
    	
    	if(qName.equals("model"))
    		_group.setModel(_curValue);
    	
    	if(qName.equals("validPeriod"))
    		_group.setValidPeriod(_validPeriod);
    	
    	if(qName.equals("timeZone"))
    	{
	    	// Double.valueOf ignores surrounding whitespace. Non-numeric text throws
	    	// NumberFormatException out of the parse.
	    	_validPeriod.setTimeZone(Double.valueOf(_curValue));
    	}
    	
    	if(qName.equals("startMonthDay"))
    	{
	    	_validPeriod.setStartMonthDay(_curValue);
    	}
    	
    	if(qName.equals("endMonthDay"))
    	{
	    	_validPeriod.setEndMonthDay(_curValue);
    	}
    	
    	if(qName.equals("monthDay"))
    	{
	    	_validPeriod.setMonthDay(_curValue);
    	}

    	if(qName.equals("month"))
    	{
	    	_validPeriod.setMonth(_curValue);
    	}
    	
    	if(qName.equals("day"))
    	{
	    	_validPeriod.setDay(_curValue);
    	}
    	
    	if (qName.equals("parameter"))
    	{
    		_isParameter = false;
    		_group.setParameter(_parameter);
    	}
    	else if (qName.equals("description"))
    	{
    		// A description seen after a parameter has closed goes to the group.
    		if(_isParameter)
        		_parameter.setDescription(_curValue);
    		else
    			_group.setDescription(_curValue);
    	}
    	else if (qName.equals("dblValue"))
    	{
    		// Malformed numbers throw NumberFormatException, which is not caught here.
    		_parameter.setDblValue(Double.valueOf(_curValue.trim()));
    	}
    	else if (qName.equals("intValue"))
    	{
    		_parameter.setIntValue(Integer.valueOf(_curValue.trim()));
    	}
    	else if (qName.equals("boolValue"))
    	{
    		_parameter.setBoolValue(Boolean.valueOf(_curValue.trim()));
    	}
    	else if (qName.equals("stringValue"))
    	{
    		// Left untrimmed so that whitespace in the value is kept.
    		_parameter.setStringValue(_curValue);
    	}
    	else if (qName.equals("columnIds"))
    	{
    		_table.setColumnIds(_columns);
    	}
    	else if (qName.equals("columnTypes"))
    	{
    		_table.setColumnTypes(_columns);
    	}
    	else if (qName.equals("row"))
    	{
    		_table.setRow(_columns);
    	}
    	else if (qName.equals("table"))
    	{
    		// Rows and column rows were already set on the table when their own elements closed.
    		_parameter.setTable(_table);
    	}
    }
    
    /**
     * SAX may deliver one text node in several calls, so the pieces are appended.
     */
    public void characters(char[] ch, int start, int length) throws SAXException 
    {
    	//have to add here because validgroup tag "string" can have
    	//white spaces in the middle. 
    	_curValue += new String(ch, start, length);
    }

    /** The parameter data structure that we are creating.*/
    private final IModelParameters _parameters;
    
    
    /** A group within the parameters.  If we are in the midst of 
     * reading in a group, then it is in here.    */
    private ModelGroupOfParameters _group;
    
    /** A parameter within the parameters.  If we are in the midst
     * of reading in a parameter, then it is in here. */
    private ModelParameterType _parameter;
    
    /** A table within the parameters.  If we are in the midst of 
     * reading in a table, then it is in here.
     */
    private ModelParameterType.Table _table;
    
    /**
     * A row in a table within the parameters. If we are in the
     * midst of reading in a row, the it is in here.
     */
    private ModelParameterType.Row _columns;
    
    /** The "stack variable" that is used while reading parameters.
     * The value is used to set different objects in the end tag method.
     */
    private String _curValue;
    
    /** The valid period for a parameter. */
    private ModelGroupOfParameters.ValidPeriod _validPeriod = null;
    
    /** Whether a description belongs to the current parameter
     * rather than to the group. Cleared when a parameter ends. */
    private boolean _isParameter = false;
    
    /** Count of groups that have no valid period (default groups). */
    private int _validPeriodCount = 0;
    
    /** Map of parameter groups where the keys is the valid period. Note that
     * a parameter group may not have a valid period, and is both valid and
     * the 'default' value if that's the case. */
    private final Map<ModelGroupOfParameters.ValidPeriod, ModelGroupOfParameters> _parameterMap = new LinkedHashMap<ModelGroupOfParameters.ValidPeriod, ModelGroupOfParameters>();
    
}
