/*
 * Wraps one package-private HashMap from string keys to lists of IncomeOutcomeJB, with no
 * accessors.
 */
package com.obravan.shenhangengineer.javabeen;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MapIncomeOutcomeJB {
	Map<String, List<IncomeOutcomeJB>> map = new HashMap<String, List<IncomeOutcomeJB>>();
}
