/*
 * Maps one row of the medication query to medication fields. The query joins each prescribed drug
 * row to its prescription to get the patient number, and each converter then reads a single column
 * of the current ResultSet row. The package norm size is decoded from NORMPACKUNG, and the raw
 * text of that column is returned only when the decode yields SONSTIGES.
 */
package database.medistar;

import database.ConvertDatabase;

import lorlaVik.Patientenakte.ConvertMedikament;

import java.sql.ResultSet;
import java.util.List;

import utility.AdditionalInformationContainer;
import utility.CollectionEnums;

public class PatientenakteMedikament extends ConvertDatabase implements
		ConvertMedikament<ResultSet> {

	public String queryPatientenakteMedikament() {
		// The two placeholders bound the patient number inclusively. A drug row with no matching
		// prescription gets a null PATIENT through the left join, fails the BETWEEN test and drops
		// out.
		String query = "Select c.PATIENT,  b.*  from msuser.vero_arznei b left join msuser.vero_rezept c on b.verorezept = c.keyid  where PATIENT BETWEEN ? AND ?";
		return query;
	}

	@Override
	public String convertId(ResultSet resultSet) {
		return read("ID", resultSet);
	}

	@Override
	public String convertPznCode(ResultSet resultSet) {
		return read("PZN", resultSet);
	}

	@Override
	public String convertAbbildung(ResultSet resultSet) {
		return read("NAME", resultSet);
	}

	@Override
	public String convertDarreichungsform(ResultSet resultSet) {
		return read("DARREICHUNGSFORM", resultSet);
	}

	public Double convertApothekenverkaufspreis(ResultSet resultSet) {
		return readDouble("PREIS", resultSet);
	}

	public CollectionEnums.MedikamentVerpackungNormGroesse convertVerpackungNormGroesse(
			ResultSet resultSet) {
		String norm = read("NORMPACKUNG", resultSet);
		// Null or empty gives no size. Otherwise the comparison is case-sensitive, so "N2" gives
		// N2 while "n2" or "N4" give SONSTIGES.
		if (isNullOrEmpty(norm))
			return null;
		if (norm.contentEquals("N1"))
			return CollectionEnums.MedikamentVerpackungNormGroesse.N1;
		else if (norm.contentEquals("N2"))
			return CollectionEnums.MedikamentVerpackungNormGroesse.N2;
		else if (norm.contentEquals("N3"))
			return CollectionEnums.MedikamentVerpackungNormGroesse.N3;
		else
			return CollectionEnums.MedikamentVerpackungNormGroesse.SONSTIGES;
	}

	public String convertVerpackungNormGroesseSonstiges(ResultSet resultSet) {
		// Decodes the column again so the raw text, for example "N4", comes back only for
		// SONSTIGES, and null comes back for N1 to N3 or an empty value.
		CollectionEnums.MedikamentVerpackungNormGroesse mvng = convertVerpackungNormGroesse(resultSet);
		if (mvng == CollectionEnums.MedikamentVerpackungNormGroesse.SONSTIGES) {
			String norm = read("NORMPACKUNG", resultSet);
			return norm;
		}
		return null;
	}

	public String convertVerpackungInhalt(ResultSet resultSet) {
		return null;
	}

	@Override
	public Double convertAnzahlOderMenge(ResultSet resultSet) {
		return readDouble("MENGENANGABE", resultSet);
	}

	@Override
	public String convertAnzahlOderMengeEinheit(ResultSet resultSet) {
		return read("MENGENEINHEIT", resultSet);
	}

	@Override
	public List<AdditionalInformationContainer> convertAdditional(
			ResultSet resultSet) {
		return null;
	}

	@Override
	public Long convertPatientId(ResultSet resultSet) {
		return readLong("PATIENT", resultSet);
	}

}
