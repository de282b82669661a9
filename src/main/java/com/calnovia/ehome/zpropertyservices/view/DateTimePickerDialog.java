/*
 * Shows a dialog with three wheels, for day, hour and minute, and reports the picked time as one
 * string. onCreate fills the lists through initData, builds one ListWheelAdapter per wheel
 * starting at the saved indices, and then bindListeners wires the wheels and buttons. For each
 * wheel, the change listener and the scroll-finished listener store the current index and restyle
 * the visible item views through highlightItem; only the change listener records the selected
 * text. Confirm joins the three texts, passes the result to the listener if one is set, and
 * dismisses. The selected indices are static, so a later dialog opens on the values last chosen.
 */
package com.calnovia.ehome.zpropertyservices.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calnovia.ehome.R;
import com.calnovia.ehome.lib.wheelview.AbstractWheelTextAdapter;
import com.calnovia.ehome.lib.wheelview.OnWheelChangedListener;
import com.calnovia.ehome.lib.wheelview.OnWheelScrollListener;
import com.calnovia.ehome.lib.wheelview.WheelView;
import com.calnovia.ehome.listener.SafeClickListener;
import com.calnovia.ehome.utils.ColorUtils;
import com.calnovia.ehome.utils.DateUtils;
import com.calnovia.ehome.utils.EhomeLogger;

import java.util.ArrayList;
import java.util.Calendar;

public class DateTimePickerDialog extends Dialog{
    private Context context;
    /**
     * Filled by initData. A wheel's item index equals its position in the matching list.
     */
    ArrayList<String> dayList = new ArrayList<String>();
    ArrayList<String> hourList = new ArrayList<String>();
    ArrayList<String> minuteList = new ArrayList<String>();

    private WheelView dayWheel, hourWheel, minuteWheel;

    private ListWheelAdapter dayAdapter;
    private ListWheelAdapter hourAdapter;
    private ListWheelAdapter minuteAdapter;

    /**
     * Set from the stored indices in onCreate. After that, only the wheels' change listeners
     * update them, and confirm reads them.
     */
    private String selectedDay;
    private String selectedHour;
    private String selectedMinute;

    /**
     * Static, so these values outlive the dialog and are shared by every instance. For example,
     * after hour index 9 is picked, the next dialog's hour wheel starts at "09". The listeners
     * store only wheel positions here, so the values stay within 0–29, 0–23 and 0–59.
     */
    private static int selectedDayIndex = 0;
    private static int selectedHourIndex = 0;
    private static int selectedMinuteIndex = 0;

    private TextView confirmView, cancelView;
    /**
     * These defaults are always overwritten by the constructor arguments.
     */
    private int selectedTextSize = 24;
    private int normalTextSize = 14;

    private OnTimeSelectListener listener;

    public DateTimePickerDialog(Context context, int selectedTextSize, int normalTextSize) {
        super(context, R.style.ChocoDialog);
        this.context = context;
        this.selectedTextSize = selectedTextSize;
        this.normalTextSize = normalTextSize;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ydzj_dialog_time_picker);

        dayWheel = (WheelView) findViewById(R.id.day);
        hourWheel = (WheelView) findViewById(R.id.hour);
        minuteWheel = (WheelView) findViewById(R.id.minute);
        cancelView = (TextView) findViewById(R.id.cancel);
        confirmView = (TextView) findViewById(R.id.confirm);

        initData();


        // The stored indices index into the freshly built lists, so the initial texts match the
        // wheels' starting items.
        selectedDay = dayList.get(selectedDayIndex);
        selectedHour = hourList.get(selectedHourIndex);
        selectedMinute = minuteList.get(selectedMinuteIndex);

        // Each adapter receives its starting index so that the matching item is styled as selected
        // from the start. The colours passed here are the same ones highlightItem applies later.
        dayAdapter = new ListWheelAdapter(context, dayList, selectedDayIndex, selectedTextSize, normalTextSize);
        dayAdapter.setTextColors(R.color.c_0099ff, R.color.ycomm_black);
        // Each wheel shows three rows at a time.
        dayWheel.setVisibleItems(3);
        dayWheel.setViewAdapter(dayAdapter);
        dayWheel.setCurrentItem(selectedDayIndex);

        hourAdapter = new ListWheelAdapter(context, hourList, selectedHourIndex, selectedTextSize, normalTextSize);
        hourAdapter.setTextColors(R.color.c_0099ff, R.color.ycomm_black);
        hourWheel.setVisibleItems(3);
        hourWheel.setViewAdapter(hourAdapter);
        hourWheel.setCurrentItem(selectedHourIndex);

        minuteAdapter = new ListWheelAdapter(context, minuteList, selectedMinuteIndex, selectedTextSize, normalTextSize);
        minuteAdapter.setTextColors(R.color.c_0099ff, R.color.ycomm_black);
        minuteWheel.setVisibleItems(3);
        minuteWheel.setViewAdapter(minuteAdapter);
        minuteWheel.setCurrentItem(selectedMinuteIndex);

