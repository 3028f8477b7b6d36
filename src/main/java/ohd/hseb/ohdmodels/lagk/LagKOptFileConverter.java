/*
 * Converts a fixed-column Lag/K operation text file into model parameters and a carryover state,
 * and formats such parameters back into that column layout. readOptFileANDStoreInfo drives
 * loadParamsAndStateFromOptFile, which reads the lines through the superclass and walks them with
 * a running line counter, filling the inherited _modelParameters and _modelState. The two are then
 * written under _writeDir as an XML parameter file and a state file. getParameterAndStatesFromXml
 * works from a ModelParameters object and emits the header line, the LAGQ, KQ and QT value lines
 * with " X" continuations, and the current values, in the order the reader expects them.
 */
package ohd.hseb.ohdmodels.lagk;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import ohd.hseb.measurement.MeasuringUnit;
import ohd.hseb.measurement.MeasuringUnitType;
import ohd.hseb.ohdmodels.ModelParameterType;
import ohd.hseb.ohdmodels.ModelParameters;
import ohd.hseb.ohdmodels.ModelState;
import ohd.hseb.ohdmodels.OptFileConverter;
import ohd.hseb.ohdmodels.utils.Diagnostics;
import ohd.hseb.util.Logger;
import ohd.hseb.util.fews.NwsrfsDataTypeMappingReader;

/**
 * Keeps the parameters and state built by the superclass constructor and fills them during one
 * parse, so each instance is meant for a single opt file.
 */
public class LagKOptFileConverter extends OptFileConverter
{
	private final boolean _optFileParsed = false;

	/**
	 * The parent receives fresh LagK parameter and state objects. writeDir is joined directly to
	 * the file names, so it needs a trailing separator, as in "./work/".
	 */
	public LagKOptFileConverter(String writeDir, Logger logger)
	{
		super(logger, new LagKModelParameters2(), new LagKModelState(1));
		_writeDir = writeDir;
	}

	/**
	 * Splits on single spaces and adds each token that parses as a number. A bad token is printed
	 * to stderr and skipped, so the list can be shorter than the token count; "1.5 abc 2" adds 1.5
	 * and 2.0.
	 */
	public void string2FloatArray(String line, ArrayList<Double> values)
	{

		StringTokenizer tokenizer = new StringTokenizer(line, " ");
		while (tokenizer.hasMoreElements() == true)
		{
			String token = (String) tokenizer.nextElement();
			try
			{
				values.add(Double.valueOf(token.trim()));
			}
			catch (NumberFormatException e)
			{
				System.err.println(e.getMessage());
			}
		}

	}

