/*
 * Holds a frequency limit read from JSON: parseJson fills the three public count and period
 * fields, and the private accessors only wrap those same fields.
 */
package ad.mobile;

import org.json.JSONException;
import org.json.JSONObject;

public final class FreqConfig {
    public static int DEFAULT_FREQ_COUNT = 3;
    public static int DEFAULT_PERIOD_UNIT = 1;
    public int freqCount = 0;
    public int periodCount = 0;
    public int periodUnit = 0;

    private void setPeriodCount(int i) {
        this.periodCount = i;
    }

    private int getFreqCount() {
        return this.freqCount;
    }

    private void setFreqCount(int i) {
        this.freqCount = i;
    }

    private int getPeriodCount() {
        return this.periodCount;
    }

    private int getPeriodUnit() {
        return this.periodUnit;
    }

    private void setPeriodUnit(int ptgPeriodUnit) {

        this.periodUnit = ptgPeriodUnit;
    }

    /**
     * Fields are assigned one at a time, so if a later key is missing or not an int, the earlier
     * fields keep their new values while false is returned.
     */
    public final boolean parseJson(JSONObject jSONObject) {
        try {
            freqCount = jSONObject.getInt("freqCount");
            periodUnit = jSONObject.getInt("periodUnit");
            periodCount = jSONObject.getInt("periodCount");
            return true;
        } catch (JSONException e2) {
            e2.printStackTrace();
            return false;
        }
    }
}
