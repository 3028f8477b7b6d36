/*
 * Holds the settings of one model run: a time zone, work, input and output paths, optional extra
 * properties, and four times (run start, run end, last observation and time0) kept as epoch
 * milliseconds. Each time setter converts its DateTime through the zone returned by getTimeZone at
 * call time, so the time zone should be set before the times. validateModelRunInfo then checks how
 * the four times are ordered, and equals and toString compare or report the stored fields.
 */
package ohd.hseb.ohdmodels;

import java.util.Iterator;
import java.util.Properties;
import java.util.TimeZone;

import ohd.hseb.ohdmodels.utils.DateTime;
import ohd.hseb.util.Logger;
import ohd.hseb.util.OHDModelConstants;
import ohd.hseb.util.OHDModelUtilities;

public class ModelRunInfo
{
    /**
     * Zone used both to turn DateTime values into milliseconds and to format them back; equals and
     * toString call methods on it, so it must be set before they run.
     */
    private TimeZone _timeZone;
    private String _diagnosticFile;
    private String _workDir;
    private String _inputStateDescriptionFile;
    private String _inputDir;
    private String _inputDataSetDir;
    private String _outputStateDescriptionFile;
    private String _outputDir;
    
    /**
     * All four times start at 0 in the constructor; for the last observation time, 0 means not
     * given and validation skips it.
     */
    private long _runStartTimeLong;
    private long _runEndTimeLong;
    private long _runLastObservationTimeLong;
    private long _time0Long;
    private Properties _properties;
    private final Logger _logger;


    public ModelRunInfo(Logger logger)
    {
    		super();
    		_logger = logger;
    		_runLastObservationTimeLong = 0;
    		_runStartTimeLong = 0;
    		_runEndTimeLong = 0;
    		_time0Long = 0;
    }
        
    /**
     * Copies every entry of this run's properties into the given object, replacing values for keys
     * it already holds; with no properties set it leaves the argument untouched.
     */
    public void appendPropertiesFromModelRunInfoToProperties(Properties properties)
    {    	 
    		if (_properties == null)
    			return;

    		for (Iterator<?> iter = _properties.keySet().iterator(); iter.hasNext();)
    		{
    			// Keys are cast to String, so a non-String key placed into the Properties would
    			// throw ClassCastException here.
    			String key = (String) iter.next();
    			properties.setProperty(key, _properties.getProperty(key));
    		}
    }
        
    public Properties getProperties()
    {
    		return _properties;
    }
        
    public void setProperties(Properties properties)
    {
    		_properties = properties;
    }
        
    public TimeZone getTimeZone()
    {
    		return _timeZone;
    }
        
    public void setTimeZone(TimeZone timeZone)
    {
    		_timeZone = timeZone;
    }
    
    public int getTimeZoneRawOffsetInHours()
    {
    	    return OHDModelUtilities.getTimeZoneRawOffsetInHours(getTimeZone());
    }

    public long getTime0Long() 
    {
		return _time0Long;
	}

	public void setTime0Long(DateTime time0) 
	{
		try 
		{
			// On any failure time0 becomes 0, which validation then rejects unless the run start
			// is also 0, since 0 is below any positive start time.
			_time0Long = DateTime.getDateTimeLong(time0, getTimeZone());
		} 
		catch (Exception e) 
		{
			_logger.log(2, "Unable to parse time0 date in run file");
			_time0Long = 0;
		}
	}
    
    
    public String getDiagnosticFile()
    {
    		return _diagnosticFile;
    }
        
    public void setDiagnosticFile(String diagnosticFile)
    {
    		_diagnosticFile = diagnosticFile;
    }
        
    public String getWorkDir()
    {
    		return _workDir;
    }
        
    public void setWorkDir(String workDir)
    {
    		_workDir = workDir;
    }
        
    public String getInputStateDescriptionFile()
    {
    		return _inputStateDescriptionFile;
    }
        
    public void setInputStateDescriptionFile(String inputStateDescriptionFile)
    {
    		_inputStateDescriptionFile = inputStateDescriptionFile;
    }
        
