/*
 * Turns rows of the entry table into observation data. The query selects entries of listed types
 * within a patient-number range, and the converters read row number, patient and date, plus an
 * encounter reference built from the date and ARZTZUORDNUNG. convertObservationElement dispatches
 * on TYP, so a row yields either fixed-type elements, elements parsed from its text, or none.
 */
package database.medistar;

import database.ConvertDatabase;

import lorlaVik.Patientenakte.ConvertPatientenakteObservation;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import utility.CollectionEnums;
import utility.ObservationElement;
import utility.ParsingLogicNew;
import utility.ReferenceUtil;

public class PatientenakteObservation extends ConvertDatabase implements
		ConvertPatientenakteObservation<ResultSet> {

	protected static final Logger LOG = LoggerFactory.getLogger(PatientenakteObservation.class);

	public String queryPatientenakteObservation() {
		// The two placeholders are the inclusive lower and upper patient numbers. Types X, Y and Z
		// are selected but produce no observation elements.
		String query = "SELECT * FROM MSUSER.MD_EINTRAG WHERE TYP IN ('A', 'B', 'C', 'E', 'F', 'G', 'X', 'Y', 'Z') AND PATIENT BETWEEN ? AND ?";
		return query;
	}

	public Integer convertObservationId(ResultSet resultSet) {
		return readNumber("ROWNR", resultSet);
	}

	@Override
	public Long convertPatientId(ResultSet resultSet) {
		return readLong("PATIENT", resultSet);
	}

	@Override
	public String convertBegegnung(ResultSet resultSet) {
		Date date = readDate("DATUM", resultSet);
		// The same encounter id as PatientenakteBegegnung.convertId: day and ARZTZUORDNUNG.
		return ReferenceUtil.createBegegnungReferenceString(null, read("ARZTZUORDNUNG", resultSet), date);
	}

	@Override
	public Date convertZeitpunkt(ResultSet resultSet) {
		return readDate("DATUM", resultSet);
	}

	@Override
	public List<ObservationElement> convertObservationElement(
			ResultSet resultSet) {

		String type = read("TYP", resultSet);
		String text = read("TEXT", resultSet);
		// ROWNR is unboxed to int, so it must not be null here. Every element produced for this
		// row carries it.
		int rownr = readNumber("ROWNR", resultSet);

		List<ObservationElement> list = new ArrayList<ObservationElement>();

		// TYP is compared case-sensitively. A gives one ANAMNESE element holding the whole text,
		// and C, E and F give one element each; any other value, such as X, matches no branch.
		if (type.contentEquals("A")) {
			list.add(new ObservationElement(rownr, CollectionEnums.ObservationType.ANAMNESE,
					text));
		} else if (type.contentEquals("B")
				|| type.contentEquals("G")) {

			// For B and G the text goes to the parser together with the row number, and every
			// element it returns is appended, however many there are.
			ParsingLogicNew parsingLogic = new ParsingLogicNew(text, rownr);

			List<ObservationElement> listObservation = parsingLogic
					.parseString();

			list.addAll(listObservation);
		}
		
		if (type.contentEquals("C")) {
			CollectionEnums.ObservationType obType = CollectionEnums.ObservationType.PATIENTENANGABE;
			ObservationElement obEle = new ObservationElement(rownr, obType,
					text);
			list.add(obEle);
		}
		if (type.contentEquals("E")) {
			CollectionEnums.ObservationType obType = CollectionEnums.ObservationType.EKGBEFUND;
			ObservationElement obEle = new ObservationElement(rownr, obType,
					text);
			list.add(obEle);
		}
		if (type.contentEquals("F")) {
			CollectionEnums.ObservationType obType = CollectionEnums.ObservationType.FREE;
			ObservationElement obEle = new ObservationElement(rownr, obType,
					text);
			list.add(obEle);
		}
		
		// Never null: a row of an unhandled type returns an empty list.
		return list;

	}
	

}