        bindListeners();
    }

    private void initData() {
        EhomeLogger.logVerbose(System.currentTimeMillis()+"");
        Calendar calendar = Calendar.getInstance();
        // Adds one entry for each day offset from 0 to 29, formatted with the pattern MM-ddE,
        // which is month-day followed by the day-of-week text.
        for (int i = 0; i < 30; i++) {
            String date = DateUtils.formatDateAfterDays(i, "MM-ddE");
            dayList.add(date);
        }

        for (int i = 0; i < 24; i++)
        {
            // Adding the char '0' to a String concatenates, so i = 7 gives "07" and i = 12 gives
            // "12". This keeps every hour two digits wide.
            if (i < 10)
                hourList.add('0' + String.valueOf(i));
            else
                hourList.add(String.valueOf(i));
        }

        for (int i = 0; i < 60; i++)
        {
            // Pads the minutes to two digits in the same way: 5 becomes "05".
            if (i < 10)
                minuteList.add('0' + String.valueOf(i));
            else
                minuteList.add(String.valueOf(i));
        }
    }

    /**
     * Can be set at any time before confirm is tapped. If it is null, confirm only dismisses.
     */
    public void setOnTimeSelectListener(OnTimeSelectListener listener) {
        this.listener = listener;
    }

    private void bindListeners() {
        dayWheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // Stores the index for the next dialog, restyles the visible day items, and
                // records the text that confirm will send.
                selectedDayIndex = wheel.getCurrentItem();
                String currentText = (String)dayAdapter.getItemText(wheel.getCurrentItem());
                highlightItem(currentText, dayAdapter);
                selectedDay = currentText;
            }
        });

        dayWheel.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                // Runs again once scrolling settles so the styling matches the item the wheel
                // stopped on. The text itself is recorded only by onChanged.
                selectedDayIndex = wheel.getCurrentItem();
                String currentText = (String)dayAdapter.getItemText(wheel.getCurrentItem());
                highlightItem(currentText, dayAdapter);
            }
        });

        hourWheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                selectedHourIndex = wheel.getCurrentItem();
                String currentText = (String)hourAdapter.getItemText(wheel.getCurrentItem());
                highlightItem(currentText, hourAdapter);
                selectedHour = currentText;
            }
        });

        hourWheel.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                selectedHourIndex = wheel.getCurrentItem();
                String currentText = (String)hourAdapter.getItemText(wheel.getCurrentItem());
                highlightItem(currentText, hourAdapter);
            }
        });

        minuteWheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                selectedMinuteIndex = wheel.getCurrentItem();
                String currentText = (String)minuteAdapter.getItemText(wheel.getCurrentItem());
                highlightItem(currentText, minuteAdapter);
                selectedMinute = currentText;
            }
        });

        minuteWheel.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                selectedMinuteIndex = wheel.getCurrentItem();
                String currentText = (String)minuteAdapter.getItemText(wheel.getCurrentItem());
                highlightItem(currentText, minuteAdapter);
            }
        });

        cancelView.setOnClickListener(new SafeClickListener(){

            @Override
            public void onClicks(View v) {
                dismiss();
            }
        });

        confirmView.setOnClickListener(new SafeClickListener(){

            @Override
            public void onClicks(View v) {
                if (listener != null) {
                    // For example, hour index 9 and minute index 5 give a string ending in "
                    // 09:05", preceded by the selected day text.
                    String time = selectedDay + " " + selectedHour + ":" + selectedMinute;
                    listener.onTimeSelected(time);
                }
                // The dialog dismisses whether or not a listener received the time.
                dismiss();

            }

        });
    }

    /**
     * Matches by text against every item view the adapter has handed out. The match gets the
     * selected size, bold type and the highlight colour; all others get the normal size, italic
     * type and black. Texts are unique within each list, so at most one view per wheel is
     * highlighted.
     */
    public void highlightItem(String currentText, ListWheelAdapter mAdapter) {
        ArrayList<View> list = mAdapter.getItemViews();
        int size = list.size();

        for (int i = 0; i < size; i++) {
            TextView textView = (TextView) (list.get(i));
            String text = textView.getText().toString();

            if (currentText.equals(text)) {
                textView.setTextSize(selectedTextSize);
                textView.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
                textView.setTextColor(ColorUtils.getColor(context, R.color.c_0099ff));
            }
            else {
                textView.setTextSize(normalTextSize);
                textView.setTypeface(Typeface.SANS_SERIF, Typeface.ITALIC);
                textView.setTextColor(ColorUtils.getColor(context, R.color.ycomm_black));
            }
        }
    }

    /**
     * Reads the caller's list by reference and shows each entry in the R.id.time view of the
     * shared row layout.
     */
    private class ListWheelAdapter extends AbstractWheelTextAdapter {

        ArrayList<String> items;

        /**
         * Constructor
         */
        protected ListWheelAdapter(Context context, ArrayList<String> list, int currentItem, int selectedTextsize, int normalTextsize) {
            super(context, R.layout.ydzj_item_dialog_dayhour, 0, currentItem,selectedTextsize, normalTextsize);
            items = list;
            setItemTextResource(R.id.time);
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            // Only delegates to the base class; row creation and reuse happen there.
            return super.getItem(index, cachedView, parent);
        }

        @Override
        public int getItemsCount() {
            return items.size();
        }

        @Override
        protected CharSequence getItemText(int index) {
            // The empty-string concatenation yields a String, which is what the callers' (String)
            // casts rely on.
            return ""+items.get(index);
        }
    }

    /**
     * Receives the combined "day hour:minute" string when the user confirms.
     */
    public interface OnTimeSelectListener{
        public void onTimeSelected(String time);
    }
}
