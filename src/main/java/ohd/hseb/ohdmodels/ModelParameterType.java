/*
 * Holds one parameter as nullable fields, with its value in whichever of the five typed fields was
 * set; tables are built from rows of 26 string cells. Equality and hashing cover the id and the
 * five value fields, but not the name, description or modified flag. Two parameters that differ
 * only in those three fields therefore compare equal. Table and Row define equality by content,
 * and the parameter's comparison of tables relies on this.
 */
package ohd.hseb.ohdmodels;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import ohd.hseb.util.OHDModelConstants;

/**
 * One parameter of a PI parameters file: its id, name, description, modified flag and one value,
 * a double, int, boolean, string or table. Unset getters return null.
 */
public class ModelParameterType {

	private String _id;
	private String _name;
	private String _description;
	private Boolean _modified;
	private Double _dblValue;
	private Integer _intValue;
	private Boolean _boolValue;
	private String _stringValue;
	private Table _table;

	public String getId() { return _id; }
	public void setId(String id) { _id = id; }
	public String getName() { return _name; }
	public void setName(String name) { _name = name; }
	public String getDescription() { return _description; }
	public void setDescription(String description) { _description = description; }
	public Boolean getModified() { return _modified; }
	public void setModified(Boolean modified) { _modified = modified; }
	public Double getDblValue() { return _dblValue; }
	public void setDblValue(Double value) { _dblValue = value; }
	public Integer getIntValue() { return _intValue; }
	public void setIntValue(Integer value) { _intValue = value; }
	public Boolean getBoolValue() { return _boolValue; }
	public void setBoolValue(Boolean value) { _boolValue = value; }
	public String getStringValue() { return _stringValue; }
	public void setStringValue(String value) { _stringValue = value; }
	public Table getTable() { return _table; }
	public void setTable(Table table) { _table = table; }

	@Override
	public boolean equals(Object o) {
		// instanceof rejects null, so equals(null) is false.
		if (!(o instanceof ModelParameterType)) {
			return false;
		}
		ModelParameterType other = (ModelParameterType) o;
		// Objects.equals treats two nulls as equal, so parameters with the same id and no values
		// at all compare equal.
		return Objects.equals(_id, other._id) && Objects.equals(_dblValue, other._dblValue)
				&& Objects.equals(_intValue, other._intValue) && Objects.equals(_boolValue, other._boolValue)
				&& Objects.equals(_stringValue, other._stringValue) && Objects.equals(_table, other._table);
	}

	@Override
	public int hashCode() {
		// Uses the same six fields as equals, so equal parameters hash alike.
		return Objects.hash(_id, _dblValue, _intValue, _boolValue, _stringValue, _table);
	}

	@Override
	public String toString() {
		// Shows the first set value in the order double, int, boolean, string, table; with none
		// set it prints null.
		Object value = _dblValue != null ? _dblValue : _intValue != null ? _intValue
				: _boolValue != null ? _boolValue : _stringValue != null ? _stringValue : _table;
		return "Parameter " + _id + " = " + value + OHDModelConstants.NEW_LINE;
	}

	/** a table: its column ids, column types and rows */
	public static class Table {

		/**
		 * Rows in the order setRow added them.
		 */
		private final List<Row> _rows = new ArrayList<Row>();
		private Row _columnIds;
		/**
		 * The column types row is kept as given; nothing here checks cell values against it.
		 */
		private Row _columnTypes;

		/**
		 * Returns the live list, so changes to it change the table.
		 */
		public List<Row> getRow() { return _rows; }
		/** appends the row */
		public void setRow(Row row) { _rows.add(row); }
		public Row getColumnIds() { return _columnIds; }
		public void setColumnIds(Row columnIds) { _columnIds = columnIds; }
		public Row getColumnTypes() { return _columnTypes; }
		public void setColumnTypes(Row columnTypes) { _columnTypes = columnTypes; }

