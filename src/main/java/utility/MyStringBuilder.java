/*
 * Builds a readable block of labelled lines: the header and "{", then one line per added value,
 * then a closing "}". Empty values are skipped, and the result is null when nothing was added.
 * Static helpers trim whitespace and join strings across a line break.
 */
package utility;

import java.util.Date;

import javax.annotation.Nullable;

import utility.mapper.BooleanStringMapper;

public class MyStringBuilder {

	private StringBuilder sb = new StringBuilder();
	private String newLine = UtilityMethods.getNewLineSeparator();

	public MyStringBuilder(String header) {
		sb.append(header).append("{").append(newLine);
	}

	/**
	 * Lines are indented by four spaces. If HapiMethods.isNullOrEmpty rejects either the label or
	 * the value, nothing is added.
	 */
	public MyStringBuilder add(String bezeichnung, Object value) {
		if (!HapiMethods.isNullOrEmpty(bezeichnung) && !HapiMethods.isNullOrEmpty(value)) {
			sb.append("    ").append(bezeichnung).append(": ").append(value).append(newLine);
		}
		return this;
	}

	public MyStringBuilder add(String bezeichnung, Boolean bool) {
		return add(bezeichnung, BooleanStringMapper.mapBooleanToStringJN(bool));
	}

	public MyStringBuilder add(String bezeichnung, Date date) {
		return add(bezeichnung, HapiMethods.convertDateToStringDefault(date));
	}

	public MyStringBuilder add(Object value) {
		if (!HapiMethods.isNullOrEmpty(value)) {
			sb.append(value).append(newLine);
		}
		return this;
	}

	@Override
	public String toString() {
		// The closing text is built fresh on each call, so sb stays open for more add calls. With
		// header "Puls" and nothing added, the text is "Puls{", newline, "}", newline. That ends
		// with the empty-block pattern, so null is returned.
		String finalString = sb.toString() + "}" + newLine;
		if (finalString.endsWith("{" + newLine + "}" + newLine)) {
			return null;
		}
		return finalString;
	}

	@Nullable
	public static String removeTrailingWhitspaces(String string) {
		if (!HapiMethods.isNullOrEmpty(string)) {
			return string.replaceAll("\\s+$", "");
		}
		return null;
	}

	@Nullable
	public static String removeStartingWhitspaces(String string) {
		if (!HapiMethods.isNullOrEmpty(string)) {
			return string.replaceAll("^\\s+", "");
		}
		return null;
	}

	@Nullable
	public static String removeStartingAndTrailingWhitspaces(String string) {
		if (!HapiMethods.isNullOrEmpty(string)) {
			return removeStartingWhitspaces(removeTrailingWhitspaces(string));
		}
		return null;
	}

	/**
	 * Add string with new line separator
	 */
	@Nullable
	public static String addStringInNewLine(String before, String toAdd) {
		// If either argument is null, the result is null rather than a partial string.
		if(before != null && toAdd != null) {
			StringBuilder sb = new StringBuilder(before);
			sb.append(UtilityMethods.getNewLineSeparator()).append(toAdd);
			return sb.toString();
		}
		return null;
	}

}
