/*
 * Runs the Tatum model through an external executable and reads the results back. The constructor
 * creates empty state, current-parameter and saved-parameter objects. execute writes the
 * parameters and time series as standalone files. It then runs the program found under the
 * legacy_location property, loads the state file that run produced, stamps it with the driving
 * series' end time, and fills the result map.
 */
package ohd.hseb.ohdmodels.tatum;

import java.util.List;
import java.util.Map;

import ohd.hseb.measurement.RegularTimeSeries;
import ohd.hseb.ohdmodels.LegacyModelAdapter;
import ohd.hseb.ohdmodels.ModelDriver;

public class TatumModelDriver extends ModelDriver{
	
	private final static String _TATUM_EXE_NAME = "tatum";
	
	
	public TatumModelDriver() {
		_state = new TatumModelState();
		_parameters = new TatumModelParameters();
		_savedParameters = new TatumModelParameters();
	}

	@Override
	public TatumModelParameters getParameters()
	{
		return (TatumModelParameters) _parameters;
	}
	
	@Override
	public TatumModelParameters getPreviousParameters()
	{
		return (TatumModelParameters) _savedParameters;
	}

	@Override
	public TatumModelState getState()
	{
		return (TatumModelState) _state;
	}
	
	@Override
	@SuppressWarnings("unchecked")
	public void execute(Map<String, RegularTimeSeries> resultMap) throws Exception {
		// The first series in the list drives the run, and its end time becomes the state's date.
		_drivingTs = _tsList.get(0);
		_logger.log(3, 
												"Driving Time Series set to "+ _drivingTs.getLocationId()+" " + _drivingTs.getTimeSeriesType()+" "+ _drivingTs.getIntervalInHours());

		if(_drivingTs == null) {
			_logger.log
			(0, "Driving Time Series is null.Exiting...");
		}
		
		LegacyModelAdapter legacyModelAdapter = new LegacyModelAdapter(this, getWorkDir(), _logger);
		legacyModelAdapter.writeStandAloneFiles(getParameters(), _tsList, getPreviousParameters());		
		legacyModelAdapter.executeModel(getModelProperties().getProperty("legacy_location")+"/"+_TATUM_EXE_NAME, null);
		getState().loadState(legacyModelAdapter.getOutputStateFileName(), _logger);
		getState().setDateTime(_drivingTs.getEndTime());
		List<RegularTimeSeries> tempTsList = null;
		tempTsList = legacyModelAdapter.readFromFlatFileToRegularTimeSeriesList();
		
		
		// Each result is keyed by location id, series type and interval joined with no separator,
		// so ABC, QINE and 6 give ABCQINE6; a repeated key overwrites the earlier entry.
		for(int i = 0; i < tempTsList.size(); i++) {
			resultMap.put(tempTsList.get(i).getLocationId() + 
										tempTsList.get(i).getTimeSeriesType() + 
										tempTsList.get(i).getIntervalInHours(), tempTsList.get(i));
		}
	}
}