    public long getRunStartTimeLong()
    {
    		return _runStartTimeLong;
    }
        
    public void setRunStartTimeLong(DateTime runStartTime) 
    {
        try
        {
            // Cleared first so that a failed parse leaves 0 rather than the start time from an
            // earlier call.
            _runStartTimeLong = 0;
            _runStartTimeLong = DateTime.getDateTimeLong(runStartTime, getTimeZone());
        }
        catch (Exception e)
        {
            _logger.log(2, "Unable to parse start date in run file");
        }
    }

    public long getRunEndTimeLong()
    {
    		return _runEndTimeLong;
    }
        
    public void setRunEndTimeLong(DateTime runEndTime) 
    {
        try
        {
            // Unlike the start time, a failed parse here keeps whatever end time was stored
            // before.
            _runEndTimeLong = DateTime.getDateTimeLong(runEndTime, getTimeZone());
        }
        catch (Exception e)
        {
            _logger.log(2, "Unable to parse end date in run file");
        }
    }

    public String getInputDir()
    {
    		return _inputDir;

    }
        
    public void setInputDir(String inputDir)
    {
    		_inputDir = inputDir;
    }
        
    public String getInputDataSetDir()
    {
    		return _inputDataSetDir;
    }
        
    public void setInputDataSetDir(String inputDataSetFile)
    {
        this._inputDataSetDir = inputDataSetFile;
    }
        
    public String getOutputStateDescriptionFile()
    {
    		return _outputStateDescriptionFile;
    }
        
    public void setOutputStateDescriptionFile(String outputStateDescriptionFile)
    {
    		_outputStateDescriptionFile = outputStateDescriptionFile;
    }

    public String getOutputDir()
    {
    		return _outputDir;
    }

    public void setOutputDir(String outputDir)
    {
    		_outputDir = outputDir;
    }
        
    public long getRunLastObservationTimeLong()
    {
    		return _runLastObservationTimeLong;
    }
        
    public void setRunLastObservationTimeLong(DateTime runLastObservationTime) 
    {
        try
        {
            // A failed parse keeps the previous value, which is 0 if this setter never succeeded,
            // so the observation check is then skipped.
            _runLastObservationTimeLong = DateTime.getDateTimeLong(runLastObservationTime, getTimeZone());
        }
        catch (Exception e)
        {
        	_logger.log(2, "Unable to parse last observation date in run file");
        }
    }
    
    /**
     * Checks in order that the end is not before the start, that a non-zero last observation time
     * lies within start to end, and that time0 lies within start to end, both bounds inclusive.
     * With start 1000 and end 5000, time0 5000 passes and 5001 throws. The first failed check is
     * logged and thrown.
     */
    public void validateModelRunInfo() throws ModelException
    {
    		// Formatted up front only for the log and error messages below.
    		String tempRunStart = DateTime.getDateTimeStringFromLong(_runStartTimeLong, _timeZone);
    		String tempRunEnd = DateTime.getDateTimeStringFromLong(_runEndTimeLong, _timeZone);
    		String tempLATCMPDY = DateTime.getDateTimeStringFromLong(_runLastObservationTimeLong, _timeZone);
    		String tempTime0 = DateTime.getDateTimeStringFromLong(_time0Long, _timeZone);
		     
    		if (_runEndTimeLong < _runStartTimeLong)
       	{
    			String errorMsg = "Error: the model run end time " + tempRunEnd + " is earlier than the initial state time " + tempRunStart;
    			_logger.log(0, errorMsg);
                throw new ModelException(errorMsg);
    		}
    		// Zero is read as not set, so only a real last observation time is range-checked.
    		if ((_runLastObservationTimeLong!= 0)&&
   			((_runLastObservationTimeLong < _runStartTimeLong)||
        		(_runLastObservationTimeLong > _runEndTimeLong)))
    		{
    			String errorMsg = "Error: the last observation time " + tempLATCMPDY + " is NOT between initial state time " + tempRunStart +
    				" and the end time " + tempRunEnd;
    			_logger.log(0, errorMsg);
                throw new ModelException(errorMsg);
    		}
    		if ((_time0Long < _runStartTimeLong)||
       		(_time0Long > _runEndTimeLong))
    		{
    			String errorMsg = "Error: the time0 " + tempTime0 + " is NOT between initial state time " + tempRunStart +
    				" and the end time " + tempRunEnd;
    			_logger.log(0, errorMsg);
                throw new ModelException(errorMsg);
    		}
		_logger.log(3, "ModelRunInfo validation passes. start time: " + tempRunStart + "; end time: " 
				+ tempRunEnd + "; last observation time: " + tempLATCMPDY
				+"; time0: " + tempTime0);
	}