	/**
	 * Line order consumed: the header, the LAGQ block, the KQ block, the QT carryover count, then
	 * optional QT pairs and current values, each block possibly continued over several lines.
	 */
	private void loadParamsAndStateFromOptFile(String optFileName) throws IOException
	{
		// The state is always marked METRIC because ENGL discharges are converted to cms before
		// they go into the state.
		_modelState.insertStateAsString("UNIT", "METRIC");
		try
		{
			super.readLines(optFileName);
		}
		catch (Exception e)
		{
			throw e;
		}

		int fixedColumnLineNumber = 0;
		// The header fields come from fixed column ranges on the first line; ITA, ITB, JLAG and JK
		// fail with NumberFormatException if their columns are not integers.
		_modelParameters.insertParameter("TSIDA", super.extractValueStr(fixedColumnLineNumber, 0, 8));
		String dta = super.extractValueStr(fixedColumnLineNumber, 9, 13);
		_modelParameters.insertParameter("DTA", dta);
		_modelParameters.insertParameter("ITA", (Integer.valueOf(super.extractValueStr(fixedColumnLineNumber, 14, 16))));
		_modelParameters.insertParameter("TSIDB", super.extractValueStr(fixedColumnLineNumber, 17, 25));
		_modelParameters.insertParameter("DTB", super.extractValueStr(fixedColumnLineNumber, 26, 30));
		_modelParameters.insertParameter("ITB",
				(Integer.valueOf(super.extractValueStr(fixedColumnLineNumber, 31, 33))));
		// Kept as an int so the constant-lag test below can use it.
		int jlag = Integer.parseInt(super.extractValueStr(fixedColumnLineNumber, 35, 39));
		_modelParameters.insertParameter("JLAG",
				Integer.valueOf(super.extractValueStr(fixedColumnLineNumber, 34, 39)));
		int jk = Integer.parseInt(super.extractValueStr(fixedColumnLineNumber, 41, 45));
		_modelParameters.insertParameter("JK",
				Integer.valueOf(super.extractValueStr(fixedColumnLineNumber, 40, 45)));
		_modelParameters.insertParameter("METENG", super.extractValueStr(fixedColumnLineNumber, 46, 50));
		_modelParameters.insertParameter("TLRC", (Double.valueOf(super.extractValueStr(fixedColumnLineNumber, 50, 55))));
		_modelParameters.insertParameter("QBNTL",
				(Double.valueOf(super.extractValueStr(fixedColumnLineNumber, 55, 65))));
		// An ENGL unit selects the cfs-to-cms factor. It is applied only to discharges written
		// into the state; the parameters keep the raw file values.
		String metengTrimmed = super.extractValueStr(fixedColumnLineNumber, 46, 50).trim();

		double conversionFactor = 1;
		if (metengTrimmed.equals("ENGL"))
			conversionFactor = MeasuringUnit.getConversionFactor(MeasuringUnit.cfs, MeasuringUnit.cms);

		fixedColumnLineNumber += 1;
		String lagq = null;
		StringBuffer lagqAppender = new StringBuffer();
		ArrayList<Double> valuesList = new ArrayList<Double>();
		// A line ending in X continues onto the next line. The X is dropped and the remaining text
		// is appended, so "1 2 X" followed by "3 4" yields "1 2 3 4". After the loop, lagq holds
		// the last line of the block.
		do
		{
			lagq = super.extractValueStr(fixedColumnLineNumber, 0, 100);
			if (lagq.endsWith("X") == true)
			{
				lagqAppender.append(lagq, 0, lagq.length() - 1);
				fixedColumnLineNumber += 1;
			}
			else
				lagqAppender.append(lagq);
		}
		while (lagq.endsWith("X"));
		// Collapses runs of whitespace before tokenizing, so differing column padding does not
		// matter.
		StringBuffer lagqAppenderMod = removeBlankFromString(lagqAppender);
		StringTokenizer tokenizer = new StringTokenizer(lagqAppenderMod.toString());
		while (tokenizer.hasMoreElements() == true)
		{
			String token = (String) tokenizer.nextElement();
			valuesList.add(Double.valueOf(token));
		}
		double[] pairList = new double[valuesList.size()];

		for (int i = 0; i < pairList.length; i++)
		{
			pairList[i] = valuesList.get(i).doubleValue();
		}
		// Stored as one flat array holding every number of the block in reading order.
		_modelParameters.insertParameter("LAGQ_PAIRS", pairList);
		fixedColumnLineNumber += 1;
		String kq = null;
		lagqAppender = new StringBuffer();
		do
		{
			// Unlike LAGQ, the KQ lines are read from column 1.
			kq = super.extractValueStr(fixedColumnLineNumber, 1, 100);
			if (kq.endsWith("X") == true)
			{
				lagqAppender.append(kq, 0, kq.length() - 1);
				fixedColumnLineNumber += 1;
			}
			else
				lagqAppender.append(kq);
		}
		while (kq.endsWith("X"));
		lagqAppenderMod = removeBlankFromString(lagqAppender);
		lagqAppender = null;
		valuesList.clear();
		tokenizer = new StringTokenizer(lagqAppenderMod.toString());
		while (tokenizer.hasMoreElements() == true)
		{
			String token = (String) tokenizer.nextElement();
			valuesList.add(Double.valueOf(token));
		}
		double[] pairList2 = new double[valuesList.size()];

		for (int i = 0; i < pairList2.length; i++)
		{
			pairList2[i] = valuesList.get(i).doubleValue();
		}
		_modelParameters.insertParameter("KQ_PAIRS", pairList2);

		fixedColumnLineNumber++; // for QT pairs
		// The whole line is the QT carryover count. It is stored as the raw string in the state
		// and as an int in the parameters.
		String pairQTLagStr = super.extractValueStr(fixedColumnLineNumber);
		int pairQTLag = Integer.parseInt(pairQTLagStr.trim()); // is the variable PAIR_QT_LAG_CARRYOVER
		_modelState.insertStateAsString("PAIR_QT_LAG_CARRYOVER", pairQTLagStr);
		_modelParameters.insertParameter("PAIR_QT_LAG_CARRYOVER", pairQTLag);
		boolean settingLagVal = true;

		// With a JLAG of 0, the last LAGQ line is read as one constant lag. A value of zero means
		// no QT pair lines follow, so they are not read.
		if (jlag == 0)
		{
			if (Double.parseDouble(lagq) == 0)
				settingLagVal = false;
			_modelParameters.insertParameter("SETLAG", Double.parseDouble(lagq));
		}

		boolean settingKVal = true;

		// Same rule for K: a constant K of zero sets settingKVal to false, which selects the
		// outflow-only branch below.
		if (jk == 0)
		{
			if (Double.parseDouble(kq) == 0)
				settingKVal = false;
			_modelParameters.insertParameter("SETK", Double.parseDouble(kq));
		}
		// Lines after the count are read only when the count is positive. Otherwise the parse ends
		// here and no current values are stored.
		if (pairQTLag > 0)
		{
			if (settingLagVal == true)
			{
				fixedColumnLineNumber += 1;
				String qtPairs = null;
				StringBuffer qtPairsBuffer = new StringBuffer();
				valuesList = new ArrayList<Double>();

				// Uses the same X continuation rule, but each line's numbers are parsed right away
				// with string2FloatArray, so unparsable tokens are skipped instead of aborting.
				do
				{
					qtPairs = super.extractValueStr(fixedColumnLineNumber, 1, 100);
					if (qtPairs.endsWith("X") == true)
					{
						qtPairsBuffer.append(qtPairs, 0, qtPairs.length() - 1);

						String qtPairsSubString = qtPairs.substring(0, qtPairs.length() - 1);
						string2FloatArray(qtPairsSubString, valuesList);

						fixedColumnLineNumber += 1;
					}
					else
					{
						qtPairsBuffer.append(qtPairs);
						string2FloatArray(qtPairs, valuesList);
					}
				}
				while (qtPairs.endsWith("X"));

				if (valuesList.isEmpty() == false && valuesList.size() > 0)
				{
					double[] pairList3 = new double[valuesList.size()];

					for (int i = 0; i < pairList3.length; i++)
					{
						pairList3[i] = valuesList.get(i).doubleValue();
					}
					_modelParameters.insertParameter("QT_PAIRS", pairList3);

					// Even indexes are discharges and odd indexes are lags of the same pair, both
					// numbered by i/2. So i=0 becomes DISCHARGE#0, i=1 becomes LAG#0, i=4 becomes
					// DISCHARGE#2 and i=5 becomes LAG#2. Only the discharges are unit-converted.
					for (int i = 0; i < pairList3.length; i++)
					{
						// discharges//
						if (i == 0 || (i % 2) == 0)
							_modelState.insertStateAsString("DISCHARGE#" + (i - (i / 2)), Double
									.toString(pairList3[i] * conversionFactor));
						else if ((i % 2) != 0)
							_modelState.insertStateAsString("LAG#" + ((i - 1) - (i / 2)), Double
									.toString(pairList3[i]));
					}
				}
				qtPairsBuffer = removeBlankFromString(qtPairsBuffer);
			}

			// after the q pairs are read

			if (settingKVal == true)
			{
				// When K varies, the next line holds lagged inflow, outflow and storage, split on
				// whitespace. Only the first three values are used.
				fixedColumnLineNumber += 1;

				String discharge = super.extractValueStr(fixedColumnLineNumber, 1, 100);
				String[] values = discharge.split("\\s+");

				Double[] convertedValues = new Double[values.length];
				Double[] actualValues = new Double[convertedValues.length];
				for (int i = 0; i < convertedValues.length; i++)
				{
					actualValues[i] = Double.valueOf(values[i].trim());
					convertedValues[i] = Double.valueOf(values[i].trim()) * conversionFactor;
				}
				if (values != null)
				{
					String type = "";
					try
					{
						// The DTA data type is mapped to its dimension. On failure the error is
						// logged and type stays empty, so no current values are stored.
						type = NwsrfsDataTypeMappingReader.getNwsrfsDim(dta, _logger);
					}
					catch (Exception ex)
					{
						_logger.log(1, ex.getMessage());
					}

					// Current values are stored only when DTA is a discharge type. The state gets
					// converted values and the parameters get the file values.
					if (type.equals(MeasuringUnitType.discharge.getName()))
					{
						_modelState.insertStateAsString("CURRENT_LAGGED_INFLOW", convertedValues[0].toString());
						_modelState.insertStateAsString("CURRENT_OUTFLOW", convertedValues[1].toString());
						_modelState.insertStateAsString("CURRENT_STORAGE", convertedValues[2].toString());
						_modelParameters.insertParameter("CURRENT_LAGGED_INFLOW", actualValues[0].doubleValue());
						_modelParameters.insertParameter("CURRENT_OUTFLOW", actualValues[1].doubleValue());
						_modelParameters.insertParameter("CURRENT_STORAGE", actualValues[2].doubleValue());
					}

					if (type.equals(MeasuringUnitType.discharge.getName()))
					{
						_modelState.insertStateAsString("CURRENT_OUTFLOW", convertedValues[1].toString());
						_modelState.insertStateAsString("CURRENT_STORAGE", convertedValues[2].toString());
						_modelParameters.insertParameter("CURRENT_OUTFLOW", actualValues[1].doubleValue());
						_modelParameters.insertParameter("CURRENT_STORAGE", actualValues[2].doubleValue());
					}
				}

			}
			else
			{
				// With K off, the line holds only the outflow. Lagged inflow and storage are set
				// to zero in both the state and the parameters.
				fixedColumnLineNumber += 1;
				String dischargeString = super.extractValueStr(fixedColumnLineNumber, 1, 100);
				Double convertedOutflow = Double.valueOf(dischargeString.trim()) * conversionFactor;
				Double outflow = Double.valueOf(dischargeString.trim());
				_modelState.insertStateAsString("CURRENT_OUTFLOW", convertedOutflow.toString());
				_modelState.insertStateAsString("CURRENT_LAGGED_INFLOW", "0");
				_modelState.insertStateAsString("CURRENT_STORAGE", "0");
				_modelParameters.insertParameter("CURRENT_OUTFLOW", outflow.doubleValue());
				_modelParameters.insertParameter("CURRENT_LAGGED_INFLOW", 0.0);
				_modelParameters.insertParameter("CURRENT_STORAGE", 0.0);

			}
		}

	}

