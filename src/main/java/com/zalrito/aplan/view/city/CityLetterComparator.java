/*
 * Orders CityModel objects by their letter string with an English Collator, falling back to
 * code-point order of the same strings when the collator calls them equal. Each argument is cast
 * to CityModel.
 */
package com.zalrito.aplan.view.city;

import com.zalrito.aplan.model.apimodel.CityModel;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

public final class CityLetterComparator implements Comparator
{
    Collator collator;

    public CityLetterComparator()
    {
        this.collator = Collator.getInstance(Locale.ENGLISH);
    }

    public final int compare(Object object1, Object object2)
    {
        CityModel cityModel1 = (CityModel)object1;
        CityModel cityModel2 = (CityModel)object2;
        String letter1 = cityModel1.getLetter();
        String letter2 = cityModel2.getLetter();
        int compareResult = collator.compare(letter1, letter2);
        if (compareResult == 0)
        {
            compareResult = cityModel1.getLetter().compareTo(cityModel2.getLetter());
        }
        return compareResult;
    }
}
