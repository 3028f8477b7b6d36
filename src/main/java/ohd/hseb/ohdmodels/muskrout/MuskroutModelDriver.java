/*
 * Runs the muskrout model through its stand-alone executable. execute picks a discharge series as
 * the driving series, and has a LegacyModelAdapter write the current and previous parameters and
 * the input series to files. It then runs the program and reads the output series and state back.
 * The parameter and state objects made in the constructor are the ones the typed getters cast and
 * return.
 */
package ohd.hseb.ohdmodels.muskrout;

import java.util.List;
import java.util.Map;

import ohd.hseb.measurement.MeasuringUnitType;
import ohd.hseb.measurement.RegularTimeSeries;
import ohd.hseb.ohdmodels.LegacyModelAdapter;
import ohd.hseb.ohdmodels.ModelDriver;
import ohd.hseb.util.fews.NwsrfsDataTypeMappingReader;

public final class MuskroutModelDriver extends ModelDriver
{

    private static final String _MUSKROUT_EXE_NAME="muskrout";
    
    /**
	 * no arg constructor
	 */
	public MuskroutModelDriver()
	{
		_state = new MuskroutModelState();
		_parameters = new MuskroutModelParameters();
		_savedParameters = new MuskroutModelParameters();
	}
	
    /* (non-Javadoc)
     * @see ohd.hseb.ohdmodels.ModelDriver#getParameters()
     */
    @Override
    public MuskroutModelParameters getParameters()
	{	
		return (MuskroutModelParameters)_parameters;
	}

    /* (non-Javadoc)
     * @see ohd.hseb.ohdmodels.ModelDriver#getState()
     */
    @Override
    public MuskroutModelState getState()
	{	
		return (MuskroutModelState)_state;
	}

    /* (non-Javadoc)
     * @see ohd.hseb.ohdmodels.ModelDriver#getPreviousParameters()
     */
    @Override
    public MuskroutModelParameters getPreviousParameters()
	{	
		return (MuskroutModelParameters)_savedParameters;
	}

    /* (non-Javadoc)
     * @see ohd.hseb.ohdmodels.ModelDriver#execute(java.util.Map)
     */
    @Override
    public void execute(Map<String, RegularTimeSeries> outputTsMap) throws Exception
	{
		// Every series whose NWSRFS dimension is discharge is taken in turn, so the last one in
		// the list ends up as the driving series.
		for (RegularTimeSeries myTS : _tsList)
		{
			if(NwsrfsDataTypeMappingReader.getNwsrfsDim(myTS.getTimeSeriesType(),_logger).equalsIgnoreCase(MeasuringUnitType.discharge.getName()))
			{
				_drivingTs=myTS;
				_logger.log(3, "Driving Time Series set to "+_drivingTs.getLocationId()+" "+_drivingTs.getTimeSeriesType()
						+" "+_drivingTs.getIntervalInHours());
			}	
		}
		// Only a log entry is made when no discharge series was found; the state date below reads
		// this series' end time.
		if (_drivingTs==null)
			_logger.log(3, "Driving Time Series is null...");

		
		LegacyModelAdapter legacyModelAdapter = new LegacyModelAdapter(this, getWorkDir(), _logger);
		legacyModelAdapter.writeStandAloneFiles(getParameters(), _tsList, getPreviousParameters());
	
		// The executable path is the legacy_location model property joined to the program name
		// with a slash.
		legacyModelAdapter.executeModel(getModelProperties().getProperty("legacy_location")+"/"+_MUSKROUT_EXE_NAME, null);
		
		List<RegularTimeSeries> tsList=legacyModelAdapter.readFromFlatFileToRegularTimeSeriesList();
		 
		// Outputs are keyed by location ID, type and interval run together, so two series sharing
		// all three keep only the later one.
		for (int t=0; t<tsList.size(); t++)
			outputTsMap.put(tsList.get(t).getLocationId()+tsList.get(t).getTimeSeriesType()+tsList.get(t).getIntervalInHours(), tsList.get(t));
		 
		// The state is loaded from the file the program wrote and dated at the end of the driving
		// series.
		getState().loadState(legacyModelAdapter.getOutputStateFileName(), _logger);
		getState().setDateTime(_drivingTs.getEndTime());
	}

}
