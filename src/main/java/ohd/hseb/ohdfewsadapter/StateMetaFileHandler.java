package ohd.hseb.ohdfewsadapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

import ohd.hseb.ohdmodels.IModelState;
import ohd.hseb.ohdmodels.ModelState;
import ohd.hseb.ohdmodels.utils.DateTime;
import ohd.hseb.util.Logger;
import ohd.hseb.util.OHDModelConstants;
import ohd.hseb.util.OHDModelUtilities;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * A wrapping class for a Sax2 parser used by the Fews xml file that specifies model states.
 * The class takes in a model state object as a destination for the data read in.   
 */
public final class StateMetaFileHandler extends DefaultHandler
{

    /**
     * Create a new State Meta File Handler; 
     * @param state - The state object where the read in information will be copied to
     * @param logger - The logger to print messages to
     */
    public StateMetaFileHandler(IModelState state, Logger logger)
    {
        _state = state;
        // Dates are read as "yyyy-MM-dd HH:mm:ss" in GMT unless a timeZone element has changed the
        // zone first.
        _dateFmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        _dateFmt.setTimeZone(OHDModelConstants.GMT_TIMEZONE);
        this._logger = logger;
    }

    @SuppressWarnings("nls")
    public void endDocument() throws SAXException
    {
        // At most two stateLoc elements are allowed. With two, at least one read location must
        // name an XML file.
        if(_countLocations > 2)
            throw new SAXException("The number of 'State Location' is bigger than Two, only a maximum of Two State Locations is allowed");
        if(_countLocations > 1 && !_stateLocationWithXML)
            throw new SAXException("The State Location must contain one readLocation element with an XML file reference");
    }

    @SuppressWarnings("nls")
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException
    {
        int len = attributes.getLength();
        if(qName.equals("State"))
        {
            // The location count restarts with each State element.
            _countLocations = 0;
            // Version is read wherever it stands among the attributes, if present.
            if(attributes.getValue("version") != null)
                _state.setVersion(attributes.getValue("version").trim());
        }
        if(qName.equals("dateTime"))
        {
            // A missing attribute leaves an empty part, and the parse then fails.
            String date = "";
            String time = "";
            for(int i = 0; i < len; i++)
            {
                if(attributes.getQName(i).equals("date"))
                    date = attributes.getValue(i).trim();
                if(attributes.getQName(i).equals("time"))
                    time = attributes.getValue(i).trim();
            }

            try
            {
                // The date is parsed when the dateTime tag opens. Only a timeZone element that
                // closed before this point changes the zone used.
                _state.setDateTime(_dateFmt.parse(date + " " + time).getTime());
                _logger.log(3, "Initial State Time is " + DateTime.getDateTimeStringFromLong(_state.getDateTime(), _dateFmt.getTimeZone()));
            }
            catch(ParseException pe)
            {
                // A state time that cannot be parsed fails the parse.
                throw new SAXException("Couldn't parse states xml: " + pe.getMessage());
            }
        }

        if(qName.equals("stateLoc"))
        {
            // The type is read wherever it stands among the attributes of stateLoc, if present.
            _countLocations = _countLocations + 1;
            _stateLocation = new ModelState.StateLocation();
            if(attributes.getValue("type") != null){
                _stateLocation.setType(attributes.getValue("type").trim());
            }
        }
    }

    @SuppressWarnings("nls")
    public void endElement(String uri, String localName, String qName) throws SAXException
    {
        // _curValue is cleared at every end tag, so this is the text since the last end tag.
        String curValue = _curValue.toString().trim();
        if(qName.equals("stateId"))
            _state.setId(curValue);
        else if(qName.equals("stateName"))
            _state.setName(curValue);
        else if(qName.equals("readLocation"))
        {
            if(_countLocations == 1) {
                _stateLocation.setReadLocation(curValue);
                _previousReadLocation = curValue;
            }else{
                // A path counts as "xml" if it contains "xml" in any case, otherwise "txt". ==
                // works here because both sides are one of the same two string literals.
                String currentType = (curValue.toLowerCase().contains("xml")) ? "xml" : "txt";
                String previousType = (_previousReadLocation.toLowerCase().contains("xml")) ? "xml" : "txt";
                // Two read locations of the same kind are rejected. Two XML paths and two non-XML
                // paths give different messages.
                if(currentType == previousType){
                    String message = "The State Location does not contain a XML type file, only: ";
                    if(currentType.equals("xml")) {
                        message = "The State Location contais two readLocation elements with the same type file: ";
                    }
                    throw new SAXException( message + currentType);
                }
                _previousReadLocation = curValue;
                _stateLocation.setReadLocation(curValue);
            }
            // Once set, this flag stays true for the rest of the document.
            if(curValue.toLowerCase().contains("xml")) {
                _stateLocationWithXML = true;
            }
            if(_state != null)
            {
                try
                {
                    // State is loaded only from a non-XML read location.
                    if(!curValue.toLowerCase().contains("xml"))
                        _state.loadState(_stateLocation.getReadLocation(), _logger);
                }
                catch(Exception e)
                {
                    // Only the message of the cause is kept.
                    throw new SAXException(e.getMessage());
                }
            }
        }
        else if(qName.equals("writeLocation")){
            _stateLocation.setWriteLocation(curValue);
            //keep the write location of the location whose read location is not XML
            if(!_stateLocation.getReadLocation().toLowerCase().contains("xml"))
                _writeLocation = curValue;
        }
        else if(qName.equalsIgnoreCase("timeZone"))
        {
              // parseDouble ignores surrounding whitespace. Non-numeric text throws
              // NumberFormatException.
              TimeZone tz = OHDModelUtilities.getTimeZoneFromOffSet(Double.parseDouble(_curValue.toString()));
              _dateFmt.setTimeZone(tz);
              _logger.log(3, "Time Zone in states.xml is: " + tz.getID());
        }
        else if(qName.equals("stateLoc"))
        {
            // save this state.
            _state.setStateLocation(_stateLocation);

        }
        // clear out the value for the next read.
        _curValue.setLength(0);
    }

    public void characters(char[] ch, int start, int length)
    {
        _curValue.append(new String(ch, start, length));
    }

    /**
     * Returns null if no location with a non-XML read location has a writeLocation.
     */
    public String getOutputStateFileName()
    {
        return _writeLocation;
    }

    /** the state object that is used as a destination for the data read in. */
    private final IModelState _state;

    /** The date format used for parsing the time an date values of the state file */
    private final SimpleDateFormat _dateFmt;

    /** Contains the currently read XML value that has not yet been dumped
        into the appropriate destination variable */
    private final StringBuffer _curValue = new StringBuffer();

    /** Object that is currently being read in by the handler. When null, no state location
        being read in. The object is passed to the state when the stateLoc element ends. */
    private ModelState.StateLocation _stateLocation = null;

    /** The number of State Locations identified */
    private int _countLocations;

    /** Indicates if one of the State Locations is a XML file */
    private boolean _stateLocationWithXML = false;

    /** The last read location, its type has to be different from the current one */
    private String _previousReadLocation;

    /** The logger to which log messages should be written */
    private final Logger _logger;

    /** The write location used for the output state file */
    private String _writeLocation;

}
