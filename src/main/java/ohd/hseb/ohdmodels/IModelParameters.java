package ohd.hseb.ohdmodels;

import java.util.Map;

import ohd.hseb.util.Logger;

/**
 * Parameter set for a model. Implementations are filled from a map of parameter groups keyed by
 * valid period, and validateParams runs only after all values are set.
 */
public interface IModelParameters {

    /**
     * A method to set the model parameters from a map-based view of the data.
     * @param modelParams a map of model groups of parameters.
     */
    public void setParametersFromMap( Map<ModelGroupOfParameters.ValidPeriod, ModelGroupOfParameters> modelParams );

    /**
     * Validate the set of parameters.  This method specifies any additional parameter processing that should
     * happen after all the parameters are set.
     */
    public void validateParams() throws ModelException;

    /**
     * Set the logger in the info object
     * @param logger
     */
    public void setLogger(Logger logger);

    /**
     * Set the version
     */
    public void setVersion( String newVersion );

    /**
     * Another version of equals that checks just the default parameters
     * for the object and does not check other objects, strings, etc...
     * (Equals may already adequately meet this functionality.
     * @param otherObj
     * @return true if just the maps are equal
     */
    public boolean equalsDefaultParams( Object otherObj );

}
