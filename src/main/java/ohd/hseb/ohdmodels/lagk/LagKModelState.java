package ohd.hseb.ohdmodels.lagk;

import ohd.hseb.ohdmodels.ModelState;

/**
 * The carryover of a Lag/K operation.
 */
public class LagKModelState extends ModelState {

	/** @param hashType the kind of state map, one of ModelState's map constants */
	public LagKModelState(int hashType) {
		// The map kind is set here once; this class adds nothing else to ModelState.
		super(hashType);
	}
}
