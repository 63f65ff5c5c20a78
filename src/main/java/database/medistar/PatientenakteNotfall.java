/*
 * Supplies the ResultSet side of the emergency-record conversion, but it defines no query and
 * every converter returns null whatever row it gets. This source therefore yields no id, patient,
 * encounter, referral or text values.
 */
package database.medistar;

import database.ConvertDatabase;

import lorlaVik.Patientenakte.ConvertPatientenakteNotfall;

import java.sql.ResultSet;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import utility.AdditionalInformationContainer;

public class PatientenakteNotfall extends ConvertDatabase implements
		ConvertPatientenakteNotfall<ResultSet> {

	protected static final Logger LOG = LoggerFactory.getLogger(PatientenakteNotfall.class);

	@Override
	public String convertId(ResultSet resultSet) {
		return null;
	}

	@Override
	public Long convertPatientId(ResultSet resultSet) {
		return null;
	}

	@Override
	public String convertBegegnungId(ResultSet resultSet) {
		return null;
	}

	@Override
	public String convertUeberweisungAnId(ResultSet resultSet) {
		return null;
	}

	@Override
	public String convertUeberweisungAnLanr(ResultSet resultSet) {
		return null;
	}

	@Override
	public String convertText(ResultSet resultSet) {
		return null;
	}

	/**
	 * Returns null rather than an empty list, so callers must check the result before iterating
	 * over it.
	 */
	@Override
	public List<AdditionalInformationContainer> convertAdditional(
			ResultSet resultSet) {
		return null;
	}

}
