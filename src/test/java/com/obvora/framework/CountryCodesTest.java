/*
 * Checks CountryCodes.countryCode: upper and lower case give the same value, the first and last
 * codes map to 1 and 236, and null, empty, unknown, three-letter or straddling input gives the
 * default 0.
 */
package com.obvora.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

public class CountryCodesTest {
	@Test
	public void anyCaseGivesTheSameCell() {
		assertNotEquals(0, CountryCodes.countryCode("kr"));
		assertEquals(CountryCodes.countryCode("kr"), CountryCodes.countryCode("KR"));
		assertEquals(CountryCodes.countryCode("jp"), CountryCodes.countryCode("Jp"));
	}

	@Test
	public void firstAndLastCodesFillTheSheet() {
		// Numbering starts at 1, so 0 stays free as the default that the last test expects.
		assertEquals(1, CountryCodes.countryCode("ad"));
		assertEquals(236, CountryCodes.countryCode("zw"));
	}

	@Test
	public void unknownEmptyOrNullGetTheDefault() {
		assertEquals(0, CountryCodes.countryCode(null));
		assertEquals(0, CountryCodes.countryCode(""));
		assertEquals(0, CountryCodes.countryCode("zz"));
		assertEquals(0, CountryCodes.countryCode("usa"));
		// letters that only meet across two codes ("ad ae")
		assertEquals(0, CountryCodes.countryCode("d "));
	}
}