	/**
	 * Parses the file, stores the raw lines joined with newlines as OPERATION_CONTENTS, and writes
	 * the parameters and state. Default file names are used when none were set.
	 */
	@Override
	public void readOptFileANDStoreInfo(String baseFileName) throws Exception
	{
		StringBuilder bufferedString = new StringBuilder();
		try
		{
			loadParamsAndStateFromOptFile(baseFileName);
		}
		catch (Exception e1)
		{
			throw e1;
		}
		for (int i = 0; i < _inputLinesVec.size(); i++)
		{
			bufferedString.append(_inputLinesVec.get(i) + "\n");
		}
		// The count is taken before this key is inserted, so it covers every state entry except
		// itself, including UNIT.
		_modelState.insertStateAsString("LENGTH_CARRYOVER_ARRAY", Integer.toString(_modelState.getStateMap().size()));
		_modelParameters.insertParameter("OPERATION_CONTENTS", bufferedString.toString());
		if (getParamFileName() == null)
			this.setParamFileName("params.xml");
		try
		{
			writeParamsToXML(_modelParameters, _writeDir + this.getParamFileName());
		}
		catch (IOException e)
		{
			throw e;
		}
		if (getStateFileName() == null)
			this.setStateFileName("statesI.txt");
		try
		{
			_modelState.writeState(_writeDir + this.getStateFileName(),
					new Diagnostics());
		}
		catch (IOException e)
		{
			throw e;
		}
	}

