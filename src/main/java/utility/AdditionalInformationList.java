package utility;

import java.util.ArrayList;
import java.util.List;

public class AdditionalInformationList {
	private List<AdditionalInformationContainer> list;
	/**
	 * Constructor (No Arguments)
	 */
	public AdditionalInformationList() {
		list = new ArrayList<AdditionalInformationContainer>();
	}
	/**
	 * Constructor (List as Argument)
	 * @param list
	 */
	public AdditionalInformationList(List<AdditionalInformationContainer> list) {
		// A null argument becomes an empty list, so add never meets null. A non-null list is used
		// as passed, so outside changes show here.
		if(list != null) {
			this.list = list;
		} else {
			this.list = new ArrayList<>();
		}
	}
	/**
	 * Getter
	 * @return
	 */
	public List<AdditionalInformationContainer> getList() {
		return list;
	}
	/**
	 * Add (Object)
	 * @param container
	 */
	public void add(AdditionalInformationContainer container) {
		list.add(container);
	}
	/**
	 * Add (Strings as Arguments)
	 * @param bezeichner
	 * @param wert
	 */
	public void add(String bezeichner, String wert) {
		// Pairs with an empty label or value are dropped without notice.
		if(!HapiMethods.isNullOrEmpty(bezeichner) && !HapiMethods.isNullOrEmpty(wert)) {
			list.add(new AdditionalInformationContainer(bezeichner, wert));
		}
	}
	/**
	 * Add (String and Object as Arguments)
	 * @param bezeichner
	 * @param object
	 */
	public void add(String bezeichner, Object object) {
		if(!HapiMethods.isNullOrEmpty(bezeichner) && !HapiMethods.isNullOrEmpty(object)) {
			// The value is stored as object.toString() at the moment of adding.
			list.add(new AdditionalInformationContainer(bezeichner, object.toString()));
		}
	}
}
