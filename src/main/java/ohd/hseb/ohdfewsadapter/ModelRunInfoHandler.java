/*
 * Fills a ModelRunInfo from a run information XML document as SAX events arrive. Run times are
 * read from date and time attributes when their elements start, while text-valued elements such as
 * the time zone and file paths are read from the character buffer when they end. A properties
 * element switches the handler into a mode where each string or int child adds one key and value
 * to a single Properties object, which is handed to the ModelRunInfo when that element closes. The
 * mode flag, the pending key and value, and the text buffer carry state from one callback to the
 * next.
 */
package ohd.hseb.ohdfewsadapter;

import java.util.Properties;
import java.util.TimeZone;

import ohd.hseb.ohdmodels.ModelRunInfo;
import ohd.hseb.ohdmodels.utils.DateTime;
import ohd.hseb.util.Logger;
import ohd.hseb.util.OHDModelUtilities;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Parser for the model run information xml files.
 */
public class ModelRunInfoHandler extends DefaultHandler {
	
	private ModelRunInfo _modelRunInfo;
	/**
	 * Collects text across characters calls; it is reset only in endElement, so whitespace between
	 * tags also lands here and is removed by trim.
	 */
	private final StringBuffer _curValue = new StringBuffer();
	private Logger _logger = null;
	
	
	/**
	 * True between the start and end of a properties element; while set, both callbacks handle
	 * only string and int children and the properties end tag.
	 */
	private boolean _readingInProperties = false;
	/**
	 * Key and value of the latest string or int entry, captured from its attributes at element
	 * start and stored at its end.
	 */
	private String _keyString = null;
	private Object _value = null;
	/**
	 * One instance collects every properties entry; a repeated key replaces the earlier value.
	 */
	private final Properties _properties = new Properties();

	public ModelRunInfoHandler(ModelRunInfo modelRunInfo,Logger logger) {
		_modelRunInfo = modelRunInfo;
		_logger = logger;
	}

	public void setModelRunInfo(ModelRunInfo runInfo) {
		_modelRunInfo = runInfo;
	}
	
	public ModelRunInfo getModelRunInfo() {
		return _modelRunInfo;
	}

	@Override
	public void characters(char[] ch, int start, int length) {
		// The parser may deliver one element's text in several chunks, so chunks are appended
		// rather than assigned.
		_curValue.append(new String(ch, start, length)); // Add the value found into the holding buffer
	}


	@Override
	public void startElement(
	        String uri, 
	        String localName,
	        String qName, 
	        Attributes attributes)
	    throws SAXException
	    {
			// First deal with the Properties if we are reading them in
			if ( _readingInProperties ){
				
				// Both string and int entries carry key and value attributes, and int values are
				// kept as strings.
				if ( qName.equalsIgnoreCase("string") || qName.equalsIgnoreCase("int") ){
					
					_keyString = attributes.getValue("key");
					_value = attributes.getValue("value");
				}			
			}
			
			else {
			
			
				/*
				 * The run time elements carry their value in date and time attributes
				 */
		        if (qName.equals("startDateTime")) {
			        // These elements carry no text, so their date and time are read here at
			        // element start.
			        DateTime startDate = getDateTime(attributes);
			        
			        _modelRunInfo.setRunStartTimeLong(startDate);
		        } else if (qName.equals("endDateTime")) {
			        DateTime endDate = getDateTime(attributes);
			        
			        _modelRunInfo.setRunEndTimeLong(endDate);
		        } else if (qName.equals("time0")) {
			        DateTime time0 = getDateTime(attributes);
			        
			        _modelRunInfo.setTime0Long(time0);
		        } else if (qName.equals("lastObservationDateTime")) {
			        DateTime lastObservationDate = getDateTime(attributes);
			        
			        _modelRunInfo.setRunLastObservationTimeLong(lastObservationDate);
		        }
		        
		        else if ( qName.equalsIgnoreCase("properties")) {
			        // Later start tags, up to the properties end tag, are treated as entries.
			        _readingInProperties = true;
		        }
 
			}//else
	    }
	 
	 

	    //
	    //Event Handlers
	    //	    	        
	    @Override
	    public void endElement(String uri, String localName, String qName) {
			
			String valBuffer = _curValue.toString().trim();	
			
			if (_readingInProperties) {            

				if ( qName.equalsIgnoreCase("string") || qName.equalsIgnoreCase("int") ){
					// Uses the key and value captured in startElement for this same element.
					_properties.setProperty(_keyString, _value.toString());
				}
				else if (qName.equals("properties")) {
					_readingInProperties = false;
					_modelRunInfo.setProperties(_properties);      
					
				}   
			}//in properties
			else {
				if (qName.equals("timeZone")) {
					// The text is a numeric offset, for example "-5.0" becomes -5.0 before
					// conversion; text that is not a number makes Double.valueOf throw
					// NumberFormatException out of this callback.
					TimeZone tz = OHDModelUtilities.getTimeZoneFromOffSet(Double.valueOf(valBuffer.trim()));
					_modelRunInfo.setTimeZone(tz);        
	        
					if(_logger != null)
					{
						_logger.log(3, 
							"The time zone offset value in the run info xml file is " + valBuffer.trim() + ". Accordingly, Time Zone is: " + tz.getID());
					}
					
				}
		    else if (qName.equals("outputDiagnosticFile")) {
			    _modelRunInfo.setDiagnosticFile(valBuffer);
		    }
            else if (qName.equals("workDir")) {
                _modelRunInfo.setWorkDir(valBuffer);
            }
            else if (qName.equals("inputStateDescriptionFile")) {
                _modelRunInfo.setInputStateDescriptionFile(valBuffer);
            }
            else if (qName.equals("outputStateDescriptionFile")) {
                _modelRunInfo.setOutputStateDescriptionFile(valBuffer);
            }

	    }
			// Clearing after every end tag, handled or not, keeps one element's text from leaking
			// into the next.
			_curValue.setLength(0);
		}
		//End endElement
	
	
		private DateTime getDateTime(Attributes attributes)
		{
			String date = null;
			String time = null;

			// Attributes are matched by qualified name; a missing date or time leaves that part
			// null when the DateTime is built.
			for (int i = 0; i < attributes.getLength(); i++)
			{
				if (attributes.getQName(i).equals("date"))
				{
					date = attributes.getValue(i).trim();
				}
				else if (attributes.getQName(i).equals("time"))
				{
					time = attributes.getValue(i).trim();
				}
			}

			return new DateTime(date, time);
		}

    
}
