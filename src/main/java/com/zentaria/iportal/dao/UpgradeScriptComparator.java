/*
 * Orders upgrade script file names by the two numbers in their _upgrade_X-Y part, first by X and
 * then by Y, comparing them as integers. For example db_upgrade_9-10.sql sorts before
 * db_upgrade_10-11.sql, though plain string order would put it after, and 2-3 sorts before 2-4.
 */
package com.zentaria.iportal.dao;

import android.util.Log;

import java.util.Comparator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class UpgradeScriptComparator implements Comparator<String>
{
    private static final String TAG;
    private Pattern pattern;
    
    static {
        TAG = SQLiteAssetHelper.class.getSimpleName();
    }
    
    UpgradeScriptComparator() {
        // The two groups capture the from and to versions; the leading and trailing .* let any
        // prefix and extension surround them.
        this.pattern = Pattern.compile(".*_upgrade_([0-9]+)-([0-9]+).*");
    }

    @Override
    public int compare(final String s, final String s2) {
        final Matcher matcher = this.pattern.matcher(s);
        final Matcher matcher2 = this.pattern.matcher(s2);
        // Both names must match the pattern, since the group calls below read from each matcher; a
        // mismatch is only logged here.
        if (!matcher.matches()) {
            Log.w(UpgradeScriptComparator.TAG, "could not parse upgrade script file: " + s);
        }
        if (!matcher2.matches()) {
            Log.w(UpgradeScriptComparator.TAG, "could not parse upgrade script file: " + s2);
        }
        final int intValue = Integer.valueOf(matcher.group(1));
        final int intValue2 = Integer.valueOf(matcher2.group(1));
        final int intValue3 = Integer.valueOf(matcher.group(2));
        final int intValue4 = Integer.valueOf(matcher2.group(2));
        if (intValue == intValue2) {
            if (intValue3 == intValue4) {
                return 0;
            }
            return (intValue3 < intValue4) ? -1 : 1;
        }
        else {
            return (intValue < intValue2) ? -1 : 1;
        }
    }
}