	/**
	 * Splits on whitespace runs and appends each token with one trailing space. Leading whitespace
	 * gives an empty first token, so "  1  2" becomes " 1 2 ".
	 */
	private StringBuffer removeBlankFromString(StringBuffer lagqBuffer)
	{
		String[] tokens = lagqBuffer.toString().split("\\s+");
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < tokens.length; i++)
		{
			buffer.append(tokens[i] + " ");
		}
		return buffer;
	}

	/**
	 * Runs the conversion on a sample file into ./work/ and prints any failure's stack trace.
	 */
	public static void main(String[] args)
	{
		Diagnostics logger = new Diagnostics();
		LagKOptFileConverter reader = new LagKOptFileConverter(
				"./work/", logger);
		try
		{
			reader.readOptFileANDStoreInfo("./testData/LagK.txt");
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Each optional item is wrapped in a NullPointerException catch, which drops that item's
	 * output when reading it raises that exception.
	 */
	@Override
	public String getParameterAndStatesFromXml(ModelParameters params, ModelState state) throws IOException
	{
		String outputLines = "";
		// The header fields are padded or justified to fixed widths that match the column ranges
		// the reader extracts. METENG, TLRC and QBNTL are joined without separating spaces.
		outputLines = OptFileConverter.writeStringFromStringUsingMaxColumns(
				params.getStringDataParameter("TSIDA".toUpperCase()), 8, _left_justify)
				+ " "
				+ OptFileConverter.writeStringFromStringUsingMaxColumns(
						params.getStringDataParameter("DTA".toUpperCase()), 4, _left_justify)
				+ " "
				+ OptFileConverter.writeStringFromIntUsingMaxColumns(
						params.getIntDataParameter("ITA".toUpperCase()), 2)
				+ " "
				+ OptFileConverter.writeStringFromStringUsingMaxColumns(
						params.getStringDataParameter("TSIDB".toUpperCase()), 8, _left_justify)
				+ " "
				+ OptFileConverter.writeStringFromStringUsingMaxColumns(
						params.getStringDataParameter("DTB".toUpperCase()), 4, _left_justify)
				+ " "
				+ OptFileConverter.writeStringFromIntUsingMaxColumns(
						params.getIntDataParameter("ITB".toUpperCase()), 2)
				+ " "
				+ OptFileConverter.writeStringFromIntUsingMaxColumns(
						params.getIntDataParameter("JLAG".toUpperCase()), 5)
				+ " "
				+ OptFileConverter.writeStringFromIntUsingMaxColumns(
						params.getIntDataParameter("JK".toUpperCase()), 5)
				+ " "
				+ OptFileConverter.writeStringFromStringUsingMaxColumns(
						params.getStringDataParameter("METENG".toUpperCase()), 4, _left_justify)
				+ OptFileConverter.writeStringFromDoubleUsingMaxColumns(
						params.getDoubleDataParameter("TLRC".toUpperCase()), 5)
				+ OptFileConverter.writeStringFromDoubleUsingMaxColumns(
						params.getDoubleDataParameter("QBNTL".toUpperCase()), 10) + "\n";

		List<ModelParameterType.Row> lagqRowsList = params.getTableDataParameter("LAGQ_PAIRS".toUpperCase()).getRow();
		for (int i = 0; i < lagqRowsList.size(); i++)
		{
			ModelParameterType.Row lagqRow = lagqRowsList.get(i);
			// Every fourth value after the first ends the current line with " X" and starts a new
			// one, so 9 values give lines of 4, 4 and 1. This matches the reader's continuation
			// rule.
			if (i != 0 && (i % 4) == 0)
				outputLines += " X\n";
			String lagqString = lagqRow.getA().trim();
			outputLines += OptFileConverter.writeStringFromDoubleUsingMaxColumns(Double.parseDouble(lagqString), 16);
		}
		outputLines += "\n";
		lagqRowsList = params.getTableDataParameter("KQ_PAIRS".toUpperCase()).getRow();
		for (int i = 0; i < lagqRowsList.size(); i++)
		{
			ModelParameterType.Row lagqRow = lagqRowsList.get(i);
			if (i != 0 && (i % 4) == 0)
				outputLines += " X\n";
			String lagqString = lagqRow.getA().trim();
			outputLines += OptFileConverter.writeStringFromDoubleUsingMaxColumns(Double.parseDouble(lagqString), 16);

		}
		outputLines += "\n";
		// SETLAG and SETK exist only when the file had a JLAG or JK of 0. Each one takes its own
		// line when present.
		try
		{
			outputLines += OptFileConverter.writeStringFromIntUsingMaxColumns(
					params.getIntDataParameter("SETLAG".toUpperCase()), 12);
			outputLines += "\n";
		}
		catch (NullPointerException e)
		{
		}

		try
		{
			outputLines += OptFileConverter.writeStringFromIntUsingMaxColumns(
					params.getIntDataParameter("SETK".toUpperCase()), 12);
			outputLines += "\n";
		}
		catch (NullPointerException e)
		{
		}

		// The carryover count is always written, on a 12-column line.
		outputLines += OptFileConverter.writeStringFromIntUsingMaxColumns(
				params.getIntDataParameter("PAIR_QT_LAG_CARRYOVER".toUpperCase()), 12) + "\n";

		List<ModelParameterType.Row> rowList = null;
		// QT_PAIRS is absent when the opt file has no QT pair carryover.
		try
		{
		rowList = params.getTableDataParameter("QT_PAIRS".toUpperCase()).getRow();
		for (int i = 0; i < rowList.size(); i++)
		{
			ModelParameterType.Row row = rowList.get(i);
			if (i != 0 && (i % 4) == 0)
				outputLines += " X\n";
			String qtString = row.getA().trim();
			outputLines += OptFileConverter.writeStringFromDoubleUsingMaxColumns(Double.parseDouble(qtString), 16);

		}
		}
		catch (NullPointerException e)
		{
		}
		// The newline is always written, so an absent QT table still leaves an empty line.
		outputLines += "\n";
		// The three current values share one line, each 16 columns wide. Each is skipped on its
		// own, so the outflow-only case still lines up with what the reader consumed.
		try
		{
			outputLines += OptFileConverter.writeStringFromDoubleUsingMaxColumns(
					params.getDoubleDataParameter("CURRENT_LAGGED_INFLOW".toUpperCase()), 16);
		}

		catch (NullPointerException e)
		{

		}

		try
		{
			outputLines += OptFileConverter.writeStringFromDoubleUsingMaxColumns(
					params.getDoubleDataParameter("CURRENT_OUTFLOW".toUpperCase()), 16);
		}

		catch (NullPointerException e)
		{

		}
		try
		{
			outputLines += OptFileConverter.writeStringFromDoubleUsingMaxColumns(
					params.getDoubleDataParameter("CURRENT_STORAGE".toUpperCase()), 16);
		}

		catch (NullPointerException e)
		{

		}

		outputLines += "\n";

		return outputLines;

	}

}
