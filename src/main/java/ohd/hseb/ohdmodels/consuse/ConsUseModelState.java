/*
 * Model state for consuse, declaring RFSTOR as its mandatory tag, which the options-file converter
 * fills from the initial return flow storage.
 */
package ohd.hseb.ohdmodels.consuse;

import ohd.hseb.ohdmodels.ModelState;

public class ConsUseModelState extends ModelState {

    public static final String stateName="RFSTOR";

	public ConsUseModelState(){
		super();
        _mandatoryStateTagList.add(stateName);
    }

    public void setRfstor(double d){

    }





}
