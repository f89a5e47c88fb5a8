/*
 * Orders CityModel entries by their letter using an English Collator.
 */
package com.zalrito.aplan.view.city;

import com.zalrito.aplan.model.apimodel.CityModel;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

public class CityComparator  implements Comparator<CityModel> {
	Collator collator = Collator.getInstance(Locale.ENGLISH);
	@Override
	public int compare(CityModel object1, CityModel object2) {
		String name1 = object1.getLetter();
		String name2 = object2.getLetter();
		int flag = collator.compare(name1, name2);
		if (flag == 0) {
			// If the collator calls two letters equal, plain String order breaks the tie, so such
			// pairs still get a fixed order.
			flag = object1.getLetter().compareTo(object2.getLetter());
		}

		return flag;
	}

}