    /**
     * This overloads rather than overrides Object.equals, so it is used only where the argument's
     * declared type is ModelRunInfo. It compares the seven path strings, the zone ids and the four
     * times, but not the properties; every mismatch group clears the same flag, so any one
     * difference yields false. A null path or zone in the argument throws NullPointerException.
     */
    public boolean equals(ModelRunInfo another)
    {
    		boolean bEqual = true;
    		// string
    		if ((!another._diagnosticFile.equals(_diagnosticFile))||
        		(!another._workDir.equals(_workDir))||
        		(!another._inputDataSetDir.equals(_inputDataSetDir))||
        		(!another._inputDir.equals(_inputDir))||
        		(!another._outputDir.equals(_outputDir))||
        		(!another._outputStateDescriptionFile.equals(_outputStateDescriptionFile))||
        		(!another._inputStateDescriptionFile.equals(_inputStateDescriptionFile)))
        		{
    			bEqual = false;
    		}
    		// TimeZone
    		if (!another._timeZone.getID().equals(_timeZone
        		.getID()))
    		{
    			bEqual = false;
    		}
    		// long
    		if ((another._runEndTimeLong != _runEndTimeLong)||
        		(another._runLastObservationTimeLong != _runLastObservationTimeLong)||
        		(another._runStartTimeLong != _runStartTimeLong)||
        		(another._time0Long != _time0Long))
    		{
    			bEqual = false;
    		}
    		return bEqual;
	}
    
    /**
     * Each time is written in the run's own zone and followed by that zone's id; the input and
     * output paths are not included, and properties appear only when set.
     */
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("Run Info:").append(OHDModelConstants.NEW_LINE);
        sb.append("Time Zone = " + getTimeZone().getID()).append(OHDModelConstants.NEW_LINE);
        sb.append("Start Date Time  = " +  
            DateTime.getDateTimeStringFromLong(this.getRunStartTimeLong(), this.getTimeZone()) +  " " + this.getTimeZone().getID()).append(OHDModelConstants.NEW_LINE);
        sb.append("End Date Time = " +  
            DateTime.getDateTimeStringFromLong(this.getRunEndTimeLong(), this.getTimeZone()) +  " " + this.getTimeZone().getID()).append(OHDModelConstants.NEW_LINE);
        sb.append("Time 0 = " +  
            DateTime.getDateTimeStringFromLong(this.getTime0Long(), this.getTimeZone()) +  " " + this.getTimeZone().getID()).append(OHDModelConstants.NEW_LINE);
        // The label here names the last observation time.
        sb.append("LATCMPDY = " +  
        DateTime.getDateTimeStringFromLong(this.getRunLastObservationTimeLong(), this.getTimeZone()) +  " " + this.getTimeZone().getID()).append(OHDModelConstants.NEW_LINE);
        sb.append("Work Dir = " +  this.getWorkDir()).append(OHDModelConstants.NEW_LINE);
        sb.append("Output Diagnostic File = " +  this.getDiagnosticFile()).append(OHDModelConstants.NEW_LINE);
	    if (_properties != null) {
		    sb.append("properties = " +  this._properties.toString()).append(OHDModelConstants.NEW_LINE);
        }
        return sb.toString(); 
     }

}
