/*
 * Filters stored mod text lines by location and mod key, and loads the matches into the inherited
 * ModData arrays. Callers hand over the lines with setModLines, then call processModData once per
 * key and location. Each call resets the count and date range and refills the arrays from slot 0,
 * so a batch must be read before the next call. setTimeZone maps a zone suffix onto a
 * SimpleDateFormat and is shared with other code.
 */
package ohd.hseb.ohdfewsadapter.util.createfewsdata;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.StringTokenizer;
import java.util.TimeZone;

import ohd.hseb.measurement.MeasuringUnit;
import ohd.hseb.util.OHDModelConstants;

public class Mods extends ModData {
	/**
	 * Must be set through setModLines before processModData, whose scan reads its length; null
	 * entries are skipped.
	 */
	String _modStrArray[];

	public void setModLines(String[] strings) {
		_modStrArray = strings;

	}

	/**
	 * Reads fields split by DELIMITER_PATTERN: 0 location (also kept as qualifier), 1 key, 2
	 * interval, 3 date as MMddyyHH plus zone suffix, 4 value. Each match fills the next slot.
	 */
	public void processModData(String modKey, String locationId)
			throws ParseException {

		Date currDate = null;
		SimpleDateFormat sDateFormatter = new SimpleDateFormat("MMddyyHH");
		SimpleDateFormat yearDateFormatter = new SimpleDateFormat("MMddyyyyHH");
		// The end starts at the early bound and the start at the late bound, so the first parsed
		// date replaces both below.
		this.modEndDate = yearDateFormatter.parse("0101190000");
		this.modStartDate = yearDateFormatter.parse("0101209000");
		this.numTimeSeries = 0;

		int i = 0;
		// Every slot gets an empty qualifier and interval 1. Only the six listed keys set a unit,
		// so any other key keeps the units of the previous call, or null on a new object.
		for (i = 0; i < this.getMAXMOD(); i++) {
			this.qualifierID[i] = "";
			this.timeInterval[i] = "1";
			
			if ( modKey.equals("SETQ")){
				this.unit[i] = MeasuringUnit.cfs;
			}
			if ( modKey.equals("SETH") ){
				this.unit[i] = MeasuringUnit.feet;
			}
			if ( modKey.equals("SETS") ){
				this.unit[i] = MeasuringUnit.acft;
			}
			if ( modKey.equals("SETDQ") ){
				this.unit[i] = MeasuringUnit.cfsd;
			}
			if ( modKey.equals("SETDH") ){
				this.unit[i] = MeasuringUnit.feet;
			}
			if ( modKey.equals("SETDS") )
			{
				this.unit[i] = MeasuringUnit.acft;
			}
		}
	
		
		// "Z" is not a zone ID, so getTimeZone returns GMT. setTimeZone replaces this zone before
		// each parse.
		sDateFormatter.setTimeZone(java.util.TimeZone.getTimeZone("Z"));

		for (i = 0; i < _modStrArray.length; i++) {
			String thisLine = _modStrArray[i];
			if (thisLine == null) {
				continue;
			}
			String[] split = OHDModelConstants.DELIMITER_PATTERN
					.split(thisLine);
			StringTokenizer t = new StringTokenizer(thisLine);
			if (t.countTokens() == 0) {
				continue;
			}

			String locId = split[0];
			String type = split[1];

			if (locId.equals(locationId) && type.equals(modKey)) {
				String zoneStr = "";

				// The date part is the first 8 characters and the zone is the rest from index 8,
				// e.g. MMddyyHH followed by Z. For a field of 6 characters or fewer, currDate
				// keeps the previous match's date.
				if (split[3].length() > 6) {
					zoneStr = split[3].substring(8);
					setTimeZone(sDateFormatter, zoneStr);
					String datestr = split[3].substring(0, 8);
					currDate = sDateFormatter.parse(datestr);
				}

				this.modValue[this.numTimeSeries] = split[4];
				this.modDate[this.numTimeSeries] = currDate;
				this.qualifierID[this.numTimeSeries] = split[0];
				this.timeInterval[this.numTimeSeries] = split[2];
				this.numTimeSeries++;

			}

			if (currDate != null) {
				if (currDate.after(this.modEndDate)) {
					this.modEndDate = currDate;
				}

				if (currDate.before(this.modStartDate)) {
					this.modStartDate = currDate;
				}
			}

			// While exactly one entry has matched, the end is pinned to the start.
			if (numTimeSeries == 1) {
				modEndDate = modStartDate;
			}
		}

		// With no match, modKey keeps the value from the previous call on this object.
		if (numTimeSeries > 0) {
			this.modKey = modKey;
		}
	}

	/**
	 * Z uses the shared GMT constant, and the four daylight abbreviations map to zone IDs that
	 * follow both standard and daylight rules. Any other string goes to TimeZone.getTimeZone,
	 * which gives GMT for an unknown ID.
	 */
	public static void setTimeZone(SimpleDateFormat sformat, String zoneStr) {
		TimeZone tz = null;
		if (zoneStr.equals("Z")) {
			sformat.setTimeZone(OHDModelConstants.GMT_TIMEZONE);
		} else {
			if (zoneStr.equals("PDT")) {
                tz = TimeZone.getTimeZone("PST8PDT");
                sformat.setTimeZone(tz);
            } else if (zoneStr.equals("CDT")) {
                tz = TimeZone.getTimeZone("CST6CDT");
                sformat.setTimeZone(tz);
            } else if (zoneStr.equals("MDT")) {
                tz = TimeZone.getTimeZone("MST7MDT");
                sformat.setTimeZone(tz);
            } else if (zoneStr.equals("EDT")) {
                tz = TimeZone.getTimeZone("EST5EDT");
                sformat.setTimeZone(tz);
            } else {
                tz = TimeZone.getTimeZone(zoneStr);
                sformat.setTimeZone(tz);
            }
		}

	}

	Date getEndDate() {
		return this.modEndDate;
	}

	Date getStartDate() {
		return this.modStartDate;
	}

}
