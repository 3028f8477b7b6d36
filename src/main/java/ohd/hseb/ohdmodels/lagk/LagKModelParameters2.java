package ohd.hseb.ohdmodels.lagk;

import ohd.hseb.ohdmodels.LegacyModelParameters;

/**
 * The parameters of a Lag/K operation, read from its opt file; OPERATION_CONTENTS holds the text.
 */
public class LagKModelParameters2 extends LegacyModelParameters {
}
