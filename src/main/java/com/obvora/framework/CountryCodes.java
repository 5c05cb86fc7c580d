package com.obvora.framework;

import java.util.Locale;

/**
 * Maps an ISO-3166 alpha-2 country code to its flag cell in world.png. Cell 0 is the flag for an
 * unknown country; cells 1..236 follow CODES. The territories that fly another state's flag
 * (aq bl bq bv gf gp hm mf mq re sj um yt) have no cell of their own and get cell 0.
 */
public final class CountryCodes {
	private static final String CODES =
			"ad ae af ag ai al am ao ar as at au aw ax az ba bb bd be bf bg bh bi bj bm bn bo br bs bt bw by bz "
			+ "ca cc cd cf cg ch ci ck cl cm cn co cr cu cv cw cx cy cz de dj dk dm do dz ec ee eg eh er es et fi "
			+ "fj fk fm fo fr ga gb gd ge gg gh gi gl gm gn gq gr gs gt gu gw gy hk hn hr ht hu id ie il im in io "
			+ "iq ir is it je jm jo jp ke kg kh ki km kn kp kr kw ky kz la lb lc li lk lr ls lt lu lv ly ma mc md "
			+ "me mg mh mk ml mm mn mo mp mr ms mt mu mv mw mx my mz na nc ne nf ng ni nl no np nr nu nz om pa pe "
			+ "pf pg ph pk pl pm pn pr ps pt pw py qa ro rs ru rw sa sb sc sd se sg sh si sk sl sm sn so sr ss st "
			+ "sv sx sy sz tc td tf tg th tj tk tl tm tn to tr tt tv tw tz ua ug us uy uz va vc ve vg vi vn vu wf "
			+ "ws ye za zm zw";

	private CountryCodes() {
	}

	/**
	 * Case does not matter. A null, a length other than two, or a code not in CODES gives 0.
	 * Example: "AE" is found at index 3, so it maps to cell 3 / 3 + 1 = 2.
	 */
	public static int countryCode(String code) {
		if (code == null || code.length() != 2)
			return 0;
		// Locale.ROOT keeps the lowercasing the same whatever the device's language is.
		int i = CODES.indexOf(code.toLowerCase(Locale.ROOT));
		// every code starts at a multiple of 3; any other match spans a separator
		return i >= 0 && i % 3 == 0 ? i / 3 + 1 : 0;
	}
}
