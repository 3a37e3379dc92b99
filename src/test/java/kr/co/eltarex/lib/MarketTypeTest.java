/*
 * Checks that MarketType.getValue matches enum names regardless of case and returns null both for
 * unknown names and for null.
 */
package kr.co.eltarex.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class MarketTypeTest {

	@Test
	public void namesMatchInAnyCaseAndOthersGiveNull() {
		assertEquals(MarketType.OLLEH_MARKET, MarketType.getValue("olleh_Market"));
		assertNull(MarketType.getValue("AppStore"));
		assertNull(MarketType.getValue(null));
	}
}
