/*
 * Holds one batch of parsed mod entries: key, location, date range and entry count, plus five
 * parallel MAXMOD-slot arrays whose first numTimeSeries slots each describe one entry.
 */
package ohd.hseb.ohdfewsadapter.util.createfewsdata;

import java.util.Date;

import ohd.hseb.measurement.MeasuringUnit;

public class ModData
{
	String      modKey;
	String      locationID;
	Date modStartDate;
	Date modEndDate;
	int         numTimeSeries;

	public int getMAXMOD() {
		return MAXMOD;
	}

	static int MAXMOD = 200;

	Date[]      modDate     = new Date[MAXMOD];
	String[]    modValue    = new String[MAXMOD];
	String[]    timeInterval = new String[MAXMOD];
	String[]    qualifierID = new String[MAXMOD];
	MeasuringUnit[]    unit = new MeasuringUnit[MAXMOD];	
}
