/*
 * Abstract base for containers. It gives subclasses a shared, mutable key-value extension map and
 * makes each subclass define isEmpty.
 */
package container;

import java.util.HashMap;
import java.util.Map;

import utility.HapiMethods;

public abstract class HapiObjectFiller extends HapiMethods {
	
	/**
	 * Package-visible, and setExtensionMap replaces it as a whole.
	 */
	Map<String, Object> extensionMap = new HashMap<>();
	
	
	@Deprecated
	protected Map<String, Object> getExtensionMap() {
		return extensionMap;
	}

	@Deprecated
	public void setExtensionMap(Map<String, Object> extensionMap) {
		this.extensionMap = extensionMap;
	}
	
	@Deprecated
	public void addToExtensionMap(String key, Object value) {
		extensionMap.put(key, value);
	}
	
	public abstract boolean isEmpty();
}
