/*
 * Lists the store types and looks one up by its name, ignoring case.
 */
package kr.co.eltarex.lib;

public enum MarketType {
	GOOGLE_MARKET,
	TSTORE,
	OLLEH_MARKET,
	OZSTORE,
	SAMSUNG,
	NSTORE,
	OTHER; 
	
	/** find enum by string */
	public static MarketType getValue(final String value) {
	    for (MarketType type : MarketType.values()) {
	        if (type.name().equalsIgnoreCase(value))
	            return type;
	    }

	    // No match, including a null value, yields null rather than an exception.
	    return null;
	}
}