		@Override
		public boolean equals(Object o) {
			if (!(o instanceof Table)) {
				return false;
			}
			Table other = (Table) o;
			// Rows compare in order and by content; ids and types may be null on both sides.
			return _rows.equals(other._rows) && Objects.equals(_columnIds, other._columnIds)
					&& Objects.equals(_columnTypes, other._columnTypes);
		}

		@Override
		public int hashCode() {
			// Hashes the same three parts that equals compares.
			return Objects.hash(_rows, _columnIds, _columnTypes);
		}

		@Override
		public String toString() {
			// Lists only the rows, not the column ids or types.
			return "Table " + _rows;
		}
	}

	/** a table row: one string per column A to Z */
	public static class Row {

		/**
		 * Index 0 is column A and index 25 is column Z; cells are null until set.
		 */
		private final String[] _cells = new String[26];

		public String getA() { return _cells[0]; }
		public void setA(String value) { _cells[0] = value; }
		public String getB() { return _cells[1]; }
		public void setB(String value) { _cells[1] = value; }
		public String getC() { return _cells[2]; }
		public void setC(String value) { _cells[2] = value; }
		public String getD() { return _cells[3]; }
		public void setD(String value) { _cells[3] = value; }
		public String getE() { return _cells[4]; }
		public void setE(String value) { _cells[4] = value; }
		public String getF() { return _cells[5]; }
		public void setF(String value) { _cells[5] = value; }
		public String getG() { return _cells[6]; }
		public void setG(String value) { _cells[6] = value; }
		public String getH() { return _cells[7]; }
		public void setH(String value) { _cells[7] = value; }
		public String getI() { return _cells[8]; }
		public void setI(String value) { _cells[8] = value; }
		public String getJ() { return _cells[9]; }
		public void setJ(String value) { _cells[9] = value; }
		public String getK() { return _cells[10]; }
		public void setK(String value) { _cells[10] = value; }
		public String getL() { return _cells[11]; }
		public void setL(String value) { _cells[11] = value; }
		public String getM() { return _cells[12]; }
		public void setM(String value) { _cells[12] = value; }
		public String getN() { return _cells[13]; }
		public void setN(String value) { _cells[13] = value; }
		public String getO() { return _cells[14]; }
		public void setO(String value) { _cells[14] = value; }
		public String getP() { return _cells[15]; }
		public void setP(String value) { _cells[15] = value; }
		public String getQ() { return _cells[16]; }
		public void setQ(String value) { _cells[16] = value; }
		public String getR() { return _cells[17]; }
		public void setR(String value) { _cells[17] = value; }
		public String getS() { return _cells[18]; }
		public void setS(String value) { _cells[18] = value; }
		public String getT() { return _cells[19]; }
		public void setT(String value) { _cells[19] = value; }
		public String getU() { return _cells[20]; }
		public void setU(String value) { _cells[20] = value; }
		public String getV() { return _cells[21]; }
		public void setV(String value) { _cells[21] = value; }
		public String getW() { return _cells[22]; }
		public void setW(String value) { _cells[22] = value; }
		public String getX() { return _cells[23]; }
		public void setX(String value) { _cells[23] = value; }
		public String getY() { return _cells[24]; }
		public void setY(String value) { _cells[24] = value; }
		public String getZ() { return _cells[25]; }
		public void setZ(String value) { _cells[25] = value; }

		@Override
		public boolean equals(Object o) {
			// Compares all 26 cells in order, and an unset cell equals only another unset cell.
			return o instanceof Row && Arrays.equals(_cells, ((Row) o)._cells);
		}

		@Override
		public int hashCode() {
			// Matches equals by hashing the same array contents.
			return Arrays.hashCode(_cells);
		}

		@Override
		public String toString() {
			// Prints every cell, with unset ones shown as null, for example [x, null, null, ...].
			return Arrays.toString(_cells);
		}
	}
}
