/*
 * Runs the sarroute routing model by handing inputs to an external executable through a legacy
 * adapter and collecting what it writes back. The constructor installs Sarroute-specific state and
 * parameter objects, which the typed getters cast back out. In execute, the adapter writes the
 * parameters, the input series and the saved parameters to the work directory. It then runs the
 * program, reloads the model state from the state file the program wrote, and adds every output
 * series to the caller's map.
 */
package ohd.hseb.ohdmodels.sarroute;

import java.util.List;
import java.util.Map;

import ohd.hseb.measurement.RegularTimeSeries;
import ohd.hseb.ohdmodels.LegacyModelAdapter;
import ohd.hseb.ohdmodels.ModelDriver;

public final class SarrouteModelDriver extends ModelDriver
{
	private static final String SARROUTE_EXE_NAME="sarroute";
	
	
	public SarrouteModelDriver()
	{
		super();
		
		_state=new SarrouteModelState();		
		_parameters= new SarrouteModelParameters();
		_savedParameters= new SarrouteModelParameters();
		
	}
	
	public SarrouteModelParameters getParameters()
	{
		return (SarrouteModelParameters) _parameters;
	}
	
	public SarrouteModelParameters getPreviousParameters()
	{
		return (SarrouteModelParameters) _savedParameters;
	}
	
	public void execute(Map<String,RegularTimeSeries> timeSeriesMap) throws Exception
	{
		// The first entry of the input series list drives the run, and its end time becomes the
		// state's time.
		_drivingTs=_tsList.get(0);
		
		if (_drivingTs==null)
		{
			_logger.log(0,"Driving Time Series is null.Exiting...");
			throw new Exception("Driving Time Series is null");
		}
		
		LegacyModelAdapter adapter;
		
		adapter=new LegacyModelAdapter(this,getWorkDir(),_logger);	
				
		adapter.writeStandAloneFiles(getParameters(),_tsList, getPreviousParameters());
		
		// The executable path is the legacy_location model property with "/sarroute" appended.
		adapter.executeModel(this.getModelProperties().getProperty("legacy_location")+"/"+SARROUTE_EXE_NAME,null);
		
		getState().loadState(adapter.getOutputStateFileName(), _logger );
		getState().setDateTime( _drivingTs.getEndTime() );		
		
		List<RegularTimeSeries> modelOutputTimeSeriesList = adapter.readFromFlatFileToRegularTimeSeriesList();
		for ( int idx = 0; idx < modelOutputTimeSeriesList.size(); idx++)
		{
			// Each output series is stored under its location id, series type and interval
			// concatenated, so "LOC1", "TYPE" and 6 give "LOC1TYPE6". A later series with the same
			// key replaces an earlier one.
			timeSeriesMap.put(modelOutputTimeSeriesList.get(idx).getLocationId()+
					modelOutputTimeSeriesList.get(idx).getTimeSeriesType()+
					modelOutputTimeSeriesList.get(idx).getIntervalInHours(), modelOutputTimeSeriesList.get(idx) );
		}		

	   
	}
}
