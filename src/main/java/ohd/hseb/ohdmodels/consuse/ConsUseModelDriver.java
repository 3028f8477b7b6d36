/*
 * Runs the consumptive use model through a legacy external program. execute picks the input series
 * whose dimension is volume as the driving series. It then writes standalone input files from the
 * parameters and series, runs the program, loads the state file it produces and stamps that state
 * with the driving series end time. Finally it puts each output series into the caller's map. The
 * constructor fills the base-class state, parameter, saved-parameter and converter fields with
 * their ConsUse versions, and the typed getters below cast those fields back.
 */
package ohd.hseb.ohdmodels.consuse;

import java.util.List;
import java.util.Map;

import ohd.hseb.measurement.MeasuringUnitType;
import ohd.hseb.measurement.RegularTimeSeries;
import ohd.hseb.ohdmodels.LegacyModelAdapter;
import ohd.hseb.ohdmodels.ModelDriver;
import ohd.hseb.util.fews.NwsrfsDataTypeMappingReader;

public final class ConsUseModelDriver extends ModelDriver{

    public ConsUseModelDriver(){
        _state = new ConsUseModelState();
        _parameters = new ConsUseModelParameters();
        _savedParameters = new ConsUseModelParameters();
        // The converter is given the work directory as it stands when the driver is constructed.
        _converter = new ConsUseOptFileConverter(this.getWorkDir(), _logger);
    }
    public ConsUseModelParameters getParameters(){
        return (ConsUseModelParameters)this._parameters;
    }

    public ConsUseModelState getState(){
        return (ConsUseModelState)this._state;
    }
    public ConsUseModelParameters getPreviousParameters(){return (ConsUseModelParameters)this._savedParameters;}
    public void execute(Map<String, RegularTimeSeries> outputTsMap)
    throws Exception{

        //Get the driving time series, which is the time series that has time series dimension
        // equal to Volume.
        for(int i=0; i< _tsList.size();i++){
            //get the NWSRFS dimension of time series and compare to volume
            if(NwsrfsDataTypeMappingReader.getNwsrfsDim(_tsList.get(i).getTimeSeriesType(), this._logger).equals(MeasuringUnitType.volume.getName()))
            {
                // The loop does not break, so if several series have volume dimension, the last
                // one in _tsList becomes the driving series.
                _drivingTs=_tsList.get(i);
                _logger.log(3,"Driving Time Series set to "+_drivingTs.getLocationId() +" "+_drivingTs.getTimeSeriesType() +" " +_drivingTs.getIntervalInHours());
            }//if
        }//for

        // Without a volume series there is nothing to drive the run, so execution stops here,
        // before any file is written or the program is run.
        if(_drivingTs ==null){
            _logger.log(0,"Driving Time Series is null.Exiting...");
            throw new Exception("Driving Time Series is null");
        }
        //Call the legacy adapter to run the model.
        LegacyModelAdapter legacyModelAdapter = new LegacyModelAdapter(this, this.getWorkDir(), this._logger );

        // The files must be written before executeModel, since the external program reads them as
        // its input.
        legacyModelAdapter.writeStandAloneFiles(this.getParameters(),this._tsList, this.getPreviousParameters());
        // The property value is joined directly to the program name, so it must end with a path
        // separator.
        String modelLocationAndName = this.getModelProperties().getProperty("legacy_location")+"consuse";
        legacyModelAdapter.executeModel(modelLocationAndName, null);

        this.getState().loadState(legacyModelAdapter.getOutputStateFileName(), this._logger);
        // The state time is the end of the driving series, the last step of the run.
        this.getState().setDateTime(_drivingTs.getEndTime());
        List<RegularTimeSeries> tsList = legacyModelAdapter.readFromFlatFileToRegularTimeSeriesList();
        for(int i=0; i<tsList.size();i++){
            // The key joins qualifier id, type and interval, for example "ABC" + "QINE" + 6 gives
            // "ABCQINE6". Two outputs with the same key overwrite each other, and the later one in
            // the list is kept.
            outputTsMap.put((tsList.get(i).getQualifierId()+tsList.get(i).getTimeSeriesType()+tsList.get(i).getIntervalInHours()), tsList.get(i));
        }//for
    }//execute

}
